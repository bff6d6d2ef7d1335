/*
 * Hosts the store information form and forwards every user action to a StoreInfoPresent. The
 * presenter keeps the Store being edited and calls back through the View methods to fill fields,
 * update photo status labels and close the screen. The Store arrives as the "extra_store" intent
 * extra and is handed over after the layout exists. The photo rows open the upload image screen
 * through LBRouter, and its results come back in onActivityResult and go to the presenter. The
 * finish button sends the four text fields for validation and upload, and on success back() ends
 * the screen with RESULT_OK.
 */
package com.lanvedex.settings.storeinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lanvedex.R
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.data.entity.store.Store
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.textview.edittext.ClearEditText

class StoreInfoActivity : BaseAppCompatActivity(), StoreInfoContract.View {

    override lateinit var presenter: StoreInfoContract.Present

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is created before super.onCreate, so it is already assigned while the base
        // class runs; its constructor also registers itself on this view.
        presenter = StoreInfoPresent(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_info)

        initView()

        // Without the extra, the presenter keeps its own empty Store, so the form starts blank.
        val store = intent.getParcelableExtra<Store>("extra_store")
        if (store != null) {
            presenter.onAttachStore(store)
        }
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener { finish() }

        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.store_information)

        findViewById<RelativeLayout>(R.id.rl_store_photo).setOnClickListener { presenter.chooseStoreImage() }

        findViewById<RelativeLayout>(R.id.rl_business_license).setOnClickListener { presenter.chooseLicenseImage() }

        // The text is read at click time, so any edits made after the store was loaded are what
        // the presenter validates and uploads.
        findViewById<Button>(R.id.btn_finish).setOnClickListener {
            presenter.uploadStoreInfo(findViewById<ClearEditText>(R.id.cet_store_name).text.toString(),
                    findViewById<ClearEditText>(R.id.cet_contacts).text.toString(),
                    findViewById<ClearEditText>(R.id.cet_contact_number).text.toString(),
                    findViewById<ClearEditText>(R.id.cet_address).text.toString())
        }

        findViewById<ClearEditText>(R.id.cet_address).setFocusAnchor(findViewById<TextView>(R.id.tv_toolbar_title))
    }

    /**
     * The paths let the upload screen show images already chosen; null means there is none.
     */
    override fun showSelectPhoneView(isStore: Boolean, topPath: String?, bottomPath: String?) {
        LBRouter.navigateToUploadImage(this, isStore, topPath, bottomPath)
    }

    override fun setStorePhotoText(@StringRes text: Int) {
        findViewById<TextView>(R.id.tv_store_photo).setText(text)
    }

    override fun setLicensePhotoText(@StringRes text: Int) {
        findViewById<TextView>(R.id.tv_business_license).setText(text)
    }

    override fun setStoreName(storeName: String) {
        findViewById<ClearEditText>(R.id.cet_store_name).setText(storeName)
    }

    override fun setContact(contact: String) {
        findViewById<ClearEditText>(R.id.cet_contacts).setText(contact)
    }

    override fun setContactNumber(contactNumber: String) {
        findViewById<ClearEditText>(R.id.cet_contact_number).setText(contactNumber)
    }

    override fun setAddress(address: String) {
        findViewById<ClearEditText>(R.id.cet_address).setText(address)
    }

    /**
     * RESULT_OK tells the opening screen that the store was saved; only the presenter calls this,
     * after a successful upload.
     */
    override fun back() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 4099 returns the store photos, top and bottom, and 4100 the license photo, top only (the
        // upload screen asks for the business license alone). A cancelled result, or one without
        // data, leaves everything unchanged.
        when (requestCode) {
            4099 ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val topImage = data.getStringExtra("extra_top_image_url")
                    val bottomImage = data.getStringExtra("extra_bottom_image_url")
                    presenter.selectStoreImage(topImage, bottomImage)
                }
            4100 ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val topImage = data.getStringExtra("extra_top_image_url")
                    val bottomImage = data.getStringExtra("extra_bottom_image_url")
                    // A missing bottom image becomes an empty string, which the presenter then
                    // writes into the store's license field.
                    presenter.selectLicenseImage(topImage, bottomImage ?: "")
                }
            else -> {
            }
        }
    }
}
