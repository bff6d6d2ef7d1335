/*
 * Lets the user ask for a verification code for a phone number and then have it checked, and
 * passes the checked code on to the host's pay-password router. Tapping cdtv starts the countdown
 * and requests a code only when the typed number passes the login checker. The finish button sends
 * the number and code to the presenter unchecked. The presenter answers through setPhoneNumber and
 * validateSuccess.
 */
package com.lanvedex.settings.paypassword.validatemobile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanvedex.R
import com.lanvedex.base.BaseFragment
import com.lanvedex.login.LoginMessageChecker
import com.lanvedex.settings.paypassword.IPayPwdRouter
import kotlinx.android.synthetic.main.fragment_validate_mobile.*

class ValidateMobileFragment : BaseFragment(), ValidateMobileContract.View {

    companion object {

        private const val ARGUMENT_PHONE_NUMBER = "argument_phone_number"

        fun newInstance(phoneNumber: String): ValidateMobileFragment {
            val fragment = ValidateMobileFragment()

            val bundle = Bundle()
            bundle.putString(ARGUMENT_PHONE_NUMBER, phoneNumber)
            fragment.arguments = bundle

            return fragment
        }

    }

    override lateinit var presenter: ValidateMobileContract.Presenter

    // Set only when the host context implements IPayPwdRouter. With any other host,
    // validateSuccess throws on this lateinit.
    private lateinit var payPasswordRouter: IPayPwdRouter

    override fun setPhoneNumber(phoneNumber: String) {
        cet_phone_number.setText(phoneNumber)
    }

    override fun validateSuccess() {
        // Forwards the code still in the field, which is the one just sent for checking.
        payPasswordRouter.showModifyFragment(cet_verification_code.text.toString())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is IPayPwdRouter) {
            payPasswordRouter = context
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_validate_mobile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cdtv.setOnClickListener {
            if (LoginMessageChecker.checkPhoneNumber(cet_phone_number.text.toString()!!)) {
                cet_verification_code.startCountDown()
                presenter.getVerificationCode(cet_phone_number.text.toString())
            }
        }

        btn_finish.setOnClickListener {
            presenter.checkVerification(cet_phone_number.text.toString(), cet_verification_code.text.toString())
        }
    }
}
