/*
 * Runs a two-step pay-password flow. It builds both fragments and their presenters from the
 * intent's phone number, adds both to one container and shows mobile validation first. Calling
 * showModifyFragment hands the code to the modify fragment and swaps which fragment is visible.
 * The toolbar title follows whichever step is shown.
 */
package com.lanvedex.settings.paypassword

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.settings.paypassword.modifytransactionpwd.ModifyTransactionPwdFragment
import com.lanvedex.settings.paypassword.modifytransactionpwd.ModifyTransactionPwdPresent
import com.lanvedex.settings.paypassword.validatemobile.ValidateMobileFragment
import com.lanvedex.settings.paypassword.validatemobile.ValidateMobilePresent

class PayPasswordActivity : BaseAppCompatActivity(), PayPasswordContract.View {

    companion object {
        const val EXTRA_PHONE_NUMBER = "extra_phone_number"
    }

    override lateinit var presenter: PayPasswordContract.Present

    private lateinit var validateMobileFragment: ValidateMobileFragment
    private lateinit var modifyTransactionPwdFragment: ModifyTransactionPwdFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = PayPasswordPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_password)
        // An absent extra gives an empty number to both steps.
        val phoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER) ?: ""
        validateMobileFragment = ValidateMobileFragment()
        modifyTransactionPwdFragment = ModifyTransactionPwdFragment()
        // The presenter objects are not kept in this class.
        ValidateMobilePresent(validateMobileFragment, phoneNumber)
        ModifyTransactionPwdPresent(modifyTransactionPwdFragment, phoneNumber)
        // Both fragments are added once to the same container, and showFragment then only hides
        // one and shows the other, so neither is recreated when switching.
        supportFragmentManager.beginTransaction()
                .add(R.id.container,validateMobileFragment ,"validate_mobile")
                .add(R.id.container,modifyTransactionPwdFragment, "modify_password")
                .commit()
        // The flow starts on the validation step.
        showFragment(validateMobileFragment)
        initView()
    }

    /**
     * The code is set before the modify fragment becomes visible, so it already holds the code
     * when shown.
     */
    override fun showModifyFragment(code: String) {
        modifyTransactionPwdFragment.setData(code)
        showFragment(modifyTransactionPwdFragment)
    }

    /**
     * Any fragment other than validateMobileFragment is treated as the modify step.
     */
    private fun showFragment(f: Fragment) {
        val trans = supportFragmentManager.beginTransaction()
        if (f == validateMobileFragment) {
            setTopTitle(R.string.title_validate_mobile)
            trans.hide(modifyTransactionPwdFragment)
            trans.show(validateMobileFragment)
        } else {
            setTopTitle(R.string.title_pay_password)
            trans.hide(validateMobileFragment)
            trans.show(modifyTransactionPwdFragment)
        }
        // Unlike commit, this call does not throw if the activity's state is already saved, but
        // the change can then be lost on restore.
        trans.commitAllowingStateLoss()
    }

    private fun setTopTitle(@StringRes title: Int) {
        findViewById<TextView>(R.id.tv_toolbar_title).setText(title)
    }

    private fun initView() {
        // Back finishes the whole activity from either step.
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener { finish() }
    }
}
