/*
 * Callback for a banner image's colour; callers pass the image path as position.
 */
package com.lanvedex.main.index.imageLoader

interface LoadListener {

    fun onLoadImage(position:String,color:Int)

}
