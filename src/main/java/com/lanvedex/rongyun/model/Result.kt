/*
 * Holds a numeric code with a result value that may be null.
 */
package com.lanvedex.rongyun.model

data class Result<T>(val code:Int, val result:T?)
