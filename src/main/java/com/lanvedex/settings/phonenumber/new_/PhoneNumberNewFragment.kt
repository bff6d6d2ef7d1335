/*
 * Collects a new phone number and a verification code and passes them to the presenter. The
 * countdown control requests a code, and the finish button submits the change. When the presenter
 * reports success, the hosting activity is finished.
 */
package com.lanvedex.settings.phonenumber.new_

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.lanvedex.R
import com.lanvedex.base.BaseFragment
import com.lanvedex.login.LoginMessageChecker
import com.lanvedex.widget.textview.CountDownTextView
import com.lanvedex.widget.textview.edittext.ClearEditText
import com.lanvedex.widget.textview.edittext.VerificationEditText

class PhoneNumberNewFragment : BaseFragment(), PhoneNumberNewContract.View {

    override lateinit var presenter:PhoneNumberNewContract.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_phone_number_new,container,false)
    }

    /**
     * Closes the whole host activity, not just this fragment.
     */
    override fun modifyMobileSuccess() {
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.view!!.findViewById<CountDownTextView>(R.id.cdtv)
                .setOnClickListener {

                    // The code is requested only if checkPhoneNumber accepts the typed number. The
                    // countdown starts before the request is sent, so it runs even if the request
                    // later fails.
                    if(LoginMessageChecker.checkPhoneNumber(this.view!!.findViewById<ClearEditText>(R.id.cet_phone_number).text.toString())){
                        this.view!!.findViewById<VerificationEditText>(R.id.cet_verification_code).startCountDown()
                        presenter.getVerificationCode(this.view!!.findViewById<ClearEditText>(R.id.cet_phone_number).text.toString())
                    }

                }

        this.view!!.findViewById<Button>(R.id.btn_finish)
                .setOnClickListener {
                    // Always submits with TYPE_IDENTIFYING_CODE ("0"). The typed number is not
                    // checked at this point, and the presenter checks only that the code is
                    // non-empty.
                    presenter.modifyMobile(TYPE_IDENTIFYING_CODE,
                            this.view!!.findViewById<ClearEditText>(R.id.cet_phone_number).text.toString(),
                            this.view!!.findViewById<VerificationEditText>(R.id.cet_verification_code).text.toString())
                }

    }

    companion object {

        private const val ARGUMENT_PHONE_NUMBER = "argument_phone_number"

        private const val TYPE_IDENTIFYING_CODE = "0"

        private const val TYPE_SAFETY_QUESTION = "1"
        /**
         * Stores the given phone number in the fragment arguments under ARGUMENT_PHONE_NUMBER.
         */
        fun newInstance(phoneNumber: String): PhoneNumberNewFragment {
            val fragment = PhoneNumberNewFragment()
            val arguments = Bundle()
            arguments.putString(ARGUMENT_PHONE_NUMBER, phoneNumber)
            fragment.arguments = arguments
            return fragment
        }
    }

}
