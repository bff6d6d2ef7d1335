/*
 * Holds the key string used to cache the user's city location.
 */
package com.lanvedex.libcommon

object CacheConstant {

    const val CACHE_CITY = "cache_city" //位置

}
