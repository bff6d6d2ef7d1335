/*
 * Immutable data class wrapping a single string value, headerLetter.
 */
package com.lanvedex.data.entity.brand

data class BrandHeader(val headerLetter: String)
