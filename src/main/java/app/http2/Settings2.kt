/*
 * Stores up to ten integer settings at indexes 0 to 9, and bit i of flags marks that values[i] has
 * been set. Each getter returns the stored value when its bit is set and a fixed fallback
 * otherwise.
 */
package app.http2

class Settings2 {
    // Bit i of flags is set when values[i] holds a value
    private var flags: Int = 0
    private val values: IntArray = IntArray(10)


    /**
     * Ignores flags: an unset id returns 0, and an id outside 0..9 throws.
     */
    fun get(id: Int): Int = values[id]

    fun getHeaderTableSize(): Int =
            if (flags and 2 != 0)
                values[1]
            else
                -1

    fun getInitialWindowSize(): Int =
            if (flags and 0x80 != 0)
                values[7]
            else
                65535

    fun getMaxConcurrentStreams(): Int =
            if (flags and 0x10 != 0)
                values[4]
            else
                Int.MAX_VALUE

    fun getMaxFrameSize(defaultValue: Int): Int =
            if (flags and 0x20 != 0)
                values[5]
            else
                defaultValue

    /**
     * Example: after set(4, 100), flags is 0x10, isSet(4) is true, getMaxConcurrentStreams()
     * returns 100 and size() returns 1.
     */
    fun isSet(id: Int): Boolean = (flags and (1 shl id)) != 0

    /**
     * Copies only the entries that are set in other and overwrites ours with them; any entry other
     * lacks keeps its current value.
     */
    fun merge(other: Settings2) {
        for (i in 0 until 10) {
            if (other.isSet(i))
                set(i, other.get(i))

        }
    }

    fun set(id: Int, value: Int): Settings2 {
        // Ids out of range are dropped silently, so size() never exceeds 10.
        if (id >= 0 && id < values.size) {
            flags = flags or (1 shl id)
            values[id] = value
        }

        return this
    }

    fun size(): Int = Integer.bitCount(flags)

    companion object
}
