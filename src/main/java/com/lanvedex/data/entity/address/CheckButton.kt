/*
 * Holds a mutable string resource ID for a title, initially 0.
 */
package com.lanvedex.data.entity.address

import androidx.annotation.StringRes

class CheckButton {
    @StringRes
    var title: Int = 0
}
