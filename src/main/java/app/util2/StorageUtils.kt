/*
 * File helpers that save bitmaps as JPEGs in the external Pictures directory, create, measure and
 * recursively delete directories, check external storage and format byte counts.
 */
package app.util2

import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import com.core.lib_base.base.BaseApp
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode

object StorageUtils {
    /**
     * Set once, when the StorageUtils object is first loaded. getPicturesPath reading it triggers
     * this at the latest, so BaseApp.context must be ready by then.
     */
    private var picturesDir = "${BaseApp.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}"

    object FileHelper {
        private fun fileExists(path: String): Boolean {
            val file = File(path)
            return file.exists()
        }

        @Throws(IOException::class)
        fun createDir(dir: String): File {
            val dirFile = File(dir)
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                Log.d("createSDDir:", dirFile.absolutePath)
                Log.d("createSDDir:", dirFile.mkdir().toString())
            }
            return dirFile
        }

        /**
         * Children are deleted depth-first before the directory itself. The first failure stops
         * the walk and returns false, and so does a null input.
         */
        fun deleteDir(file: File?): Boolean {
            if (file == null) {
                return false
            }
            if (file.isDirectory) {
                for (child in file.list()) {
                    if (!deleteDir(File(file, child))) {
                        return false
                    }
                }
            }
            return file.delete()
        }

        /**
         * Divides by 1024 per unit and stops at the first value below 1 in the next unit, rounding
         * half-up to two places. 1536 gives "1.50KB", 5242880 gives "5.00MB", and anything under
         * 1024 gives "0KB".
         */
        fun formatSize(size: Double): String {
            val kiloBytes = size / 1024.0
            if (kiloBytes < 1.0) {
                return "0KB"
            }
            val megaBytes = kiloBytes / 1024.0
            if (megaBytes < 1.0) {
                return BigDecimal(kiloBytes.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB"
            }
            val gigaBytes = megaBytes / 1024.0
            if (gigaBytes < 1.0) {
                return BigDecimal(megaBytes.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB"
            }
            val teraBytes = gigaBytes / 1024.0
            if (teraBytes < 1.0) {
                return BigDecimal(gigaBytes.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB"
            }
            return BigDecimal(teraBytes).setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB"
        }

        /**
         * Sums file lengths recursively. An exception at any level is caught there, so that level
         * returns what it had summed so far.
         */
        fun getDirSize(file: File): Long {
            var size: Long = 0
            try {
                for (child in file.listFiles()) {
                    size += if (child.isDirectory) getDirSize(child) else child.length()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return size
        }

        /**
         * Any existing file with the same name is deleted first, then the bitmap is written as a
         * JPEG at quality 80, and use closes the stream.
         */
        fun saveBitmap(bm: Bitmap, picName: String): File? {
            var file: File? = null
            try {
                val path = getPicturesPath()
                if (!fileExists(path)) {
                    createDir(path)
                }
                file = File(path, "$picName.jpg")
                if (file.exists()) {
                    file.delete()
                }
                FileOutputStream(file).use { outputStream ->
                    bm.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                    outputStream.flush()
                }
                return file
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return file
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            }
        }

        fun getPicturesPath(): String {
            return StorageUtils.picturesDir
        }

        fun isSdCardMounted(): Boolean {
            // Only the read-write MEDIA_MOUNTED state counts, so read-only media returns false.
            return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        }
    }
}
