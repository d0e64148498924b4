/*
 * Exercises FileSystem.SYSTEM against real files in a JUnit TemporaryFolder, which is created
 * before each test and removed after it. The write and read helpers wrap the system's sinks and
 * sources in okio buffers that use closes, so each write is flushed before the next read. The
 * tests cover overwriting versus appending, renaming onto an existing file, deleting twice,
 * emptying a folder tree, and the exceptions for missing paths.
 */
package filesystem

import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class FileSystemTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val fs = FileSystem.SYSTEM

    private fun write(file: File, text: String, append: Boolean = false) =
        (if (append) fs.appendingSink(file) else fs.sink(file)).buffer().use { it.writeUtf8(text) }

    private fun read(file: File) = fs.source(file).buffer().use { it.readUtf8() }

    @Test
    fun writesAppendsRenamesAndDeletes() {
        val a = File(folder.root, "a.txt")
        write(a, "abc")
        // appendingSink keeps the existing bytes, so "abc" plus "de" gives the five bytes checked
        // below; a plain sink replaces them, as the later "x" shows.
        write(a, "de", append = true)
        assertEquals("abcde", read(a))
        assertEquals(5, fs.size(a))

        val b = File(folder.root, "b.txt")
        write(b, "old")
        // b already holds "old", so rename is expected to replace it with a's contents.
        fs.rename(a, b)
        assertFalse(fs.exists(a))
        assertEquals("abcde", read(b))

        write(b, "x")
        assertEquals("x", read(b))
        fs.delete(b)
        assertFalse(fs.exists(b))
        // Deleting a file that is already gone is expected not to throw.
        fs.delete(b)
    }

    @Test
    fun deleteContentsEmptiesNestedFolders() {
        val sub = folder.newFolder("d", "sub")
        write(File(sub, "f"), "1")
        write(File(sub.parentFile, "g"), "2")
        // Both the file g and the nested folder sub with its file f must go, while d itself stays.
        fs.deleteContents(sub.parentFile)
        assertTrue(sub.parentFile.exists())
        assertEquals(0, sub.parentFile.list()!!.size)
    }

    @Test
    fun missingFilesAndFoldersFail() {
        val missing = File(folder.root, "none")
        // A missing source must throw FileNotFoundException in particular, while deleteContents
        // and rename only need to throw some IOException.
        assertThrows(FileNotFoundException::class.java) { fs.source(missing) }
        assertThrows(IOException::class.java) { fs.deleteContents(missing) }
        assertThrows(IOException::class.java) { fs.rename(missing, File(folder.root, "to")) }
    }
}
