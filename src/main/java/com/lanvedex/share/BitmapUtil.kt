/*
 * Turns bitmaps into JPEG byte arrays, either at full quality or shrunk for use as a WeChat share
 * thumbnail. The thumbnail path encodes once, halves the dimensions if the result is over 100 KB,
 * and then lowers JPEG quality step by step until the bytes fit in 30 KB or the quality steps run
 * out.
 */
package com.lanvedex.share

import android.graphics.Bitmap

import java.io.ByteArrayOutputStream

object BitmapUtil {
    /**
     * bitmap转为bytea[]
     */
    fun bitmap2byte(mRBmp: Bitmap): ByteArray? {
        val stream = ByteArrayOutputStream()
        mRBmp.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        return stream.toByteArray()
    }

    /**
     * 微信分享缩略图压缩: 大于 100kb 先缩小一半, 再逐步降低质量直到不超过 30kb
     */
    fun getWeixinShareThumbImage(image: Bitmap?): ByteArray? {
        if (image != null) {
            var bitmap: Bitmap = image
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val bytes = baos.toByteArray().size / 1024

            val sb = StringBuilder()
            sb.append("压缩后大小  ").append(bytes).append(" kb")

            //current size > 100kb
            if (baos.toByteArray().size > 100 * 1024) {
                baos.reset()
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, true)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                val kb = baos.toByteArray().size / 1024
                val sb1 = StringBuilder()
                sb1.append("压缩后大小  ").append(kb).append(" kb")
            }

            //current size > 30kb
            var maxPice = 90
            // The loop tries qualities 90, 80 and so on down to 10. After the quality 10 pass the
            // counter reaches 0 and the loop ends, so the returned bytes may still be larger than
            // 30 KB.
            while (baos.toByteArray().size > (1024 * 30) && maxPice > 0) {
                baos.reset()
                bitmap.compress(Bitmap.CompressFormat.JPEG, maxPice, baos)
                val kb = baos.toByteArray().size / 1024
                val sb2 = StringBuilder()
                sb2.append("压缩后大小  ").append(kb).append(" kb")

                maxPice -= 10
            }

            return baos.toByteArray()
        } else {
            return null
        }
    }
}
