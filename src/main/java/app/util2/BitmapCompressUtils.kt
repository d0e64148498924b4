/*
 * Resizes bitmaps, either to fit a box or until their estimated JPEG size fits a byte limit, and
 * leaves the input bitmap as it is.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.ByteArrayOutputStream

object BitmapCompressUtils {
    /**
     * 等比缩放到不超过 maxWidth x maxHeight；无法缩放时返回 null
     */
    fun scaleBitmap(bitmap: Bitmap, maxWidth: Double, maxHeight: Double): Bitmap? = runCatching {
        // The smaller ratio keeps the aspect: 2000x1000 into a 1000x1000 box gives min(0.5, 1) =
        // 0.5, so 1000x500. Smaller images grow, and 500x250 gets scale 2.
        val scale = minOf(maxWidth / bitmap.width, maxHeight / bitmap.height).toFloat()
        val matrix = Matrix().apply { postScale(scale, scale) }
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }.getOrNull()

    /**
     * 按保存时的 JPEG 质量 80 估算，逐步缩小尺寸直到不超过 maxBytes；
     * 本来就不超过时返回 null
     */
    fun compressToSize(bitmap: Bitmap, maxBytes: Long): Bitmap? {
        var result: Bitmap? = null
        var current = bitmap
        while (jpegSize(current) > maxBytes && current.width > 1 && current.height > 1) {
            // Each step keeps 4/5 of each side, so 1000x800 becomes 800x640. The previous
            // intermediate is recycled but never the input, and the loop may stop at one pixel
            // while still over the limit.
            current = Bitmap.createScaledBitmap(current, current.width * 4 / 5, current.height * 4 / 5, true)
            result?.recycle()
            result = current
        }
        return result
    }

    private fun jpegSize(bitmap: Bitmap): Int {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output)
        return output.size()
    }
}
