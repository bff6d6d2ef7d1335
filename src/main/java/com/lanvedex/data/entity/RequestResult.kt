/*
 * Pairs a request status with an optional throwable, which is null by default.
 */
package com.lanvedex.data.entity

data class RequestResult(var requestStatus: RequestStatus, var exception: Throwable? = null)
