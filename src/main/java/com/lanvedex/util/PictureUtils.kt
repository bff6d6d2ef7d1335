package com.lanvedex.util

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

object PictureUtils {

    /**
     * Writes the picture at [uri] as a JPEG file named [name].jpg in the app's cache folder and
     * returns that file's path. The path is empty when the picture cannot be read, and an upload of
     * it then fails.
     */
    fun convertToJpg(uri: Uri, context: Context, name: String = (uri.path ?: uri.toString()).replace("/", "_")): String {
        val bitmap = openStream(uri, context)?.use { BitmapFactory.decodeStream(it) } ?: return ""
        val file = File(context.cacheDir, "$name.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        bitmap.recycle()
        return file.absolutePath
    }

    /**
     * A content Uri goes through the resolver; a file Uri or a bare path is read from disk.
     */
    private fun openStream(uri: Uri, context: Context): InputStream? {
        return try {
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                context.contentResolver.openInputStream(uri)
            } else {
                FileInputStream(uri.path ?: return null)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Opens the camera, which writes the photo to [uri]; the result arrives in the activity's
     * onActivityResult with [requestCode].
     */
    fun takePicture(activity: Activity, uri: Uri, requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, requestCode)
    }
}
