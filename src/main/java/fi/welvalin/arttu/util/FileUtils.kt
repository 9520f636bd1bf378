/*
 * Moves an image file into the shared MediaStore gallery. It inserts a JPEG entry named after the
 * file, copies the bytes through a Sentry-instrumented input stream, and then deletes the source.
 * Returns the new content Uri, or null when the file is missing or the insert gives no Uri.
 */
package fi.welvalin.arttu.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream
import kotlin.io.copyTo

object FileUtils {

    fun saveImageToGallery(context: Context, path: String): Uri? {
        val file = File(path)
        if (!file.exists()) return null

        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            // The MIME type is always set to JPEG, whatever the file's extension.
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }

        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        uri?.let {
            resolver.openOutputStream(it)?.use { outputStream ->
                SentryFileInputStream.Factory.create(FileInputStream(file), file).use { inputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
            // Runs whenever the insert gave a Uri, whether or not an output stream could be opened
            // for the copy.
            file.delete()
        }

        return uri
    }

}
