/*
 * Lets the wrapped sequence be iterated once. getAndSet(null) hands the source to exactly one
 * caller, even across threads, and every later iterator() call throws IllegalStateException.
 */
package app.sequence

import java.util.concurrent.atomic.AtomicReference

class OnceSequence<T>(sequence: SimpleSequence<T>) : SimpleSequence<T> {
    private val sequenceRef = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        val sequence = sequenceRef.getAndSet(null)
            ?: throw IllegalStateException("This sequence can be consumed only once.")
        return sequence.iterator()
    }
}
