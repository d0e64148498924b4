/*
 * Maps elements lazily. Each iterator() wraps a new source iterator, and transformer runs once for
 * each element taken through next(), never at construction.
 */
package app.sequence

class TransformingSequence<T, R>(
    private val sequence: SimpleSequence<T>,
    private val transformer: (T) -> R,
) : SimpleSequence<R> {

    override fun iterator(): Iterator<R> = TransformingIterator()

    private inner class TransformingIterator : Iterator<R> {
        private val sourceIterator = sequence.iterator()

        override fun hasNext(): Boolean = sourceIterator.hasNext()

        override fun next(): R = transformer.invoke(sourceIterator.next())
    }
}
