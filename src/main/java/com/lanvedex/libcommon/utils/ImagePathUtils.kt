/*
 * Picks the first of a set of semicolon-separated paths, names new photo files in DCIM, and turns
 * files into Uris.
 */
package com.lanvedex.libcommon.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File

class ImagePathUtils {
	companion object {

		fun getImagePath(route: String): String {
			if (route.isEmpty()) return ""
			val paths = route.split(";")
			if (paths.isEmpty()) return ""
			return paths[0]
		}

		fun getPhotoFile(): File {
			val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			// Names differ only by the millisecond timestamp, and no extension is added.
			return File(dir.path, "LB${System.currentTimeMillis()}")
		}

		fun getProvider(context: Context, imageFile: File): Uri {
			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// From Android N on, the FileProvider authority is the package name plus
				// ".FileProvider"; earlier versions use a plain file Uri.
				FileProvider.getUriForFile(context, "${AppUtils.getPackageName(context)}.FileProvider", imageFile)
			} else {
				Uri.fromFile(imageFile)
			}
		}


	}
}
