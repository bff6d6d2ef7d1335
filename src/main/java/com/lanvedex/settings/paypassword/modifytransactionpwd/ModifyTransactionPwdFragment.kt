/*
 * Screen where the user enters a new transaction password. Tapping save passes the typed password
 * and the code stored by setData to the presenter. On success, the logged-in user is marked as
 * having set their own password, and the host activity closes.
 */
package com.lanvedex.settings.paypassword.modifytransactionpwd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanvedex.R
import com.lanvedex.base.BaseFragment
import com.lanvedex.data.source.remote.AccountManager
import kotlinx.android.synthetic.main.modify_transaction_pwd.*

class ModifyTransactionPwdFragment : BaseFragment(), ModifyTransactionPwdContract.View {

    override lateinit var presenter: ModifyTransactionPwdContract.Presenter

    // Must be filled through setData before save is tapped, or reading this lateinit throws.
    private lateinit var strCode: String

    override fun modifyTransactionSuccess() {

        // The non-null assertion throws if no user is logged in.
        AccountManager.getLoginUser()!!.isSetSelfPwd = "1"

        activity?.finish()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.modify_transaction_pwd, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pet_password.setInputBorderColor(R.color.colorPrimary)
        btn_save.setOnClickListener {
            presenter.modifyTransactionPwd(pet_password.psw, strCode)
        }
    }

    fun setData(code: String) {
        this.strCode = code
    }

}
