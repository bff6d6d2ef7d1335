/*
 * A Glide transformation. transform centre-crops to the requested size, then rounds the corners
 * after converting dp with the system display density. equals, hashCode and updateDiskCacheKey all
 * include the radius, so Glide keeps separate cached results for each radius.
 */
package com.lanvedex.util

import android.content.res.Resources
import android.graphics.Bitmap

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * 图片按目标大小居中裁剪后, 只把上方两个角切成圆角(半径以dp计), 下方两个角保持直角
 */
class RectTopCornerTransform(private val radiusDp: Float) : BitmapTransformation() {

    companion object {
        private const val ID = "com.lanvedex.util.RectTopCornerTransform"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // For example, 8dp at density 3 gives a 24px radius.
        val radius = radiusDp * Resources.getSystem().displayMetrics.density
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // The radii run top-left, top-right, bottom-right, bottom-left.
        return TransformationUtils.roundedCorners(pool, cropped, radius, radius, 0f, 0f)
    }

    override fun equals(other: Any?): Boolean {
        return other is RectTopCornerTransform && other.radiusDp == radiusDp
    }

    override fun hashCode(): Int {
        return ID.hashCode() * 31 + radiusDp.hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // The four bytes of the float radius follow the id, so transforms with different radii get
        // different disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radiusDp).array())
    }
}
