/*
 * Starts camera and media-picker activities for results, checks passwords, limits EditText input
 * to short letter-only text, and formats times and null-like strings.
 */
package app.util2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.InputFilter
import android.text.Spanned
import android.text.format.DateFormat
import android.widget.EditText
import app.fileprovider.FileProviderUtils
import java.io.File
import java.util.regex.Pattern

object CommonUtils {
    /**
     * The camera writes the photo to a file with the given name under the app's external Pictures
     * directory. The returned content URI is how the caller reads the photo once the requestCode
     * result arrives.
     */
    fun openCamera(activity: Activity, requestCode: Int, name: String): Uri {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val contentUri = FileProviderUtils.getUriForFile(
            activity,
            File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name)
        )
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri)
        activity.startActivityForResult(intent, requestCode)
        return contentUri
    }

    fun isPasswordValid(password: String): Boolean {
        var hasDigit = false
        var hasLetter = false
        for (index in password.indices) {
            if (Character.isDigit(password[index])) {
                hasDigit = true
            }
            if (Character.isLetter(password[index])) {
                hasLetter = true
            }
        }
        // The pattern must match the whole string, and ^ can only match at the start, so the
        // leading [0-9]* matches nothing. Together with the loop, "abc123" passes while "abcdef",
        // "123456" and "abc 12" fail.
        return hasDigit && hasLetter && Regex("[0-9]*^[a-zA-Z0-9]+$").matches(password)
    }

    fun pickMedia(activity: Activity, requestCode: Int, video: Boolean = false) {
        val intent = Intent()
        if (video) {
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        } else {
            intent.type = "image/*"
        }
        intent.action = Intent.ACTION_PICK
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Filters run in array order: a lone space is dropped, then any chunk that is not entirely
     * letters is rejected, then the text is capped at 10 characters.
     */
    fun setInputFilters(editText: EditText) {
        val inputFilters = arrayOf(
            InputFilter { source, start, end, dest, dstart, dend ->
                filterSpace(source, start, end, dest, dstart, dend)
            },
            InputFilter { source, start, end, dest, dstart, dend ->
                filterLetters(source, start, end, dest, dstart, dend)
            },
            InputFilter.LengthFilter(10)
        )
        editText.filters = inputFilters
    }

    private fun filterLetters(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Returning "" discards the whole inserted chunk, so pasting "ab1" inserts nothing, while
        // null keeps the chunk. A deletion has an empty source, so replacing it with "" still
        // deletes.
        return if (!Pattern.compile("[a-zA-Z一-龥]+").matcher(source).matches()) "" else null
    }

    fun formatTime(time: Long, format: String): String {
        return DateFormat.format(format, time).toString()
    }

    fun isEmpty(value: String?): Boolean {
        // The text "null" in any letter case also counts as empty.
        return value == null || value.length == 0 || "null".equals(value, ignoreCase = true)
    }

    fun isNotEmpty(value: String?): Boolean {
        return !isEmpty(value)
    }

    private fun filterSpace(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        return if (source == " ") "" else null
    }
}
