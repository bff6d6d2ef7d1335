/*
 * Declares the single navigation action a main screen must offer, showing search.
 */
package com.lanvedex.main

interface IMainRouter {
    fun showSearch()
}
