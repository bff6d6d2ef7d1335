/*
 * Carries a string error code and message, which ExceptionEngine turns into ApiException.
 */
package com.lanvedex.network.exception

class ServerException(val code: String?, val msg: String?) : RuntimeException()
