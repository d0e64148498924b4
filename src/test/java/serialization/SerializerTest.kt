/*
 * Checks that GsonSerializer and JavaSerializer turn a HashMap into bytes and back into an equal
 * map. Both must close the streams they are given, on success and on failure. Out and In override
 * close only to record the call, so their bytes stay readable afterwards. Unreadable input is
 * expected to make deserialize return null, and a value that cannot be written to make serialize
 * return false.
 */
package serialization

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** Errors are logged through android.util.Log, hence Robolectric. */
@RunWith(RobolectricTestRunner::class)
class SerializerTest {

    private class Out : ByteArrayOutputStream() {
        var closed = false
        override fun close() { closed = true }
    }

    private class In(bytes: ByteArray) : ByteArrayInputStream(bytes) {
        var closed = false
        override fun close() { closed = true }
    }

    private fun roundTrip(serializer: Serializer, value: Any): Any? {
        val out = Out()
        assertTrue(serializer.serialize(out, value))
        assertTrue(out.closed)
        val input = In(out.toByteArray())
        // The class passed is the value's own runtime class, HashMap here.
        return serializer.deserialize<Any>(input, value.javaClass).also { assertTrue(input.closed) }
    }

    @Test
    fun roundTripsAndClosesStreams() {
        val value = hashMapOf("name" to "ann", "city" to "x")
        assertEquals(value, roundTrip(GsonSerializer(), value))
        assertEquals(value, roundTrip(JavaSerializer(), value))
    }

    @Test
    fun unreadableDataGivesNullAndUnwritableGivesFalse() {
        // Truncated JSON and bytes that are not Java serialization data must each still close
        // their input.
        val gsonIn = In("{broken".toByteArray())
        assertNull(GsonSerializer().deserialize<Any>(gsonIn, HashMap::class.java))
        assertTrue(gsonIn.closed)
        val javaIn = In("not java".toByteArray())
        assertNull(JavaSerializer().deserialize<Any>(javaIn, Any::class.java))
        assertTrue(javaIn.closed)
        // A plain Any does not implement java.io.Serializable, and JavaSerializer is expected to
        // answer false for it rather than throw.
        assertFalse(JavaSerializer().serialize(Out(), Any()))
    }
}
