package com.lanvedex.data.entity.evaluate

/**
 * 商品评价图片
 */
class ImageInfo()
