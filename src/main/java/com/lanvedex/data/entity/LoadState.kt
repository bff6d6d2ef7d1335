/*
 * Names three load phases: finished, in progress and failed.
 */
package com.lanvedex.data.entity

enum class LoadState {
    /**
     * 加载完成
     */
    SUCCESS,


    /**
     * 加载中
     */
    LOADING,


    /**
     * 加载失败
     */
    ERROR
}
