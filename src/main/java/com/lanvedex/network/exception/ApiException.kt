package com.lanvedex.network.exception

/**
 * Wraps the original cause; displayMessage stays null until a caller assigns it after
 * construction.
 */
class ApiException(throwable: Throwable, val code: Int?) : Exception(throwable) {
    var displayMessage: String? = null
}
