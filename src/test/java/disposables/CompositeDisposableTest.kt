/*
 * Checks CompositeDisposable's bookkeeping using Counted, a Disposable that counts its dispose
 * calls and can throw a given error. Removing a member disposes it, while deleting one does not. A
 * composite that is already disposed disposes anything added to it at once. Errors from members
 * are thrown only after every member has been disposed: a single error as itself, several together
 * in a CompositeException.
 */
package disposables

import io.reactivex.exceptions.CompositeException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CompositeDisposableTest {

    /**
     * The count goes up before the optional error is thrown, so a member that fails still shows
     * that dispose reached it.
     */
    private class Counted(private val error: RuntimeException? = null) : Disposable {
        var disposals = 0
        override fun dispose() {
            disposals++
            error?.let { throw it }
        }
    }

    @Test
    fun addRemoveDeleteAndDispose() {
        val composite = CompositeDisposable()
        val (a, b, c) = List(3) { Counted() }
        listOf(a, b, c).forEach { assertTrue(composite.add(it)) }
        assertEquals(3, composite.size())

        // remove disposes the member it drops (a goes to 1 disposal), while delete only drops it
        // (b stays at 0), and a second delete of b returns false.
        assertTrue(composite.remove(a))
        assertEquals(1, a.disposals)
        assertTrue(composite.delete(b))
        assertEquals(0, b.disposals)
        assertFalse(composite.delete(b))
        assertEquals(1, composite.size())

        // Only c is still held at this point, so dispose reaches c alone, exactly once.
        composite.dispose()
        assertTrue(composite.isDisposed)
        assertEquals(1, c.disposals)
    }

    @Test
    fun afterDisposeAddedOnesAreDisposedAtOnce() {
        val composite = CompositeDisposable()
        composite.dispose()
        val late = Counted()
        // add on a disposed composite returns false but still disposes its argument, so nothing
        // added late stays undisposed.
        assertFalse(composite.add(late))
        assertEquals(1, late.disposals)
        assertFalse(composite.remove(late))
        assertEquals(0, composite.size())
        // A second dispose is expected not to throw, and adding null is expected to throw
        // NullPointerException even after disposal.
        composite.dispose()
        assertThrows(NullPointerException::class.java) { composite.add(null) }
    }

    @Test
    fun failuresAreGatheredAfterAllAreDisposed() {
        val one = IllegalStateException("one")
        val single = CompositeDisposable()
        val quiet = Counted()
        single.add(Counted(one))
        single.add(quiet)
        // With one failing member, the original exception is rethrown unwrapped, and quiet, added
        // after it, is still disposed.
        assertSame(one, assertThrows(IllegalStateException::class.java) { single.dispose() })
        assertEquals(1, quiet.disposals)

        val two = IllegalArgumentException("two")
        val several = CompositeDisposable()
        several.add(Counted(one))
        several.add(Counted(two))
        // The two errors are compared as a set, so the order they are gathered in is not tested.
        val gathered = assertThrows(CompositeException::class.java) { several.dispose() }
        assertEquals(setOf(one, two), gathered.exceptions.toSet())
    }
}
