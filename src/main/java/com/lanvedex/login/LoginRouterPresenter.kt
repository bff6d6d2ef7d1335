/*
 * Router presenter that only holds its view and has no body beyond the base presenter contract.
 */
package com.lanvedex.login

class LoginRouterPresenter(var view: LoginContract.View) : LoginContract.Present
