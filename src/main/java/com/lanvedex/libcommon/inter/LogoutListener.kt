/*
 * Callback contract for code that needs to react when a logout happens.
 */
package com.lanvedex.libcommon.inter

interface LogoutListener {
    fun onLogout()
}
