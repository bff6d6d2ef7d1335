/*
 * Two calls a view implements to show and hide progress.
 */
package com.lanvedex.libcommon.base

interface IProgressView{
    fun showProgress()

    fun dismissProgress()
}
