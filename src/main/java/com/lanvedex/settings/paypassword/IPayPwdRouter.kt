/*
 * Callback that moves the flow to password modification with a code.
 */
package com.lanvedex.settings.paypassword

interface IPayPwdRouter {

    fun showModifyFragment(code: String)
}
