/*
 * A lifecycle ViewModel for settings that offers a signOut method.
 */
package com.lanvedex.settings

import androidx.lifecycle.ViewModel

class SettingViewModel : ViewModel() {

    fun signOut() {
    }
}
