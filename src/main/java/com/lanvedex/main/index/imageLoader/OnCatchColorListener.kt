/*
 * Handed to MyColorTarget by banner loaders, which forward onColor to LoadListener.
 */
package com.lanvedex.main.index.imageLoader

interface OnCatchColorListener{

    fun onColor(position:String,color:Int)

}
