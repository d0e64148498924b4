/*
 * Sink for suspending producers. yieldAllFrom takes a new iterator from the sequence and passes it
 * to yieldAll.
 */
package app.sequence

abstract class SequenceBuilder<in T> {
    abstract suspend fun yieldValue(value: T)

    abstract suspend fun yieldAll(iterator: Iterator<T>)

    suspend fun yieldAllFrom(sequence: SimpleSequence<T>) {
        yieldAll(sequence.iterator())
    }
}
