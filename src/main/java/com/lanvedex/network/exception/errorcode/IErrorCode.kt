/*
 * Contract for an error with a mutable code and message.
 */
package com.lanvedex.network.exception.errorcode

interface IErrorCode {
    var code: String
    var message: String
}
