/*
 * Minimal iterable contract whose only requirement is the iterator() method.
 */
package app.sequence

interface SimpleSequence<out T> {
    fun iterator(): Iterator<T>
}
