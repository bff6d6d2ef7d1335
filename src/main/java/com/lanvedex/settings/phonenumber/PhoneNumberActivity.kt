/*
 * Hosts the phone-number change flow: one activity that swaps the old, new and current fragments
 * in a single container. onCreate creates its presenter, reuses fragments restored by tag or
 * builds new ones, and pairs each fragment with a fresh presenter that gets the number from the
 * intent. Navigation calls from IPhoneNumberRouter go through showFragment. It replaces the
 * container contents, pushes a back-stack entry and updates the toolbar title.
 */
package com.lanvedex.settings.phonenumber

import androidx.lifecycle.LifecycleObserver
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.settings.phonenumber.current.PhoneNumberCurrentFragment
import com.lanvedex.settings.phonenumber.current.PhoneNumberCurrentPresenter
import com.lanvedex.settings.phonenumber.new_.PhoneNumberNewFragment
import com.lanvedex.settings.phonenumber.new_.PhoneNumberNewPresenter
import com.lanvedex.settings.phonenumber.old.PhoneNumberOldFragment
import com.lanvedex.settings.phonenumber.old.PhoneNumberOldPresenter

class PhoneNumberActivity : BaseAppCompatActivity(), PhoneNumberContract.View {

    /**
     * Reading this before it is assigned throws, which is why onCreate sets it first.
     */
    override lateinit var presenter: PhoneNumberContract.Present
    /**
     * The three fragments are set in onCreate, and showFragment compares them by identity to
     * choose the title.
     */
    private lateinit var phoneNumberCurrentFragment: PhoneNumberCurrentFragment
    private lateinit var phoneNumberNewFragment: PhoneNumberNewFragment
    private lateinit var phoneNumberOldFragment: PhoneNumberOldFragment

    /**
     * Returns the base class's observer unchanged.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return super.getLifecycleObserver()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the presenter already exists when the base class's
        // onCreate runs.
        presenter = PhoneNumberPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_phone_number)
        // This is empty when the extra is absent, and it is passed unchanged to all three
        // presenters.
        val phoneNumber = intent.getStringExtra("extra_phone_number") ?: ""
        // After recreation the fragment manager restores fragments, so looking them up by the tags
        // used when they were added avoids duplicates. On first launch these lookups miss and new
        // instances are created.
        phoneNumberOldFragment = supportFragmentManager.findFragmentByTag("old_number") as? PhoneNumberOldFragment
                ?: PhoneNumberOldFragment()
        phoneNumberNewFragment = supportFragmentManager.findFragmentByTag("show_new_number") as? PhoneNumberNewFragment
                ?: PhoneNumberNewFragment()
        phoneNumberCurrentFragment = supportFragmentManager.findFragmentByTag("current_number") as? PhoneNumberCurrentFragment
                ?: PhoneNumberCurrentFragment()
        // Presenters are rebuilt on every onCreate, including recreation, and are not kept in
        // fields here.
        PhoneNumberOldPresenter(phoneNumberOldFragment, phoneNumber)
        PhoneNumberNewPresenter(phoneNumberNewFragment, phoneNumber)
        PhoneNumberCurrentPresenter(phoneNumberCurrentFragment, phoneNumber)
        // On first launch only, the old fragment is added with no back-stack entry and is then
        // replaced by current under the entry "current_number". Pressing back from current
        // therefore returns to old. After recreation the restored state already holds this stack.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.container, phoneNumberOldFragment as Fragment, "old_number")
                    .commit()
            showFragment(phoneNumberCurrentFragment as Fragment, "current_number")
        }
        // Closes the whole activity no matter how many back-stack entries exist.
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener { view -> finish() }
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment, tag)
        // Each navigation can be undone with back, which pops to the previous fragment.
        transaction.addToBackStack(tag)
        // The title is chosen by fragment identity.
        if (fragment == phoneNumberCurrentFragment) {
            setTopTitle(R.string.modify_phone_binding)
        } else if (fragment == phoneNumberNewFragment) {
            setTopTitle(R.string.modify_phone_binding)
        } else if (fragment == phoneNumberOldFragment) {
            setTopTitle(R.string.phone_bind_setting)
        }
        // Unlike commit, this does not throw after state has been saved, but the transaction can
        // then be lost on restore. The title above is set before the scheduled transaction runs.
        transaction.commitAllowingStateLoss()
    }


    override fun showOldPhoneNumber() {
        showFragment(phoneNumberOldFragment, "old_number")
    }

    override fun showNewPhoneNumber() {
        showFragment(phoneNumberNewFragment, "show_new_number")
    }

    /**
     * Looks up the toolbar title view again on every call.
     */
    private fun setTopTitle(@StringRes resId: Int) {
        val toolbarTitle = findViewById<TextView>(R.id.tv_toolbar_title)
        toolbarTitle.setText(resId)
    }
}
