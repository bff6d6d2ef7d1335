/*
 * Hosts the whole login flow in one container and switches screens by replacing the fragment in
 * it. onCreate builds the router presenter, sets the layout, wires the toolbar and then creates
 * all four screen fragments, each paired with its presenter, with account login shown first.
 * Message login, registration and password retrieval are pushed onto the back stack, so Back
 * returns to the previous screen. Switching to account login is not recorded on the back stack.
 */
package com.lanvedex.login

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.login.account.AccountLoginFragment
import com.lanvedex.login.account.AccountLoginPresent
import com.lanvedex.login.message.MessageLoginFragment
import com.lanvedex.login.message.MessageLoginPresent
import com.lanvedex.login.register.RegisterFragment
import com.lanvedex.login.register.RegisterPresent
import com.lanvedex.login.retrieve.RetrievePresent
import com.lanvedex.login.retrieve.RetrievePwdFragment

class LoginRouterActivity : BaseAppCompatActivity(), ILoginRouter, LoginContract.View {

    override lateinit var presenter: LoginContract.Present

    private lateinit var messageLoginFragment: MessageLoginFragment
    private lateinit var accountLoginFragment: AccountLoginFragment
    private lateinit var registerFragment: RegisterFragment
    private lateinit var retrievePwdFragment: RetrievePwdFragment

    /**
     * These are kept only as references. Each one is built around its fragment in initFragment.
     */
    private var messageLoginPresent: MessageLoginPresent? = null
    private var accountLoginPresent: AccountLoginPresent? = null
    private var registerPresent: RegisterPresent? = null
    private var retrievePresent:RetrievePresent? =null

    private lateinit var containerFl: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is assigned before super.onCreate, so the lateinit is already set for anything that
        // runs during the base class's onCreate.
        presenter = LoginRouterPresenter(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setupToolbar()
        initView()
        // This must run after setContentView, because the transactions target the R.id.container
        // view from that layout.
        initFragment()
    }

    private fun initFragment() {
        accountLoginFragment = AccountLoginFragment.newInstance()
        accountLoginPresent = AccountLoginPresent(accountLoginFragment)

        messageLoginFragment = MessageLoginFragment.newInstance()
        messageLoginPresent = MessageLoginPresent(messageLoginFragment)

        registerFragment = RegisterFragment.newInstance()
        registerPresent = RegisterPresent(registerFragment)

        retrievePwdFragment = RetrievePwdFragment.newInstance()
        retrievePresent = RetrievePresent(retrievePwdFragment)
        // The first screen is not added to the back stack, so pressing Back from it leaves the
        // activity.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container,accountLoginFragment)
                .commit()
    }

    private fun setupToolbar() {

        findViewById<TextView>(com.lanvedex.android.R.id.tv_toolbar_title).setText(R.string.login)
        findViewById<TextView>(com.lanvedex.android.R.id.tv_back_text).setText(R.string.back_to_home)
        // The back row closes the whole activity, whatever fragment is showing.
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            finish()
        }
    }

    private fun initView() {
        containerFl = findViewById(R.id.container)
    }

    override fun startToMessageLogin() {
        supportFragmentManager.beginTransaction()
                .addToBackStack("messageLogin")
                .replace(R.id.container,messageLoginFragment)
                .commit()
    }

    /**
     * Unlike the other three navigation methods, this replacement is not recorded on the back
     * stack.
     */
    override fun startToAccountLogin() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.container,accountLoginFragment)
                .commit()
    }

    override fun startToRegister() {
        supportFragmentManager.beginTransaction()
                .addToBackStack("register")
                .replace(R.id.container,registerFragment)
                .commit()
    }

    override fun retrievePwd() {
        supportFragmentManager.beginTransaction()
                .addToBackStack("retrieve_pwd")
                .replace(R.id.container,retrievePwdFragment)
                .commit()
    }

}
