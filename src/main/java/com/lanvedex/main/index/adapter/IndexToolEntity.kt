package com.lanvedex.main.index.adapter

/**
 * One index tool entry: its id, caption, and an image resource that Glide loads.
 */
data class IndexToolEntity(val id: Int, val desc: String, val src: Int)
