/*
 * Holds a fixed name with a selection flag that can be toggled in place.
 */
package com.lanvedex.complete.entity

data class ContentEntity(val name: String, var selected: Boolean)
