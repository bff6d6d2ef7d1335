/*
 * Extension helpers for activities. Adding or replacing a fragment opens a transaction on
 * supportFragmentManager and commits it at once. The action bar is installed from a toolbar id,
 * and the soft keyboard is shown for a view or hidden from the window. The keyboard-hiding body is
 * repeated for AppCompatActivity, FragmentActivity and Activity, and Kotlin picks the most
 * specific receiver type at the call site.
 */
package com.lanvedex.libcommon.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * The `fragment` is added to the activity under the given `tag`. The operation is
 * performed by the `supportFragmentManager`.
 */
fun AppCompatActivity.addFragmentToActivity(
        fragment: Fragment,
        tag: String) {
    val transaction = supportFragmentManager.beginTransaction()
    // Adding without a container id attaches the fragment with no place in the layout, so it can
    // be found later only by its tag.
    transaction.add(fragment, tag)
    transaction.commit()
}

fun AppCompatActivity.hideInputMethod() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (imm.isActive)
        // The token comes from the decor view, so the keyboard is hidden whichever view has focus.
        imm.hideSoftInputFromWindow(window.decorView.applicationWindowToken, 0)
}

/**
 * The `fragment` replaces the content of the container view with id `frameId`. The operation is
 * performed by the `supportFragmentManager`.
 */
fun AppCompatActivity.replaceFragmentInActivity(
        fragment: Fragment,
        @IdRes frameId: Int) {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.replace(frameId, fragment)
    transaction.commit()
}

inline fun AppCompatActivity.setupActionBar(@IdRes toolbarId: Int, action: ActionBar.() -> Unit) {
    setSupportActionBar(findViewById(toolbarId))
    // The safe call skips action entirely when no support action bar has been set.
    supportActionBar?.run {
        action()
    }
}

fun AppCompatActivity.showInputMethod(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (imm.isActive) {
        imm.showSoftInput(view, 0)
    }
}

private inline fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) {
    beginTransaction().apply {
        action()
    }.commit()
}

fun FragmentActivity.hideInputMethod() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (imm.isActive)
        imm.hideSoftInputFromWindow(window.decorView.applicationWindowToken, 0)
}

fun Activity.hideInputMethod() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (imm.isActive)
        imm.hideSoftInputFromWindow(window.decorView.applicationWindowToken, 0)
}
