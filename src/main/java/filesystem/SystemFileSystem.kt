/*
 * Maps each FileSystem operation straight onto java.io.File and okio's File extensions, and turns
 * false results from renameTo and delete into IOExceptions.
 */
package filesystem

import okio.Sink
import okio.Source
import okio.appendingSink
import okio.sink
import okio.source
import java.io.File
import java.io.IOException

/** [FileSystem] over the device's real files. */
class SystemFileSystem : FileSystem {

    override fun source(file: File): Source = file.source()

    override fun appendingSink(file: File): Sink = file.appendingSink()

    override fun sink(file: File): Sink = file.sink()

    override fun exists(file: File): Boolean = file.exists()

    override fun size(file: File): Long = file.length()

    override fun rename(from: File, to: File) {
        // The target is cleared first so an existing file there does not block the rename; delete
        // treats a missing target as done.
        delete(to)
        if (!from.renameTo(to)) throw IOException("failed to rename $from to $to")
    }

    override fun delete(file: File) {
        // A file that is already gone counts as deleted.
        if (!file.delete() && file.exists()) throw IOException("failed to delete $file")
    }

    /**
     * Subdirectories are emptied before they are deleted, because a directory must be empty to
     * delete, and the given directory itself is kept. listFiles returns null for a non-directory
     * or on an I/O error.
     */
    override fun deleteContents(directory: File) {
        val files = directory.listFiles() ?: throw IOException("not a readable directory: $directory")
        for (file in files) {
            if (file.isDirectory) deleteContents(file)
            delete(file)
        }
    }
}
