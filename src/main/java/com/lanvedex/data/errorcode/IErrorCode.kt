/*
 * Declares a mutable code and message pair; ErrorCode constants implement it.
 */
package com.lanvedex.data.errorcode

interface IErrorCode {
    var code: String
    var message: String
}
