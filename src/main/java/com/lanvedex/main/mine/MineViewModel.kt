/*
 * Extends ViewModel with three public methods that take no arguments.
 */
package com.lanvedex.main.mine

import androidx.lifecycle.ViewModel

class MineViewModel: ViewModel() {

    fun updateLatestInfo() {

    }

    fun changeAvatar() {

    }

    fun getUserInfo() {

    }
}
