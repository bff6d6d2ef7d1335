/*
 * Re-declares the common library's progress view contract inside the base package.
 */
package com.lanvedex.base

interface IProgressView : com.lanvedex.libcommon.base.IProgressView {

    override fun showProgress()

    override fun dismissProgress()
}
