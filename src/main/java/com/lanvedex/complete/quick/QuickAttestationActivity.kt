/*
 * A screen where the user enters a store name and a six-digit code to finish a quick attestation.
 * onCreate gets the view model, wires the views and then observes the view model's LiveData. The
 * name field asks for a server name check when it loses focus, and the submit button sends the
 * attestation. Results come back through those observers. On success the cached user is marked
 * approved and a store, a sticky event is posted, and navigation goes to main or to location
 * depending on the "location" intent extra.
 */
package com.lanvedex.complete.quick

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.fenlatra.base.BaseAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.libcommon.event.EventMessage
import com.lanvedex.libcommon.ext.hideInputMethod
import com.lanvedex.libcommon.helper.GlobalViewHelper
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.util.LBRouter
import com.lanvedex.util.isLegalStoreName
import com.lanvedex.util.ViewUtils
import kotlinx.android.synthetic.main.activity_quick_attestation.*
import org.greenrobot.eventbus.EventBus

class QuickAttestationActivity : BaseAppCompatActivity() {

    private var quickAttestationViewModel: QuickAttestationViewModel? = null
    /**
     * Read from the "location" extra in initData. It decides where a successful attestation
     * navigates.
     */
    var isSetLocation: Boolean = false

    private fun initData() {
        isSetLocation = intent.getBooleanExtra("location", false)
        // This dismissProgress pairs with the showProgress in the name focus listener. A false
        // value comes from a failed name check or a check error. Submit is disabled and focus
        // returns to the name field with the cursor at the end.
        quickAttestationViewModel?.isLegal?.observe(this, Observer {
            dismissProgress()
            if (!it) {
                ViewUtils.showToast(R.string.text_store_name_repeat)
                // The button stays disabled until the next text change runs setBtnFinishEnable
                // again.
                tv_submit.isEnabled = false
                edt_name.isFocusable = true
                edt_name.isFocusableInTouchMode = true
                edt_name.requestFocus()
                edt_name.setSelection(edt_name.text.toString().length)
            }
        })
        quickAttestationViewModel?.showProgressDialogLiveData?.observe(this, Observer {
            if (it) {
                showProgress()
            } else {
                dismissProgress()
            }
        })

        quickAttestationViewModel?.attestationResult?.observe(this, Observer {
            if (it) {
                ViewUtils.showToast("快速认证成功")
                AccountDataManager.willUpdateUserInfo = true
                statisticsSpecialCompleteSucceed()
                // The event is sticky, so subscribers that register later still receive it.
                EventBus.getDefault().postSticky(EventMessage(EventMessage.COMPLETE_STORE))

                GlobalViewHelper.user?.let { user ->
                    user.isApproved = "1"
                }

                GlobalViewHelper.user?.let { user ->
                    user.isStore = "1"
                }
                // If a location was already set, go straight to main. Otherwise the user is sent
                // to set a location first.
                if (isSetLocation) {
                    LBRouter.navigateToMain(0)
                } else {
                    LBRouter.navigateToLocation(this)
                }

            } else {
                ViewUtils.showToast("快速认证失败")
            }
        })

        // Posted by the view model after it has cleared the login for an expired-session error.
        quickAttestationViewModel?.showLoginErrorDialog?.observe(this, Observer {
            if (it) {
                showLoginInvalidDialog()
            }
        })
    }

    private fun initViewAndEvent() {
        // Only setBtnFinishEnable enables submit and installs its click listener, so the button
        // has no listener until the first text change.
        tv_submit.isEnabled = false
        tv_toolbar_title.setText(R.string.title_quick_attestation)
        ll_back.setOnClickListener {
            finish()
        }

        // The name is checked when focus leaves the field. Names that fail isLegalStoreName skip
        // the server call and show no progress.
        edt_name.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val s = edt_name.text.toString()
                val name = s.trim()
                if (name.isLegalStoreName()) {
                    showProgress()
                    quickAttestationViewModel?.checkStoreName(name)
                }
            }
        }

        edt_name.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setBtnFinishEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        edt_code.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setBtnFinishEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val trim = it.toString().trim()
                    // Hide the keyboard once the full six-digit code has been entered
                    if (trim.length == 6) {
                        hideInputMethod()
                    }
                }
            }

        })
    }

    /**
     * The name must be at least 2 characters after trimming, and the code exactly 6 characters
     * untrimmed. For example, " ab " with "123456" enables submit, while "a" with any code
     * disables it.
     */
    private fun setBtnFinishEnable() {
        val s = edt_name.text.toString()
        val name = s.trim()
        tv_submit.isEnabled = if (name.length < 2) {
            false
        } else {
            edt_code.text.toString().length == 6
        }

        // The listener is replaced on every text change. It captures the name trimmed at that
        // moment, while the code is read and trimmed at click time.
        tv_submit.setOnClickListener { v ->
            if (!DebouncedClickPredictor.shouldDoClick(findViewById<View>(com.lanvedex.android.R.id.tv_submit))) {
                return@setOnClickListener
            }
            statisticsClickSpecialComplete()
            quickAttestationViewModel?.attestation(name, edt_code.text.toString().trim())
        }
    }

    private fun statisticsClickSpecialComplete() {
        MobclickAgent.onEvent(this, "Event_Auth_Quick")
    }

    private fun statisticsSpecialCompleteSucceed() {
        MobclickAgent.onEvent(this, "Event_Auth_Quick_Success")
    }

    /**
     * Returns an observer with no annotated methods, so it reacts to no lifecycle event.
     */
    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_attestation)
        // The view model must exist before initViewAndEvent and initData run. Both reach it
        // through safe calls that would otherwise do nothing.
        quickAttestationViewModel = ViewModelProviders.of(this).get(QuickAttestationViewModel::class.java)
        initViewAndEvent()
        initData()
    }
}
