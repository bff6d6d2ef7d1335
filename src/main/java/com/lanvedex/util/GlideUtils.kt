/*
 * Wraps Glide in ready-made load calls that differ in the lifecycle owner, the model type, the
 * corner rounding and the error drawable. Each method builds fresh RequestOptions, sets one
 * drawable as both the placeholder and the error image, caches original and transformed data on
 * disk, and starts the request at once, so nothing is kept between calls. Results go into an
 * ImageView or, for the asBitmap variants, into a caller-supplied CustomTarget that receives the
 * decoded Bitmap. The rectangle error drawable is used by loadCornerBitmapRectangle,
 * loadCornerRetangleImage and loadImageTarget, and the square one by every other method.
 */
package com.lanvedex.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy.ALL
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.lanvedex.R

/**
 * glide加载图片工具类
 */
object GlideUtils {


    /**
     * Style suffixes for an image URL string; the load methods take the url as given and never
     * append them, so a caller adds one itself.
     */
    const val w80 = "?x-oss-process=style/80"//手机头像
    const val w840 = "?x-oss-process=style/840"//商品细节大图
    fun loadTopCornerRect(context: Context, url: String, imageView: ImageView) {
        // The rounding comes entirely from RectTopCornerTransform built with 8f; no other
        // transformation is set.
        val transform = RectTopCornerTransform(8f)
        val option = RequestOptions()
            .transform(transform)
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
        // The returned options are not reassigned, but the call still takes effect because an
        // unlocked Glide RequestOptions modifies itself and returns the same instance.
        option.diskCacheStrategy(ALL)

        Glide.with(context).load(url).apply(option).into(imageView)
    }

    fun loadCornerBitmap(
        context: Context,
        path: Any?,
        corners: Int,
        target: CustomTarget<Bitmap>
    ) {
        // RoundedCorners takes its radius in pixels and throws for a radius of zero or less, so
        // corners must be positive here and in every other rounded method.
        val option = RequestOptions.bitmapTransform(RoundedCorners(corners))
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
            .diskCacheStrategy(ALL)
        // asBitmap makes Glide decode to a Bitmap and pass it to the target's callbacks instead of
        // setting a view; what happens to the image is up to the target.
        Glide.with(context).asBitmap().load(path).apply(option).into(target)
    }

    fun loadCornerBitmapRectangle(
        context: Context,
        path: Any?,
        corners: Int,
        target: CustomTarget<Bitmap>
    ) {
        val option = RequestOptions.bitmapTransform(RoundedCorners(corners))
            .placeholder(R.drawable.icon_error_rectangle)
            .error(R.drawable.icon_error_rectangle)
            .diskCacheStrategy(ALL)
        Glide.with(context).asBitmap().load(path).apply(option).into(target)
    }


    /**
     * The path can be any model Glide accepts, such as a URL string, a Uri or a resource id.
     */
    fun loadCornerImage(context: Context, path: Any?, imageView: ImageView, corners: Int) {
        val option = RequestOptions.bitmapTransform(RoundedCorners(corners))
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
            .diskCacheStrategy(ALL)
        Glide.with(context).load(path).apply(option).into(imageView)
    }

    fun loadCornerRetangleImage(
        context: Context,
        path: Any?,
        imageView: ImageView,
        corners: Int
    ) {
        val option = RequestOptions.bitmapTransform(RoundedCorners(corners))
            .placeholder(R.drawable.icon_error_rectangle)
            .error(R.drawable.icon_error_rectangle)
            .diskCacheStrategy(ALL)
        Glide.with(context).load(path).apply(option).into(imageView)
    }

    fun loadErrorImage(itemView: View, path: Any?, target: ImageView) {
        // No transformation is set, so the image is fitted only by the ImageView's scale type;
        // loading as a Bitmap shows only the first frame of an animated GIF.
        val option = RequestOptions()
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
            .diskCacheStrategy(ALL)
        // Glide.with(View) ties the request to the Fragment or Activity that holds itemView, so it
        // is cleared when that owner is destroyed.
        Glide.with(itemView).asBitmap().load(path).apply(option).into(target)
    }

    fun loadCornerImage(fragment: Fragment, path: Any?, imageView: ImageView, corners: Int) {
        val option = RequestOptions.bitmapTransform(RoundedCorners(corners))
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
            .diskCacheStrategy(ALL)
        Glide.with(fragment).load(path).apply(option).into(imageView)
    }

    fun loadImage(context: Context, path: Any?, imageView: ImageView) {
        val option = RequestOptions()
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
            .priority(Priority.HIGH)
            .diskCacheStrategy(ALL)
        Glide.with(context).load(path).apply(option).into(imageView)
    }

    /**
     * Builds the same options as loadImage(context, path: Any?), but it has no String overload, so
     * a URL string passed here also gets HIGH priority.
     */
    fun loadImageWithDefault(context: Context, path: Any?, imageView: ImageView) {
        val option = RequestOptions()
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
            .priority(Priority.HIGH)
            .diskCacheStrategy(ALL)
        Glide.with(context).load(path).apply(option).into(imageView)
    }

    fun loadImageTarget(context: Context, path: Any?, target: CustomTarget<Bitmap>) {
        val option = RequestOptions()
            .placeholder(R.drawable.icon_error_rectangle)
            .error(R.drawable.icon_error_rectangle)
            .diskCacheStrategy(ALL)
        Glide.with(context).asBitmap().load(path).apply(option).into(target)
    }

    fun loadImage(fragment: Fragment, url: String, imageView: ImageView) {
        val option = RequestOptions()
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
            .diskCacheStrategy(ALL)
        Glide.with(fragment).load(url).apply(option).into(imageView)
    }

    fun loadImage(itemView: View, url: String, imageView: ImageView) {
        val option = RequestOptions()
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
            .diskCacheStrategy(ALL)
        Glide.with(itemView).load(url).apply(option).into(imageView)
    }

    /**
     * Uses the ImageView itself to find the lifecycle owner, so the caller needs no Context.
     */
    fun loadImage(url: String, imageView: ImageView) {
        val option = RequestOptions()
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
            .diskCacheStrategy(ALL)
        Glide.with(imageView).load(url).apply(option).into(imageView)
    }

    fun loadImage(fragment: Fragment, url: Uri, imageView: ImageView) {
        val option = RequestOptions()
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
            .diskCacheStrategy(ALL)
        Glide.with(fragment).load(url).apply(option).into(imageView)
    }

    /**
     * When the argument is typed as an Activity, this overload wins over the Context one because
     * Activity is the more specific type.
     */
    fun loadImage(activity: Activity, url: String, imageView: ImageView) {
        val option = RequestOptions()
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
            .diskCacheStrategy(ALL)
        Glide.with(activity).load(url).apply(option).into(imageView)
    }

    fun loadImage(activity: Activity, url: Uri, imageView: ImageView) {
        val option = RequestOptions()
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
            .diskCacheStrategy(ALL)
        Glide.with(activity).load(url).apply(option).into(imageView)
    }

    fun loadImage(context: Context, url: String, imageView: ImageView) {
        val option = RequestOptions()
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
            .diskCacheStrategy(ALL)
        Glide.with(context).load(url).apply(option).into(imageView)
    }


    /**
     * More URL style suffixes, used in the same way as w80 and w840.
     */
    const val w200 = "?x-oss-process=style/200" //手机缩略图

    const val w280 = "?x-oss-process=style/280" //手机缩略图

    const val w50 = "?x-oss-process=style/50" //手机缩略图

    const val w120 = "?x-oss-process=style/120"//手机头像

    fun loadImage(itemView: View, imageRes: Int, ivRangeTag: ImageView?) {
        val option = RequestOptions()
            .placeholder(R.drawable.icon_error_squre)
            .error(R.drawable.icon_error_squre)
            .diskCacheStrategy(ALL)
        // A null ImageView skips the request entirely; imageRes is loaded as a drawable resource
        // id and decoded as a Bitmap.
        ivRangeTag?.let { Glide.with(itemView).asBitmap().load(imageRes).apply(option).into(it) }
    }

}
