/*
 * Shows the registration form and wires its widgets to the presenter, which decides what the view
 * then shows through the setter callbacks. onViewCreated attaches all click handlers and finally
 * the shared text watcher, so every edit in the four fields reaches the presenter. The
 * buyer/seller choice is kept only as the selected state of two labels and is turned into a
 * user-type string when registering. Requesting a code starts a countdown Runnable that reposts
 * itself once per second on the label's handler until it reaches zero.
 */
package com.lanvedex.login.register

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.base.BaseFragment
import com.lanvedex.login.LoginMessageChecker
import com.lanvedex.widget.textview.edittext.ErrorEditText
import java.lang.ref.WeakReference

class RegisterFragment : BaseFragment(), RegisterContract.View {

    companion object {
        fun newInstance(): RegisterFragment =
                RegisterFragment()
    }

    /**
     * Must be assigned before any click or text change arrives, since every handler calls into it.
     */
    override lateinit var presenter: RegisterContract.Present

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? =
            inflater.inflate(R.layout.fragment_register, container, false)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_register).apply {
            // The button starts disabled; only the presenter turns it on through
            // setRegisterButtonEnable.
            isEnabled = false
            setOnClickListener {
                // The user type is chosen from the buyer label: selected gives "0", anything else
                // gives "1".
                presenter.register(
                        view.findViewById<ErrorEditText>(R.id.et_phone_number).text.toString(),
                        view.findViewById<ErrorEditText>(R.id.et_password).text.toString(),
                        view.findViewById<ErrorEditText>(R.id.et_pwd_verification).text.toString(),
                        if (view.findViewById<TextView>(R.id.tv_buyer).isSelected) "0" else "1",
                        view.findViewById<ErrorEditText>(R.id.et_verification_code).text.toString()

                )
            }
        }
        // UserType init
        view.findViewById<TextView>(R.id.tv_buyer).run {
            // Buyer is preselected, so an untouched form registers with user type "0".
            isSelected = true
        }
        view.findViewById<TextView>(R.id.tv_buyer).setOnClickListener {
            // The label is not toggled here; the presenter is expected to call setBuyerSelected
            // and setSellerSelected back.
            presenter.onBuyerSelected()
        }
        view.findViewById<TextView>(R.id.tv_seller).setOnClickListener {
            presenter.onSellerSelected()
        }
        // get verification_code
        view.findViewById<TextView>(R.id.tv_get_verification).also {
            // The lambda parameter shadows the outer view, so inside it "view" is the clicked
            // get-code label.
            it.setOnClickListener { view ->
                if (!LoginMessageChecker.checkPhoneNumber(this@RegisterFragment.view!!.findViewById<ErrorEditText>(R.id.et_phone_number).text)) {
                    // A phone number rejected by the checker sends no request and starts no
                    // countdown.
                    return@setOnClickListener
                } else {
                    // get verification code
                    presenter.getVerificationCode(this@RegisterFragment.view!!.findViewById<ErrorEditText>(R.id.et_phone_number).text.toString())
                    // Disabling the label blocks repeated requests until the countdown re-enables
                    // it.
                    view.isEnabled = false
                    // count down
                    timer = CountDownTimer(
                            this@RegisterFragment.view!!.findViewById(R.id.tv_get_verification)
                    )
                    // The first tick runs on the next UI-thread pass and then reschedules itself.
                    view.handler.post(timer)
                }
            }
        }
        // password_verification visible or not
        view.findViewById<ImageView>(R.id.iv_password_verification_visible).setOnClickListener {
            // The selected state of the eye icon doubles as the show-password flag.
            view.findViewById<ImageView>(R.id.iv_password_verification_visible).isSelected = !view.findViewById<ImageView>(R.id.iv_password_verification_visible).isSelected
            if (view.findViewById<ImageView>(R.id.iv_password_verification_visible).isSelected) {
                view.findViewById<ErrorEditText>(R.id.et_pwd_verification).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            } else {
                view.findViewById<ErrorEditText>(R.id.et_pwd_verification).inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
            // Puts the cursor back at the end of the text after the input type changes.
            view.findViewById<ErrorEditText>(R.id.et_pwd_verification).setSelection(view.findViewById<ErrorEditText>(R.id.et_pwd_verification).text.length)
        }
        // password
        view.findViewById<ImageView>(R.id.iv_password_visible).setOnClickListener {
            view.findViewById<ImageView>(R.id.iv_password_visible).isSelected = !view.findViewById<ImageView>(R.id.iv_password_visible).isSelected
            if (view.findViewById<ImageView>(R.id.iv_password_visible).isSelected) {
                view.findViewById<ErrorEditText>(R.id.et_password).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            } else {
                view.findViewById<ErrorEditText>(R.id.et_password).inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
            view.findViewById<ErrorEditText>(R.id.et_password).setSelection(view.findViewById<ErrorEditText>(R.id.et_password).text.length)
        }
        // et anchor
        val et_verification_code = view.findViewById<ErrorEditText>(R.id.et_verification_code)
        val iv_avatar = view.findViewById<ImageView>(R.id.iv_avatar)
        et_verification_code.setFocusAnchor(iv_avatar)
        // Runs last because it reaches the fields through view!!, which is only set once
        // onCreateView has returned.
        setBtnStatus()
    }

    /**
     * Assigned only when a code is requested.
     */
    private lateinit var timer: CountDownTimer // 倒计时器

    /**
     * One watcher instance is shared by all four fields; it reads them through view!!, so it may
     * only fire while the fragment's view exists.
     */
    private val textWater = (object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
        ) {
        }

        override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
        ) {
            presenter.onLoginMessageChanged(
                    view!!.findViewById<ErrorEditText>(R.id.et_password).text.toString(),
                    view!!.findViewById<ErrorEditText>(R.id.et_pwd_verification).text.toString(),
                    view!!.findViewById<ErrorEditText>(R.id.et_verification_code).text.toString()
            )
        }

    })


    private fun setBtnStatus() {
        // The phone field also triggers the callback, even though its text is not passed along.
        view!!.findViewById<ErrorEditText>(R.id.et_phone_number).addTextChangedListener(textWater)
        view!!.findViewById<ErrorEditText>(R.id.et_password).addTextChangedListener(textWater)
        view!!.findViewById<ErrorEditText>(R.id.et_pwd_verification).addTextChangedListener(textWater)
        view!!.findViewById<ErrorEditText>(R.id.et_verification_code).addTextChangedListener(textWater)
    }


    override fun backToMain() {
        // Does nothing when the fragment is not attached; otherwise it reports RESULT_OK to the
        // caller and closes the activity.
        activity?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun setPhoneNumberError(error: Boolean) {
        // Only moves focus to the field; the error flag is not read.
        view!!.findViewById<ErrorEditText>(R.id.et_phone_number).requestFocus()
    }

    override fun setPasswordError(error: Boolean) {
        view!!.findViewById<ErrorEditText>(R.id.et_password).requestFocus()
    }

    override fun setRepasswordError(error: Boolean) {
        view!!.findViewById<ErrorEditText>(R.id.et_pwd_verification).requestFocus()
    }

    override fun setVerificationCodeError(error: Boolean) {
        view!!.findViewById<ErrorEditText>(R.id.et_verification_code).requestFocus()
    }

    override fun setBuyerSelected(selected: Boolean) {
        view!!.findViewById<TextView>(R.id.tv_buyer).isSelected = selected
    }

    override fun setSellerSelected(selected: Boolean) {
        view!!.findViewById<TextView>(R.id.tv_seller).isSelected = selected
    }

    override fun setRegisterButtonEnable(enable: Boolean) {
        view!!.findViewById<Button>(R.id.btn_register).isEnabled = enable
    }

    /**
     * With max 60 the label reads 60, 59 … 1 at one-second steps, then on the run where current is
     * 0 it is re-enabled and reset to its default text, after 61 runs in all.
     */
    class CountDownTimer(timer: TextView, max: Int = 60) : Runnable {
        /**
         * The weak reference lets the label be collected; once get() or its handler is null, no
         * further tick is posted and the countdown stops silently.
         */
        private var timerReference: WeakReference<TextView> = WeakReference(timer)
        private var current: Int = max
        override fun run() {
            if (current == 0) {
                timerReference.get()?.isEnabled = true
                timerReference.get()?.setText(R.string.receive_verification_code)
            } else {
                timerReference.get()?.setText("$current")
                timerReference.get()?.handler?.postDelayed(this, 1000L)
            }
            // Decremented after each run, so current drops to -1 after the final tick, which
            // reposts nothing.
            current--
        }

    }
}
