package files

import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileUtils {
    /** A new file with a time-based name in [folder], or null when it can't be created. */
    fun createFile(folder: DocumentFile, extension: String): DocumentFile? {
        val name = "Recording_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        val file = folder.createFile(mime ?: "application/octet-stream", name) ?: return null
        // The folder names the file after the MIME type's own extension (ogg becomes oga); keep ours.
        if (file.name?.endsWith(".$extension") != true) file.renameTo("$name.$extension")
        return file
    }
}
