/*
 * Glide target that shows the loaded bitmap in the given ImageView. When a listener is supplied,
 * it also builds a Palette asynchronously and reports to the listener the rgb of the swatch with
 * the largest population, keyed by imageUrl. Clearing the load puts the placeholder back into the
 * view.
 */
package com.lanvedex.main.index

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.palette.graphics.Palette

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanvedex.main.index.imageLoader.OnCatchColorListener

class MyColorTarget(private val view: ImageView,
                    private val imageUrl: String,
                    private val colorListener: OnCatchColorListener?)
    : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        view.setImageBitmap(resource)
        if (colorListener != null) {
            // generate with a listener runs off the caller's thread, so onColor may arrive after
            // this method has returned.
            Palette.Builder(resource).generate { palette ->
                if (palette != null) {
                    val darkMutedColor = palette.getDarkMutedColor(0xFF000000.toInt())
                    val lightMutedColor = palette.getLightMutedColor(0xFF000000.toInt())
                    val darkVibrantColor = palette.getDarkVibrantColor(0xFF000000.toInt())
                    val lightVibrantColor = palette.getLightVibrantColor(0xFF000000.toInt())
                    val mutedColor = palette.getMutedColor(0xFF000000.toInt())
                    val vibrantColor = palette.getVibrantColor(0xFF000000.toInt())
                    // pick the color of the most populous swatch
                    var maxColorSize = 0
                    // Opaque black is reported when the palette has no swatches.
                    var targetColor = 0xFF000000.toInt()
                    // The strict comparison keeps the earlier swatch on ties; for example,
                    // populations 40, 90, 90 select the second swatch.
                    palette.swatches.forEach {
                        if (it.population > maxColorSize) {
                            maxColorSize = it.population
                            targetColor = it.rgb
                        }
                    }
                    colorListener?.onColor(imageUrl, targetColor)
                }
            }
        }

    }

    override fun onLoadCleared(placeholder: Drawable?) {
        view.setImageDrawable(placeholder)
    }


}
