/*
 * Shows the account/password login screen and passes every click and text edit to the presenter,
 * which answers through the View methods here. The host activity must implement ILoginRouter: it
 * is captured in onAttach, used by the navigation methods and dropped in onDetach. The presenter
 * property is assigned from outside and must be set before onViewCreated wires the listeners.
 */
package com.lanvedex.login.account

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanvedex.R
import com.lanvedex.base.BaseFragment
import com.lanvedex.login.ILoginRouter
import kotlinx.android.synthetic.main.fragment_account_login.*

class AccountLoginFragment : BaseFragment(), AccountLoginContract.View {

    companion object {
        fun newInstance(): AccountLoginFragment {
            return AccountLoginFragment();
        }
    }

    // Null outside the attach/detach window; the navigation methods use safe calls, so they do
    // nothing then.
    private var mLoginRouter: ILoginRouter? = null;

    // Set by AccountLoginPresent's init block; any listener firing before that throws
    // UninitializedPropertyAccessException.
    override lateinit var presenter: AccountLoginContract.Present

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account_login, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btn_login_with_message.setOnClickListener {
            presenter.messageLogin()
        }

        tv_register.setOnClickListener {
            presenter.register()
        }

        // The button starts disabled and is only enabled through setLoginEnable once the presenter
        // sees both fields non-empty.
        btn_login.run {
            isEnabled = false;
            setOnClickListener {
                presenter.login(et_account_phone.text.toString(), et_password.text.toString());
            }
        }

        iv_password_visible.setOnClickListener {
            // The icon's selected state records whether the password is currently shown, so each
            // tap flips between visible and masked input.
            iv_password_visible.isSelected = !iv_password_visible.isSelected

            if (iv_password_visible.isSelected) {
                et_password.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
            } else {
                et_password.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            }
            // Changing inputType can move the cursor, so it is put back at the end of the existing
            // text.
            et_password.setSelection(et_password.text.length)
        }

        tv_recover_password.setOnClickListener {
            presenter.retrievePwd()
        }

        et_account_phone.setFocusAnchor(iv_avatar)
        et_password.setFocusAnchor(iv_avatar)

        initEdit()
    }

    // One watcher serves both fields, so an edit in either reports the texts of both.
    private fun initEdit() {
        et_account_phone.addTextChangedListener(textWater);
        et_password.addTextChangedListener(textWater);
    }

    override fun showMessageLogin() {
        mLoginRouter?.run {
            startToMessageLogin();
        }
    }

    override fun showRegister() {
        mLoginRouter?.run {
            startToRegister();
        }
    }

    override fun showRetrievePwd() {
        mLoginRouter?.run {
            retrievePwd()
        }
    }

    override fun setAccountSelected(selected: Boolean) {
        et_account_phone.run {
            isSelected = selected;
        }
    }

    override fun setPasswordSelected(selected: Boolean) {
        et_password.run {
            isSelected = selected
        }
    }

    override fun backToMain() {
        // If the fragment is no longer attached, activity is null and nothing happens; otherwise
        // the caller receives RESULT_OK as the activity finishes.
        activity?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement ILoginRouter.
        mLoginRouter = context as ILoginRouter;
    }

    override fun onDetach() {
        super.onDetach()
        mLoginRouter = null;
    }

    private val textWater = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Reads both EditTexts rather than the changed sequence s. For example, typing "a" with an
        // empty password sends ("a", "") and the button stays disabled.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            presenter.onTextChanged(et_account_phone.text.toString(), et_password.text.toString())
        }

    }

    override fun setLoginEnable(enable: Boolean) {
        btn_login.run {
            isEnabled = enable
        }
    }
}
