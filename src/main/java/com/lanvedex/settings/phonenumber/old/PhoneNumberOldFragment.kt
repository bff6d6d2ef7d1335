/*
 * Shows the current phone number and a code field, and passes the typed texts to its presenter
 * when the send-code or finish button is pressed. The presenter fills the lateinit presenter
 * property from its own constructor. The router comes from the host context in onAttach. When the
 * presenter reports a valid code, the fragment asks the router to show the new-number screen.
 */
package com.lanvedex.settings.phonenumber.old

import androidx.lifecycle.LifecycleObserver
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.base.BaseFragment
import com.lanvedex.settings.phonenumber.IPhoneNumberRouter
import com.lanvedex.widget.textview.CountDownTextView
import com.lanvedex.widget.textview.edittext.VerificationEditText

class PhoneNumberOldFragment : BaseFragment(), PhoneNumberOldContract.View {
    companion object {
        private const val ARGUMENT_PHONE_NUMBER = "argument_phone_number"
        /**
         * Stores the number in the fragment arguments so it is kept across re-creation by the
         * framework.
         */
        fun newInstance(phoneNumber: String): PhoneNumberOldFragment {
            return PhoneNumberOldFragment().apply {
                arguments = Bundle().apply { putString(ARGUMENT_PHONE_NUMBER, phoneNumber) }
            }
        }
    }

    /**
     * Assigned by PhoneNumberOldPresenter's init block, so a click before a presenter is built
     * would throw.
     */
    override lateinit var presenter: PhoneNumberOldContract.Presenter
    override fun getLifecycleObserver(): LifecycleObserver {
        return super.getLifecycleObserver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_phone_number_old, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts the countdown first, then hands the raw phone text to the presenter, which does
        // the empty and format checks.
        requireView().findViewById<CountDownTextView>(R.id.cdtv).setOnClickListener {
            requireView().findViewById<VerificationEditText>(R.id.cet_verification_code).startCountDown()
            presenter.getVerificationCode(requireView().findViewById<TextView>(R.id.cet_phone_number).text.toString())
        }

        requireView().findViewById<Button>(R.id.btn_finish).setOnClickListener {
            presenter.checkVerification(requireView().findViewById<TextView>(R.id.cet_phone_number).text.toString(),
                    requireView().findViewById<VerificationEditText>(R.id.cet_verification_code).text.toString())
        }
    }


    private lateinit var phoneNumberRouter: IPhoneNumberRouter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement IPhoneNumberRouter; otherwise phoneNumberRouter stays unset and
        // validateSuccess throws.
        if (context is IPhoneNumberRouter) {
            phoneNumberRouter = context
        }
    }

    override fun validateSuccess() {
        phoneNumberRouter.showNewPhoneNumber()
    }

    /**
     * Uses requireView, so it must only be called while the fragment's view exists.
     */
    override fun setPhoneNumber(phoneNumber: String) {
        requireView().findViewById<TextView>(R.id.cet_phone_number).text = phoneNumber
    }
}
