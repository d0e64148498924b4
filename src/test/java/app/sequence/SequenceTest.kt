/*
 * of wraps varargs as a SimpleSequence, and toList drains one iterator. The tests use these to
 * check TransformingSequence's mapping, SequenceBuilder's yieldAllFrom, and OnceSequence's single
 * use.
 */
package app.sequence

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SequenceTest {

    private fun of(vararg items: Int) = object : SimpleSequence<Int> {
        override fun iterator() = items.iterator()
    }

    private fun <T> SimpleSequence<T>.toList() = iterator().asSequence().toList()

    @Test
    fun transformOnceAndYieldAll() {
        assertEquals(listOf("1", "2"), TransformingSequence(of(1, 2)) { it.toString() }.toList())

        val collected = mutableListOf<Int>()
        // The builder records each value in collected, so the list shows what yieldAllFrom passed
        // on and in what order.
        val builder = object : SequenceBuilder<Int>() {
            override suspend fun yieldValue(value: Int) { collected += value }
            override suspend fun yieldAll(iterator: Iterator<Int>) = iterator.forEach { yieldValue(it) }
        }
        runBlocking { builder.yieldAllFrom(of(3, 4)) }
        assertEquals(listOf(3, 4), collected)
    }

    @Test
    fun onceSequenceRefusesSecondIteration() {
        val once = OnceSequence(of(5))
        assertEquals(listOf(5), once.toList())
        // The first toList already took the only iterator, so asking for another one throws.
        assertThrows(IllegalStateException::class.java) { once.iterator() }
    }
}
