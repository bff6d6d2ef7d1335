package com.lanvedex.base

/**
 * dismissProgress takes no argument; it closes whatever ProgressDialog.show opened.
 */
interface IProgressView {

    fun showProgress()

    fun dismissProgress()
}
