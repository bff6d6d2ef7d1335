/*
 * Places a floating view in the bottom-end corner of the host activity's content frame. When
 * tapped, it acts on the cached GlobalViewHelper.user isStore code: it opens an activity by class
 * name, refetches the user through UserDataSource, navigates with ARouter, or shows a dialog. The
 * constructor registers the helper as a lifecycle observer and attaches the view hidden. Callers
 * then call setClickListener to wire the tap, showGlobalView to reveal it, and optionally
 * initListener to be told when a review succeeds. isRunning keeps the network refresh to one
 * request at a time, and the ON_DESTROY callback drops the view, root and listener references.
 */
package com.lanvedex.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.alibaba.android.arouter.launcher.ARouter
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import com.lanvedex.R
import com.lanvedex.data.entity.store.StoreStatus
import com.lanvedex.data.entity.userinfo.User
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.source.remote.source.UserDataSource
import com.lanvedex.libcommon.helper.GlobalViewHelper
import com.lanvedex.libcommon.utils.ScreenUtil
import com.lanvedex.listener.StateChangeListener
import com.lanvedex.network.exception.HttpResultException

import io.reactivex.functions.Consumer

/**
 * context must be an AppCompatActivity, because init casts it to reach the window's content view;
 * any other Context type throws ClassCastException there.
 */
class StoreStateCheckHelper(
    var lifecycleOwner: LifecycleOwner,
    var context: Context
) : LifecycleObserver {

    /**
     * Inflated without a parent so init can attach it with its own FrameLayout params; set to null
     * by remove.
     */
    private var globalView: View? =
        LayoutInflater.from(context).inflate(R.layout.view_global, null, false)
    /**
     * True while a getUserInfo request is in flight; cleared by the success consumer and by each
     * of the three overridden error callbacks.
     */
    var isRunning = false
    var listener: StateChangeListener? = null
    var rootView: ViewGroup? = null
    private var dialog:AlertDialog?=null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        rootView =
            (context as AppCompatActivity).window.findViewById(android.R.id.content)
        globalView?.apply {
            // Only attach when the view has no parent, since addView on a view that already has a
            // parent throws IllegalStateException; both branches leave it hidden.
            if (this.parent == null) {
                var params =
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                params.apply {
                    gravity = Gravity.BOTTOM or Gravity.END
                    // The bottom margin is 70dp converted to pixels, which lifts the view above
                    // the bottom edge of the content frame.
                    setMargins(0, 0, 0, ScreenUtil.dip2px(this@StoreStateCheckHelper.context, 70f))
                }
                this@StoreStateCheckHelper.rootView?.addView(globalView, params)
                hideGlobalView()
            } else{
                hideGlobalView()
            }
        }
    }

    /**
     * Runs when the owner is destroyed; hideGlobalView and showGlobalView dereference globalView
     * with !!, so they must only be called before this point.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun remove() {
        listener = null
        globalView = null
        rootView = null
    }

    fun setClickListener() {
        globalView?.setOnClickListener {
            // With no cached user a tap does nothing, and an isStore value outside the four
            // handled codes also falls through without any action.
            if (GlobalViewHelper.user == null) {
                return@setOnClickListener
            }
            when (GlobalViewHelper.user?.isStore) {
                "-1" -> {
                    val intent = Intent()
                    // The ComponentName takes its package from context, so the target class must
                    // live in this app's package.
                    val compontentName = ComponentName(context, "com.lanvedex.main.mine.AuthenticationPrivilegesActivity")
                    intent.component = compontentName
                    context.startActivity(intent)
                }
                "0" -> {
                    // For this code the status is refetched from the server instead of trusting
                    // the cached value.
                    updateStoreState()
                }
                "1" -> {
                    // Passes normal_back as false plus two flags that are true only when the
                    // cached strings equal "1".
                    ARouter.getInstance().build("/store/complete")
                        .withBoolean(
                            "normal_back",
                            false
                        )
                        .withBoolean("isQuickAuthentication",
                            GlobalViewHelper.user!!.isFastAuthentication == "1")
                        .withBoolean("isSetLocation",
                            GlobalViewHelper.user!!.isSetLocation == "1")
                        .navigation()
                }
                "2" -> {
                    val builder = AlertDialog.Builder(context)
                    builder.apply {
                        setTitle("提示")
                        setMessage(R.string.review_failed)
                        setCancelable(false)
                        setPositiveButton("确定") { dialog, _ ->
                            dialog?.dismiss()
                            // Confirming leads to the complete-store-info screen through LBRouter,
                            // with the same two flags derived from the cached user.
                            LBRouter.navigateToCompleteStoreInfo(false,GlobalViewHelper.user?.isFastAuthentication == "1",GlobalViewHelper.user?.isSetLocation == "1")
                        }
                        setNegativeButton("取消") { dialog, _ ->
                            dialog?.dismiss()
                        }
                    }
                    val dialog = builder.create()
                    dialog.show()
                }
            }
        }
    }

    fun hideGlobalView() {
        globalView!!.visibility = View.INVISIBLE
    }

    fun showGlobalView() {
        globalView!!.visibility = View.VISIBLE
        if (GlobalViewHelper.judgeGlobalViewWillVisual()) {
            globalView!!.visibility = View.VISIBLE
        } else {
            hideGlobalView()
        }
    }

    fun initListener(listener: StateChangeListener) {
        this.listener = listener
    }

    private fun updateStoreState() {
        // Repeated taps are dropped while a request is outstanding, so a double tap sends one
        // request.
        if (isRunning) {
            return
        }
        isRunning = true

        // bindToLifecycle ties the subscription to lifecycleOwner, so it is disposed as the
        // owner's lifecycle ends.
        UserDataSource.getUserInfo()
            .bindToLifecycle(lifecycleOwner)
            .subscribe(object : Consumer<User> {
                override fun accept(user: User) {
                    isRunning = false
                    // Only three codes are handled; any other returned isStore just clears
                    // isRunning with no visible change.
                    if (user.isStore == StoreStatus.UNDER_REVIEW.code) {
                        val builder = AlertDialog.Builder(context)
                        builder.apply {
                            setTitle("提示")
                            setMessage(R.string.text_under_review)
                            setCancelable(false)
                            setPositiveButton("确定") { dialog, _ ->
                                dialog?.dismiss()
                            }
                            setNegativeButton("取消") { dialog, _ ->
                                dialog?.dismiss()
                            }
                        }
                        val dialog = builder.create()
                        dialog.show()
                    } else if (user.isStore == StoreStatus.REVIEW_SUCCESS.code) {
                        ViewUtils.showToast("认证成功")
                        // The shared cached state is updated so later taps and visibility checks
                        // see success, and the user is persisted only when it carries a non-empty
                        // id.
                        GlobalViewHelper.updateStoreState(StoreStatus.REVIEW_SUCCESS.code)
                        if (user.id.isNotEmpty()) {
                            AccountManager.saveUserAndToken(user)
                        }
                        listener?.onRefreshData()
                        hideGlobalView()
                    } else if (user.isStore == StoreStatus.REVIEW_FAILED.code) {
                        val builder = AlertDialog.Builder(context)
                        builder.apply {
                            setTitle("提示")
                            setMessage(R.string.review_failed)
                            setCancelable(false)
                            setPositiveButton("确定") { dialog, _ ->
                                dialog?.dismiss()
                                LBRouter.navigateToCompleteStoreInfo(false,GlobalViewHelper.user?.isFastAuthentication == "1",GlobalViewHelper.user?.isSetLocation == "1")
                            }
                            setNegativeButton("取消") { dialog, _ ->
                                dialog?.dismiss()
                            }
                        }
                        val dialog = builder.create()
                        dialog.show()
                    }
                }
            }, object : HttpExceptionConsumer() {
                // Each error path runs the base handler and then clears isRunning, so the next tap
                // can retry.
                override fun onNetworkError(t: HttpResultException) {
                    super.onNetworkError(t)
                    isRunning = false
                }

                override fun onOtherError(t: HttpResultException) {
                    super.onOtherError(t)
                    isRunning = false
                }

                override fun onTokenError(t: HttpResultException) {
                    super.onTokenError(t)
                    isRunning = false
                }
            })
    }
}
