/*
 * Lists five request phases, with INIT_LOADING and EMPTY beside plain loading, success and error.
 */
package com.lanvedex.data.entity

enum class RequestStatus {
    INIT_LOADING,
    LOADING,
    SUCCESS,
    EMPTY,
    ERROR
}
