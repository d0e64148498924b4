package app.fileprovider

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** content:// uris for the app's files through the FileProvider declared in the manifest. */
object FileProviderUtils {
    private const val AUTHORITY = "com.privolor.game.fileprovider"

    fun getUriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, AUTHORITY, file)
}
