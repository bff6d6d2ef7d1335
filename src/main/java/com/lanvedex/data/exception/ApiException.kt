/*
 * An unchecked exception carrying an error code; every constructor only forwards to
 * RuntimeException, so errorCode must be assigned separately before it is read.
 */
package com.lanvedex.data.exception

import com.lanvedex.data.errorcode.IErrorCode

class ApiException : RuntimeException {

    lateinit var errorCode: IErrorCode

    constructor()

    constructor(msg: String?) : super(msg)

    constructor(msg: String?, throwable: Throwable?) : super(msg, throwable)

    constructor(throwable: Throwable?) : super(throwable)

    constructor(msg: String?, throwable: Throwable?, enableSuppression: Boolean, writableStackTrace: Boolean) :
            super(msg, throwable, enableSuppression, writableStackTrace)
}
