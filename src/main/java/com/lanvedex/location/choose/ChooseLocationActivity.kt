/*
 * Lets the user pick one of two location options and submit the choice before moving on to the
 * main screen. Tapping an option stores its constant in currentSelected and redraws both options.
 * The finish button sends that constant as a string to LocationViewModel. The view model's result
 * and hint LiveData then dismiss the progress dialog and navigate on success or on HAS_SET. Back
 * presses are blocked throughout.
 */
package com.lanvedex.location.choose

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.fenlatra.base.BaseAppCompatActivity
import com.lanvedex.R
import com.lanvedex.lib_common_ui.dialog.ProgressDialog
import com.lanvedex.libcommon.helper.GlobalViewHelper
import com.lanvedex.libcommon.utils.DebouncedClickPredictor
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils
import kotlinx.android.synthetic.main.activity_choose_location.*

class ChooseLocationActivity : BaseAppCompatActivity() {

    lateinit var locationViewModel: LocationViewModel

    // Holds PROFESSIONAL_STREET or COMMUNITY once chosen; -1 means nothing chosen yet.
    var currentSelected = -1

    override fun getLifecycleObserver(): LifecycleObserver {
        // An observer with no annotated methods, so it reacts to no lifecycle events.
        return object : LifecycleObserver {}
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this activity, so the same view model is returned after a configuration
        // change.
        locationViewModel = ViewModelProviders.of(this)[LocationViewModel::class.java]
        setContentView(R.layout.activity_choose_location)
        initViewAndEvent()
        initData()
    }

    private fun initData() {
        // Success path: marks the cached user, if any, as having a location, then goes to the main
        // screen.
        locationViewModel.result.observe(this, Observer {
            ProgressDialog.dismiss()
            GlobalViewHelper.user?.isSetLocation = "1"
            LBRouter.navigateToMain(0)
        })

        locationViewModel.hint.observe(this, Observer {
            // The view model posts the error code; HAS_SET (the location is set already) also
            // proceeds to the main screen.
            if (it == LocationViewModel.HAS_SET) {
                ProgressDialog.dismiss()
                LBRouter.navigateToMain(0)
            }
            ProgressDialog.dismiss()
        })

    }

    private fun initViewAndEvent() {

        // Stays disabled until updateUI runs after the first choice.
        btn_finish.isEnabled = false
        iv_back.visibility = View.INVISIBLE
        tv_toolbar_title.setText(R.string.title_my_location)

        tv_professional_street.setOnClickListener {
            currentSelected = PROFESSIONAL_STREET
            updateUI()
        }

        tv_community.setOnClickListener {
            currentSelected = COMMUNITY
            updateUI()
        }

        btn_finish.setOnClickListener {
            if (DebouncedClickPredictor.shouldDoClick(btn_finish)) {
                // Guards against the -1 default by showing a toast instead of sending a request.
                if (currentSelected == -1) {
                    ViewUtils.showToast("请选择您的位置")
                    return@setOnClickListener
                }

                if (!isFinishing) {
                    showProgress()
                    // For example, choosing the community option sends "1".
                    locationViewModel.setLocation(currentSelected.toString())
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            ViewUtils.showToast("请完善您的位置信息")
            // Returning false without calling super skips the default back handling that begins on
            // key down, so the screen stays open.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun updateTextViewDrawable(textView: TextView?, isUsable: Boolean) {
        val drawable: Drawable? = if (isUsable) {
            ContextCompat.getDrawable(this@ChooseLocationActivity, R.drawable.location_selected)
        } else {
            ContextCompat.getDrawable(this@ChooseLocationActivity, R.drawable.location_unselected)
        }
        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
        // here; without them the icon would not show.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        // The icon goes in the right-hand slot of the text view.
        textView?.setCompoundDrawables(null, null, drawable, null)
    }

    private fun updateUI() {
        when (currentSelected) {
            PROFESSIONAL_STREET -> {
                tv_professional_street.isSelected = true
                tv_community.isSelected = false
                updateTextViewDrawable(tv_professional_street, true)
                updateTextViewDrawable(tv_community, false)
            }
            COMMUNITY -> {
                tv_professional_street.isSelected = false
                tv_community.isSelected = true
                updateTextViewDrawable(tv_professional_street, false)
                updateTextViewDrawable(tv_community, true)
            }
        }
        // Only the two constants reach here from the click listeners, and either one enables
        // submitting.
        btn_finish.isEnabled = true
    }

    companion object {
        const val PROFESSIONAL_STREET = 0
        const val COMMUNITY = 1
    }
}
