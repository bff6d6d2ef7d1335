/*
 * Lets a deserialized object finish its own setup after gson fills it.
 */
package com.lanvedex.data.utils

interface PostProcessable {
    fun gsonPostProcess()
}
