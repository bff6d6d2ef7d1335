/*
 * Shows and edits a user's account, nickname, gender and birthday as the View half of a presenter
 * pair. Click listeners set up in initView send UI events to the presenter. The presenter pushes
 * values back through the setters and dialog methods here. On save, field text goes into the
 * Bundle; on restore, it is written back into the views and handed to presenter.modifyUserInfo.
 * The presenter must exist before super.onCreate, and the listeners are wired only after the
 * layout is set.
 */
package com.lanvedex.settings.userinfo

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import androidx.lifecycle.LifecycleObserver

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.libcommon.ext.hideInputMethod
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.util.DateFormat

import kotlinx.android.synthetic.main.activity_user_info.*

class UserInfoActivity : BaseAppCompatActivity(), UserInfoContract.View {

    // Keys under which onSaveInstanceState stores, and onRestoreInstanceState reads, the field
    // text.
    companion object {
        const val EXTRA_PHONE_NUMBER = "extra_phone_number"
        const val SAVE_ACCOUNT = "account"
        const val SAVE_GENDER = "gender"
        const val SAVE_BIRTHDAY = "birthday"
        const val SAVE_NICKNAME = "nickname"
    }

    // Set once in onCreate; because it is lateinit, any use before that throws.
    override lateinit var presenter: UserInfoContract.Present


    override fun autHideInputMethod() {
        hideInputMethod()
    }

    override fun backToMain() {
        // RESULT_OK is set before finish so the calling screen receives a success result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getAccount() = cet_account.text.toString()

    override fun getLifecycleObserver(): LifecycleObserver {
        return super.getLifecycleObserver()
    }

    override fun getNickName() = cet_nick_name.text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned ahead of super.onCreate so presenter is already set while the base class runs
        // its own onCreate.
        presenter = UserInfoPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        initView()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)

        // Each value is null when the Bundle is null or lacks the key. Only non-null values
        // overwrite the views, but all four, nulls included, go to the presenter.
        val account = savedInstanceState?.getString(SAVE_ACCOUNT)
        val gender = savedInstanceState?.getString(SAVE_GENDER)
        val birth = savedInstanceState?.getString(SAVE_BIRTHDAY)
        val nickname = savedInstanceState?.getString(SAVE_NICKNAME)

        account?.let {
            cet_account.setText(it)
        }

        gender?.let {
            tv_gender.text = it
        }

        birth?.let {
            tv_birthday.text = it
        }

        nickname?.let {
            cet_nick_name.setText(it)
        }

        presenter.modifyUserInfo(account, gender, birth, nickname)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Text is trimmed; gender and birthday store the displayed label text, not the code passed
        // to onGenderChanged.
        outState.putString(SAVE_NICKNAME, cet_nick_name.text.toString().trim())
        outState.putString(SAVE_ACCOUNT, cet_account.text.toString().trim())
        outState.putString(SAVE_BIRTHDAY, tv_birthday.text.toString().trim())
        outState.putString(SAVE_GENDER, tv_gender.text.toString().trim())
    }

    override fun setAccount(account: String) {
        cet_account.setText(account)
    }

    override fun setAccountEditable(editable: Boolean) {
        cet_account.setEditTextFocusInTouchMode(editable)
        cet_account.setEditTextFocusable(editable)
        // INVISIBLE rather than GONE keeps the clear button's space in the layout, so the field
        // width stays the same when editing is turned off.
        cet_account.setClearViewVisible(if (editable) View.VISIBLE else View.INVISIBLE)
    }

    override fun setBirth(birth: String?) {
        // Null or empty input leaves the previously shown birthday unchanged.
        if (!birth.isNullOrEmpty()) {
            tv_birthday.text = birth
        }
    }

    override fun setGender(gender: String) {
        tv_gender.text = gender
    }

    override fun setNickName(nickName: String) {
        cet_nick_name.setText(nickName)
    }

    override fun showChangeLoginPwd() {
    }

    override fun showDateDialog() {
        val pvTime = TimePickerBuilder(this,
            OnTimeSelectListener { date, v ->
                //判断选择时间合法性
                if (date.time > System.currentTimeMillis()) {
                    presenter.onBirthChanged(DateFormat.formatBirth(System.currentTimeMillis()))
                } else {
                    presenter.onBirthChanged(DateFormat.formatBirth(date.time))
                }
            })
            .build()
        pvTime.show()
    }

    override fun showGenderMenu(anchor: View) {
        val popupMenu = PopupMenu(this, anchor)
        popupMenu.menuInflater.inflate(R.menu.menu_gender, popupMenu.menu)
        // PopupMenu gravity can only be set from API 23; older devices keep the default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupMenu.gravity = Gravity.END
        }
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                // Male maps to "0" and female to "1". Any other item is ignored, yet true is still
                // returned so the click counts as handled.
                when (item.itemId) {
                    R.id.gender_male -> {
                        presenter.onGenderChanged("0")
                    }
                    R.id.gender_female -> {
                        presenter.onGenderChanged("1")
                    }
                }
                return true
            }
        })

        popupMenu.show()
    }

    override fun setGender(gender: Int) {
        // Takes a string resource id, so setText loads the localized text rather than showing the
        // number.
        tv_gender.setText(gender)
    }

    private fun initView() {
        tv_toolbar_title.setText(R.string.user_info)
        ll_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // run is inline, so the bare return leaves onClick itself and drops a click the
                // predictor rejects. The view checked is looked up by id from the
                // com.lanvedex.android R class.
                DebouncedClickPredictor.run {
                    if (!shouldDoClick(findViewById<View>(com.lanvedex.android.R.id.ll_back))) {
                        return
                    }
                }
                this@UserInfoActivity.finish()
            }
        })

        tv_gender.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DebouncedClickPredictor.run {
                    if (!shouldDoClick(findViewById<View>(com.lanvedex.android.R.id.tv_gender))) {
                        return
                    }
                }
                presenter.onGenderClick(v!!)
            }
        })
        tv_birthday.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DebouncedClickPredictor.run {
                    if (!shouldDoClick(findViewById<View>(com.lanvedex.android.R.id.tv_birthday))) {
                        return
                    }
                }
                presenter.onBirthClick()
            }
        })
        btn_finish.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DebouncedClickPredictor.run {
                    if (!shouldDoClick(findViewById<View>(com.lanvedex.android.R.id.btn_finish))) {
                        return
                    }
                }
                presenter.updateUserInfo()

            }
        })

        cet_nick_name.setFocusAnchor(tv_nick_name)
        cet_account.setFocusAnchor(tv_nick_name)

    }
}
