/*
 * Callback contract: callBack notifies, and getNextItem supplies an Int.
 */
package com.lanvedex.newyear.main

interface TimerHandlerListener{
    fun callBack()
    fun getNextItem():Int
}
