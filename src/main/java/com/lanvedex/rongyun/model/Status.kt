/*
 * The three states a Resource can carry: success, error or loading.
 */
package com.lanvedex.rongyun.model

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
