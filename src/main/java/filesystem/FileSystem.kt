/*
 * Describes file operations behind an interface, with reads and writes exposed as okio Source and
 * Sink streams, so callers can swap in other implementations. SYSTEM supplies the default, backed
 * by SystemFileSystem.
 */
package filesystem

import okio.Sink as FileSink
import okio.Source as FileSource
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

interface FileSystem {
    /** 获取一个文件的 source 的串流，用于读取数据 */
    @Throws(FileNotFoundException::class)
    fun source(file: File): FileSource

    /** 获取文件的sink（追加，而不破坏文件原有的内容） */
    @Throws(FileNotFoundException::class)
    fun appendingSink(file: File): FileSink

    /** 获取文件的sink */
    @Throws(FileNotFoundException::class)
    fun sink(file: File): FileSink

    /**
     * Unlike the stream, rename and delete methods, these two declare no checked exceptions.
     */
    fun exists(file: File): Boolean

    fun size(file: File): Long

    /** 重命名 */
    @Throws(IOException::class)
    fun rename(from: File, to: File)

    /** 删除文件 */
    @Throws(IOException::class)
    fun delete(file: File)

    /** 删除文件夹内容 */
    @Throws(IOException::class)
    fun deleteContents(directory: File)

    companion object {
        /** 默认实现 */
        @JvmField
        val SYSTEM: FileSystem = SystemFileSystem()
    }

}
