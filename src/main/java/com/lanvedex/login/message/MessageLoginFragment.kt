/*
 * Shows the phone-and-code login screen and hands its input to the presenter. Typing in either
 * field asks the presenter whether the login button should be enabled, and the button stays
 * disabled until then. Tapping the code link, if the number passes the checker, requests a code
 * and starts a countdown that keeps the link disabled. Every handler reads the lateinit presenter,
 * so it must be assigned before any input arrives.
 */
package com.lanvedex.login.message

import android.app.Activity.RESULT_OK
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.base.BaseFragment
import com.lanvedex.login.ILoginRouter
import com.lanvedex.login.LoginMessageChecker
import com.lanvedex.widget.textview.edittext.ErrorEditText
import java.lang.ref.WeakReference

class MessageLoginFragment : BaseFragment(), MessageLoginContract.View {

    companion object {
        fun newInstance(): MessageLoginFragment {
            return MessageLoginFragment()
        }
    }

    private var mLoginRouter: ILoginRouter? = null

    override lateinit var presenter: MessageLoginContract.Present

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tv_get_verification).apply {
            setOnClickListener {

                val phoneNumber = requireView().findViewById<ErrorEditText>(R.id.et_phone_number).text
                if (LoginMessageChecker.checkPhoneNumber(phoneNumber)) {
                    presenter.getVerificationCode(requireView().findViewById<ErrorEditText>(R.id.et_phone_number).text.toString())
                    // Disables the link and posts a fresh countdown on this TextView's own
                    // handler; each accepted tap replaces the timer field.
                    isEnabled = false
                    timer = CountDownTimer(this)
                    handler.post(timer)
                }
            }
        }
        requireView().findViewById<Button>(R.id.btn_login).apply {
            // Starts disabled; only the text watcher, through the presenter, turns it on once both
            // fields are non-empty.
            isEnabled = false
            setOnClickListener {
                val phoneNumber = requireView().findViewById<ErrorEditText>(R.id.et_phone_number).text.toString()
                if (LoginMessageChecker.checkPhoneNumber(phoneNumber)) {
                    presenter.login(phoneNumber, requireView().findViewById<ErrorEditText>(R.id.et_verification_code).text.toString())
                }
            }
        }
        requireView().findViewById<ErrorEditText>(R.id.et_verification_code).setFocusAnchor(requireView().findViewById<ImageView>(R.id.iv_avatar))
        setBtnStatus()
    }

    override fun setLoginButtonEnable(enable: Boolean) {
        requireView().findViewById<Button>(R.id.btn_login).isEnabled = enable
    }

    private fun setBtnStatus() {
        requireView().findViewById<ErrorEditText>(R.id.et_phone_number).addTextChangedListener(textWater)
        requireView().findViewById<ErrorEditText>(R.id.et_verification_code).addTextChangedListener(textWater)
    }

    private lateinit var timer: CountDownTimer
    /**
     * Counts down on the view's handler: each run shows current and reposts itself a second later.
     * With the default 60 it shows 60 down to 1, then re-enables the view and restores its label.
     * The decrement after the zero branch leaves current at -1, and nothing is posted again.
     */
    class CountDownTimer(timer: TextView, private var current: Int = 60) : Runnable {

        /**
         * Held weakly so a pending countdown does not keep the TextView alive; once it is cleared
         * or has no handler, the reposting stops.
         */
        private var timerReference: WeakReference<TextView> = WeakReference(timer)

        override fun run() {
            if (current == 0) {
                timerReference.get()?.apply {
                    isEnabled = true
                    setText(R.string.receive_verification_code)
                }
            } else {
                timerReference.get()?.text = current.toString()
                timerReference.get()?.handler?.postDelayed(this, 1000)
            }
            current--
        }

    }

    private val textWater = object : TextWatcher {
        // Ignores s and rereads both fields, so one watcher serves both inputs and always checks
        // the current pair.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onLoginMessageChanged(requireView().findViewById<ErrorEditText>(R.id.et_phone_number).text.toString(), requireView().findViewById<ErrorEditText>(R.id.et_verification_code).text.toString())
        }

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

    }

    override fun backToMain() {
        // Does nothing when detached; otherwise returns RESULT_OK from the hosting activity and
        // closes it.
        activity?.apply {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ILoginRouter. Any other context makes this cast throw.
        mLoginRouter = context as ILoginRouter
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the router so the detached fragment no longer references the activity.
        mLoginRouter = null
    }
}
