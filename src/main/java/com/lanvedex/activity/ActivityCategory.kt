/*
 * One-string item for the category row atop the message list.
 */
package com.lanvedex.activity

data class ActivityCategory(var tmp:String)
