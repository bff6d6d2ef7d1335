package com.lanvedex.network.exception

/**
 * Wraps the original cause; displayMessage stays null until a caller assigns it after
 * construction.
 */
class ApiException(throwable: Throwable, val code: Int?) : Exception(throwable) {
    var displayMessage: String? = null

    /** Screens toast e.message: the text for the user once set, else the cause's. */
    override val message: String?
        get() = displayMessage ?: super.message
}
