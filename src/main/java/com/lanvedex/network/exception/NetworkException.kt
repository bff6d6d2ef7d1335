/*
 * Wraps a connection, timeout or HTTP failure with a numeric code and display text.
 */
package com.lanvedex.network.exception

class NetworkException(throwable: Throwable, val code: Int?) : Exception(throwable) {
    var displayMessage: String? = null
}
