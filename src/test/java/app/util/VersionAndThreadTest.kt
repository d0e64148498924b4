/*
 * Checks VersionComparator's comparison of dotted versions, and the parameters and defaults of
 * startThread.
 */
package app.util

import app.util.thread.startThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionAndThreadTest {

    @Test
    fun comparesPartByPartAsNumbers() {
        // Parts compare as numbers, so 10 beats 9, whereas a string comparison would call 1.2.10
        // older. Equal versions are not newer.
        assertTrue(VersionComparator.isNewerVersion("1.2.10", "1.2.9"))
        assertFalse(VersionComparator.isNewerVersion("1.2.9", "1.2.10"))
        assertFalse(VersionComparator.isNewerVersion("2.0", "2.0"))
    }

    @Test
    fun extraPartsCountOnlyWhenNotZero() {
        assertEquals(0, VersionComparator.compareVersions("1.2.0.0", "1.2"))
        assertEquals(1, VersionComparator.compareVersions("1.2.0.1", "1.2"))
        assertEquals(-1, VersionComparator.compareVersions("1.2", "1.2.0.1"))
    }

    @Test
    fun startThreadAppliesSettings() {
        val loader = object : ClassLoader() {}
        // With start set to false the thread stays NEW, so its settings can be read before it
        // runs.
        val idle = startThread(start = false, daemon = true, loader = loader, name = "worker", priority = 3) {}
        assertEquals(Thread.State.NEW, idle.state)
        assertTrue(idle.isDaemon)
        assertEquals("worker", idle.name)
        assertEquals(3, idle.priority)
        assertEquals(loader, idle.contextClassLoader)

        var ran = false
        val thread = startThread { ran = true }
        // join waits for the body to finish, so ran is already set when checked. By default the
        // thread is not a daemon and takes the caller's priority.
        thread.join()
        assertTrue(ran)
        assertFalse(thread.isDaemon)
        assertEquals(Thread.currentThread().priority, thread.priority)
    }
}
