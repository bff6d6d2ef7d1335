/*
 * Dismisses the dialog on any button press and does nothing else.
 */
package com.lanvedex.main.index

import android.content.DialogInterface

private object CancelFollowDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
