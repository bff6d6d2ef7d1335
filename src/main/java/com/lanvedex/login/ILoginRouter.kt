/*
 * Operations for moving the login flow between message login, account login, registration and
 * password retrieval.
 */
package com.lanvedex.login

interface ILoginRouter {

    fun startToMessageLogin()

    fun startToAccountLogin()

    fun startToRegister()

    fun retrievePwd()

}
