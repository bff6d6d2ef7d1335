/*
 * Shows a form of four identity fields (full name, bank card number, phone number, ID number) and
 * hands user actions to an IdentityInfoContract.Present. The activity builds its presenter in
 * onCreate, inflates the layout and wires two click listeners. Each listener first asks
 * DebouncedClickPredictor whether the click should run and drops it if not. The presenter calls
 * back into the View methods to set the title, fill the fields and close the screen.
 */
package com.lanvedex.settings.identityinfo

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.android.R
import com.lanvedex.data.entity.userinfo.IdentityInfoEntity
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.widget.textview.edittext.ClearEditText

class IdentityInfoActivity : BaseAppCompatActivity(), IdentityInfoContract.View {

    override lateinit var presenter: IdentityInfoContract.Present

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is created before super.onCreate so the lateinit property is already set
        // should the base onCreate read it. The presenter's init also assigns itself to this
        // property, so both writes store the same object.
        presenter = IdentityInfoPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(com.lanvedex.R.layout.activity_indentity_information)
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(com.lanvedex.R.id.ll_back).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View?) {
                if (!DebouncedClickPredictor.shouldDoClick(findViewById(R.id.ll_back))) {
                    return
                }
                presenter.onBackClick()
            }
        })

        findViewById<Button>(com.lanvedex.R.id.btn_verification).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View?) {
                if (!DebouncedClickPredictor.shouldDoClick(findViewById(R.id.btn_verification))) {
                    return
                }
                // The values are read at click time, so any edits made after showUserIdentityInfo
                // filled the fields are what get submitted. The call below passes them in the
                // contract's order: name, ID, bank card, phone.
                val fullName = findViewById<ClearEditText>(com.lanvedex.R.id.cet_full_name).text.toString()
                val bankCardNo = findViewById<ClearEditText>(com.lanvedex.R.id.cet_bank_card_number).text.toString()
                val mobile = findViewById<ClearEditText>(com.lanvedex.R.id.cet_phone_number).text.toString()
                val idCardNo = findViewById<ClearEditText>(com.lanvedex.R.id.cet_id_number).text.toString()
                presenter.verification(fullName, idCardNo, bankCardNo, mobile)
            }
        })
    }

    override fun getLifecycleObserver(): LifecycleObserver {
        return super.getLifecycleObserver()
    }

    override fun setToolbarText(text: Int) {
        findViewById<TextView>(com.lanvedex.R.id.tv_toolbar_title).setText(text)
    }

    override fun showUserIdentityInfo(t: IdentityInfoEntity) {
        findViewById<ClearEditText>(com.lanvedex.R.id.cet_full_name).setText(t.accountHolder)
        findViewById<ClearEditText>(com.lanvedex.R.id.cet_bank_card_number).setText(t.cardNum)
        findViewById<ClearEditText>(com.lanvedex.R.id.cet_phone_number).setText(t.mobile)
        findViewById<ClearEditText>(com.lanvedex.R.id.cet_id_number).setText(t.idNumber)
    }

    override fun back() {
        finish()
    }
}
