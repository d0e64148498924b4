/*
 * Adds a drop(n) operation to SimpleSequence that returns another SimpleSequence.
 */
package app.sequence

interface DropTakeSequence<out T> : SimpleSequence<T> {
    fun drop(n: Int): SimpleSequence<T>
}
