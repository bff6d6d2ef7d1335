/*
 * Shows the current phone number and passes the finish-button tap to the presenter. The presenter
 * calls back into showOldPhoneNumber, and that call is handed on to the hosting activity acting as
 * IPhoneNumberRouter.
 */
package com.lanvedex.settings.phonenumber.current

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

class PhoneNumberCurrentFragment : BaseFragment(), PhoneNumberCurrentContract.View {

    /**
     * Set by the presenter's init block, so a presenter must be built with this fragment before
     * the button can be tapped.
     */
    override lateinit var presenter:PhoneNumberCurrentContract.Presenter

    private lateinit var phoneNumberRouter:IPhoneNumberRouter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_phone_number_current,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.view!!.findViewById<Button>(R.id.btn_finish)
                .setOnClickListener {
                    presenter.onShowOldPhoneNumberClick()
                }
    }

    override fun setPhoneNumber(phoneNumber: String) {
        view!!.findViewById<TextView>(R.id.cet_phone_number)
                .text = phoneNumber
    }

    override fun showOldPhoneNumber() {
        phoneNumberRouter.showOldPhoneNumber()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The router is assigned only when the host implements IPhoneNumberRouter; otherwise the
        // lateinit stays unset and showOldPhoneNumber throws UninitializedPropertyAccessException.
        if(context is IPhoneNumberRouter){

            phoneNumberRouter = context
        }
    }


}
