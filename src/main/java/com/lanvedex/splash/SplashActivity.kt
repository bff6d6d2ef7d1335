/*
 * Shows a splash image fetched through SplashViewModel, then routes the user onward. A targetId
 * extra opens a chat conversation; otherwise the user goes to the main screen or to login,
 * depending on login state. Until the privacy policy is accepted, a dialog blocks the flow, and
 * the only ways out are agreeing or quitting the process. Once it is accepted, a 2-second fallback
 * moves on if the image has not loaded. If the image arrives first, a countdown with a tap-to-skip
 * label starts instead. The flags isLoadFinish and isStopLoadImage keep these two paths from both
 * running.
 */
package com.lanvedex.splash

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fenlatra.base.BaseActivity
import com.lanvedex.R
import com.lanvedex.data.entity.home.StartAD
import com.lanvedex.databinding.ActivitySpashBinding
import com.lanvedex.libcommon.GlobalConstant
import com.lanvedex.libcommon.pref.AccountDataManager
import com.lanvedex.main.MainActivity
import com.lanvedex.util.LBRouter
import com.lanvedex.widget.dialog.PrivacyPolicyDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

class SplashActivity : BaseActivity() {

    /**
     * 倒计时时间
     */
    private var time = 2
    /**
     * Holds the countdown subscription. It is disposed on tap, on reaching zero and in onDestroy.
     */
    private var timeDisposed: Disposable? = null
    /**
     * 是否停止加载图片
     */
    private var isStopLoadImage = false
    /**
     * Set once the image has been shown; after that the 2-second fallback does nothing.
     */
    private var isLoadFinish = false

    private lateinit var mViewModel: SplashViewModel
    private lateinit var bd: ActivitySpashBinding
    var privacyPolicy: PrivacyPolicyDialog? = null

    /**
     * Runs when the splash image is ready. It does nothing if the fallback has already navigated
     * away. Otherwise it starts the countdown, or shows the privacy dialog when the policy is not
     * yet accepted.
     */
    private fun loadImageFinish() {
        if (isStopLoadImage) {
            return
        }
        isLoadFinish = true
        if (AccountDataManager.acceptPrivacy) {
            startTimer()
        } else {
            privacyPolicy?.show()
        }
    }

    /**
     * A non-empty targetId extra opens a private conversation with that id and title. A null or
     * empty one goes through startMain instead. This activity finishes either way.
     */
    private fun normalSkip() {
        val targetId: String? = intent?.getStringExtra("targetId")
        val title: String? = intent?.getStringExtra("title")
        if (targetId.isNullOrEmpty()) {
            startMain()
        } else {
            RongIM.getInstance().startConversation(
                this, Conversation.ConversationType.PRIVATE, targetId, title
            )
            finish()
        }
    }

    /**
     * Loads the ad picture as a Bitmap with full disk caching into a custom target, so that
     * completion can trigger loadImageFinish.
     */
    private fun onDataResult(startAD: StartAD) {
        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        val bitmapRequestBuilder = Glide.with(this).asBitmap().load(startAD.picUrl).apply(options)
        bitmapRequestBuilder.into(MyColorTarget(bd.ivLogo))
    }

    private fun privacy() {
        val title = getString(R.string.text_privacy_policy)
        LBRouter.navigateToWeb(GlobalConstant.getPrivacyPolicyUrl(), title)
    }

    private fun startMain() {
        if (AccountDataManager.isLogin()) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } else {
            LBRouter.navigateToLogin(this, false)
            finish()
        }
    }

    /**
     * Worked example with time = 2: the label shows "2s" at once and "1s" after one second. After
     * two seconds time reaches 0, the ticker is disposed, normalSkip runs, and "0s" is shown.
     * Tapping the label at any point disposes the ticker and skips right away.
     */
    private fun startTimer() {
        bd.tvTime.visibility = View.VISIBLE

        bd.tvTime.setOnClickListener {
            timeDisposed?.dispose()
            normalSkip()
        }
        updateTime()
        // interval emits on a background scheduler, so results are moved to the main thread before
        // views are updated or activities started.
        timeDisposed = Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { x: Long? ->
                time--
                if (time <= 0) {
                    timeDisposed?.dispose()
                    normalSkip()
                }
                if (time >= 0) {
                    updateTime()
                }
            })
    }

    /**
     * This is the 2-second fallback. If the image has not arrived, it marks loading as abandoned
     * so that a late image is ignored, then navigates on.
     */
    private fun tryStopLoadImage() {
        if (isLoadFinish) {
            return
        }
        isStopLoadImage = true
        normalSkip()
    }

    private fun updateTime() {
        bd.tvTime.text = "${time}s 跳过"
    }

    private fun userAgreement() {
        val url = GlobalConstant.getServiceAgreementUrl()
        val title = getString(R.string.text_service_agreement)
        LBRouter.navigateToWeb(url, title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spash)
        setFullScreenStableDarkMode(false)
        AccountDataManager.updateFix()

        // Launches that carry the isFromLinkedME extra skip the splash, the privacy check and the
        // ad, and pass the flag on to MainActivity.
        if (intent.getBooleanExtra("isFromLinkedME", false)) {
            startActivity(
                Intent(this, MainActivity::class.java).putExtra(
                    "isFromLinkedME", true
                )
            )
            finish()
            return
        }
        privacyPolicy = PrivacyPolicyDialog(this,this)
        bd = getBinding()
        mViewModel = getViewModel(SplashViewModel::class.java)
        // Each ad result from the view model goes to onDataResult while this activity is active.
        mViewModel.mlist.observe(this, Observer<StartAD> { t -> onDataResult(t) })
        // The countdown label stays hidden until startTimer makes it visible.
        bd.tvTime.visibility = View.INVISIBLE
        mViewModel.getStartAD()

        privacyPolicy?.setPrivacyListener(object : PrivacyPolicyDialog.PrivacyListener {
            override fun onAgree() {
                // Agreeing records the acceptance and navigates at once, without waiting for the
                // image or the countdown.
                AccountDataManager.acceptPrivacy = true
                normalSkip()
            }

            override fun onQuit() {
                // exitProcess(0) ends the whole process, not just this screen.
                finish()
                exitProcess(0)
            }

            override fun readPrivacy() {
                privacy()
            }

            override fun readUserAgreement() {
                userAgreement()
            }
        })

        // 已经同意政策则2秒跳过
        if (AccountDataManager.acceptPrivacy) {
            // Gives users who have already accepted at most 2 seconds of waiting for the image.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    tryStopLoadImage()
                }
            },2000)
        } else {
            privacyPolicy?.show()
        }


    }

    /**
     * Stops the ticker so it cannot call normalSkip after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timeDisposed?.dispose()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            finish()
            exitProcess(0)
        }
        // Returning true consumes every key, so no key gets default handling here.
        return true

    }

    /**
     * A Glide target that puts the bitmap into the given ImageView and reports completion through
     * loadImageFinish. When cleared, it shows the placeholder, which may be null.
     */
    inner class MyColorTarget(private val view: ImageView) :
        CustomTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            view.setImageBitmap(resource)
            loadImageFinish()
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            view.setImageDrawable(placeholder)
        }
    }
}
