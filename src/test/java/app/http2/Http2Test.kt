/*
 * Checks Settings2 as an id-to-value table with typed getters and merge, and checks that
 * StreamListener.noOpListener consumes data frames without keeping them.
 */
package app.http2

import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class Http2Test {

    @Test
    fun settingsSetGetAndMerge() {
        val settings = Settings2().set(1, 4096).set(7, 100)
        assertTrue(settings.isSet(7))
        assertEquals(100, settings.get(7))
        assertEquals(2, settings.size())
        assertEquals(4096, settings.getHeaderTableSize())
        assertEquals(100, settings.getInitialWindowSize())

        // merge overwrites id 7 with 200, adds id 4 and keeps id 1, so size grows from 2 to 3.
        settings.merge(Settings2().set(7, 200).set(4, 3))
        assertEquals(4096, settings.get(1))
        assertEquals(200, settings.get(7))
        assertEquals(3, settings.getMaxConcurrentStreams())
        assertEquals(3, settings.size())
    }

    @Test
    fun settingsDefaultsAndOutOfRangeIds() {
        // Ids 10 and -1 are dropped, so nothing is set and each getter falls back: -1, 65535,
        // Int.MAX_VALUE, the given default, and 0 for an unset id.
        val settings = Settings2().set(10, 1).set(-1, 1)
        assertEquals(0, settings.size())
        assertFalse(settings.isSet(10))
        assertEquals(-1, settings.getHeaderTableSize())
        assertEquals(65535, settings.getInitialWindowSize())
        assertEquals(Int.MAX_VALUE, settings.getMaxConcurrentStreams())
        assertEquals(16384, settings.getMaxFrameSize(16384))
        assertEquals(0, settings.get(5))
    }

    @Test
    fun noOpListenerSkipsExactlyTheFrame() {
        val source = Buffer().writeUtf8("framerest")
        // onData must read exactly 5 bytes from stream 3's source and leave the following bytes,
        // here rest, in place.
        assertTrue(StreamListener.noOpListener.onData(3, source, 5, false))
        assertEquals("rest", source.readUtf8())
        assertTrue(StreamListener.noOpListener.onRequestHeaders(3, emptyList()))
    }
}
