/*
 * Shows a password-recovery dialog whose get-code button starts a visible countdown. A tap only
 * takes effect when the phone field is non-empty and the password field passes the password rule.
 * It then disables the button and posts a fresh CountDownTimer on the main thread. The timer
 * reposts itself every second, writes the remaining seconds into the button, and restores the
 * button's text and clickability at zero.
 */
package com.lanvedex.login

import android.content.Context
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.widget.TextView

import com.ligl.android.widget.iosdialog.LBDialog
import com.ligl.android.widget.iosdialog.LBSheetDialog
import com.lanvedex.R
import com.lanvedex.util.AppExecutors

import java.lang.ref.WeakReference

class RecoverPasswordDialog(context: Context) {

    private lateinit var dialog: LBDialog
    /**
     * A timer is set in init so this lateinit is always initialized. Each valid tap replaces it
     * with a new one.
     */
    internal lateinit var timer: RecoverPasswordDialog.CountDownTimer

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_recover_password, null)
        dialog = LBDialog.Builder(context).setContentView(view)
                .setPositiveButton(LBSheetDialog.SheetItem(context.resources.getString(R.string.ok), ContextCompat.getColor(context, R.color.colorPrimary)), null)
                .setNegativeButton(LBSheetDialog.SheetItem(context.getString(R.string.cancel), ContextCompat.getColor(context, R.color.colorPrimary)), null)
                .create()
        val timerTextView = view.findViewById<TextView>(com.lanvedex.android.R.id.tv_get_verification)
        timerTextView.setOnClickListener {
            if (LoginMessageChecker.checkPhoneNumber(view.findViewById<TextView>(com.lanvedex.android.R.id.et_phone_number).text)
                    && LoginMessageChecker.isValidPassword(view.findViewById<TextView>(com.lanvedex.android.R.id.et_password).text)) {
                timerTextView.isSelected = true
                it.isClickable = false
                timer = CountDownTimer(timerTextView)
                AppExecutors.runOnMain(timer)
            }
        }
        timer = CountDownTimer(timerTextView)
    }

    fun show() {
        dialog.show()
    }

    class CountDownTimer(timer: TextView, max: Int = 60) : Runnable {
        /**
         * Held weakly. If the view is collected, updates are skipped, but the countdown keeps
         * reposting until it reaches zero.
         */
        private var timerReference: WeakReference<TextView>
        private var current: Int = 0

        init {
            timerReference = WeakReference(timer)
            current = max
        }

        override fun run() {
            if (current == 0) {
                timerReference.get()?.apply {
                    isSelected = false
                    isClickable = true
                    setText(R.string.receive_verification_code)
                }
            } else {
                timerReference.get()?.text = current.toString()
                AppExecutors.runOnMainDelay(this, 1000)
            }
            // With max 60, runs one to sixty show "60" down to "1" one second apart. The 61st run
            // sees 0, restores the button and stops reposting, leaving current at -1.
            current--
        }
    }

}
