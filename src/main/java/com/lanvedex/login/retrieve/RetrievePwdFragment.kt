/*
 * Lets a user reset a forgotten password using a phone number, a verification code and a new
 * password typed twice. onAttach takes the host activity as an ILoginRouter. onActivityCreated
 * builds the presenter after the views exist and then calls initView, so the click handlers it
 * installs can reach the presenter. Clicks pass the text from the fields to the presenter.
 * showLogin, part of the View contract, hands navigation to the router.
 */
package com.lanvedex.login.retrieve

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanvedex.R
import com.lanvedex.base.BaseFragment
import com.lanvedex.login.ILoginRouter

import kotlinx.android.synthetic.main.fragment_retrieve_pwd.*

class RetrievePwdFragment : BaseFragment(), RetrieveContract.View {

    companion object {
        fun newInstance(): RetrievePwdFragment = RetrievePwdFragment()
    }

    // Null until onAttach, and the safe call in showLogin does nothing while it is unset.
    private var mLoginRouter: ILoginRouter? = null

    override lateinit var presenter: RetrieveContract.Present


    override fun showLogin() {
        mLoginRouter?.startToAccountLogin()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This cast throws ClassCastException if the host activity does not implement
        // ILoginRouter.
        mLoginRouter = context as ILoginRouter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The presenter is assigned here rather than at construction, so any use of it before this
        // line throws UninitializedPropertyAccessException.
        presenter = RetrievePresent(this)

        initView()
    }

    private fun initView() {
        tv_get_verification.setOnClickListener {
            presenter.getVerificationCode(et_phone_number.text.toString())

            tv_get_verification.startCountDown()
        }

        iv_password_verification_visible.setOnClickListener {
            // Each tap flips the selected state: selected shows the password text and unselected
            // masks it.
            iv_password_verification_visible.isSelected = !iv_password_verification_visible.isSelected


            if (iv_password_verification_visible.isSelected) {
                et_pwd_verification.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                et_pwd_verification.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // Changing inputType can move the cursor, so this puts it back after the last
            // character.
            et_pwd_verification.setSelection(et_pwd_verification.text.length)
        }

        iv_password_visible.setOnClickListener {
            iv_password_visible.isSelected = !iv_password_visible.isSelected


            if (iv_password_visible.isSelected) {
                et_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                et_password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            et_password.setSelection(et_password.text.length)
        }

        btn_reset.setOnClickListener {
            // The arguments go in the order phone, new password, repeated password, code, and each
            // is trimmed, unlike the phone number sent when a code is requested.
            presenter.resetPwd(et_phone_number.text.toString().trim(), et_password.text.toString().trim()
                    , et_pwd_verification.text.toString().trim(),
                    et_verification_code.text.toString().trim())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_retrieve_pwd, container, false)
}
