/*
 * Declares two callbacks through which a load reports failure or success.
 */
package com.lanvedex.login

interface DialogLoadListener {
    fun loadFailed()
    fun loadSuccess()
}
