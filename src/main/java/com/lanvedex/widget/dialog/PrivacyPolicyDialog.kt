/*
 * Shows a full-width, centered consent dialog with a styled privacy message and agree/quit
 * buttons, and reports the user's choice through PrivacyListener. The constructor inflates the
 * layout and sets the window attributes; onCreate then wires the buttons and builds the message
 * text. Setting a listener is optional, and each callback checks whether one was set, so without
 * it the buttons only dismiss the dialog and the links do nothing.
 */
package com.lanvedex.widget.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.lanvedex.R
import com.lanvedex.libcommon.utils.SpanUtils

class PrivacyPolicyDialog(context: Context, var activity: AppCompatActivity) : AlertDialog(context,R.style.AppCommonDialog) {


    var root: View? = null
    var orderId : String = ""
    /**
     * Stays unset until setPrivacyListener is called, so every use is guarded with isInitialized
     * to avoid an UninitializedPropertyAccessException.
     */
    private lateinit var privacyListener: PrivacyListener

    fun setPrivacyListener(listener: PrivacyListener) {
        privacyListener = listener
    }

    init {
        // Inflated here rather than in onCreate, so root already exists when initViewAndEvent
        // looks up its children.
        root = View.inflate(context,R.layout.dialog_privacy_policy,null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setView(root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0,0,0,0)
        val attributes = window?.attributes
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog spans the screen width and fits
        // its content height.
        attributes?.width = -1
        attributes?.height = -2
        attributes?.gravity = Gravity.CENTER
    }

    interface PrivacyListener{
        fun onAgree()
        fun onQuit()
        fun readPrivacy()
        fun readUserAgreement()
    }

    /**
     * Click handlers and text are set here, not in init, because they need the dialog to have been
     * created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so the user must choose agree or
        // quit.
        setCancelable(false)
        initViewAndEvent()
    }

    private fun initViewAndEvent() {
        root?.findViewById<TextView>(R.id.tv_agree)?.setOnClickListener {
            if (::privacyListener.isInitialized) privacyListener.onAgree()
            // The dialog is dismissed even when no listener is set.
            dismiss()
        }

        root?.findViewById<TextView>(R.id.tv_quit)?.setOnClickListener {
            if (::privacyListener.isInitialized) privacyListener.onQuit()
            dismiss()
        }
        SpanUtils.with(root?.findViewById(R.id.tv_content)).run {
            append("感谢您对示例商城一直以来的信任和支持！")
            append("\n")
            append("我们依据最新的监管要求更新了示例商城")
            // The colour, click span and underline set in this block style only the bracketed
            // title, which acts as a link to readPrivacy.
            append("《隐私权政策》").apply {
                setForegroundColor(Color.parseColor("#B68B48"))
                setClickSpan(object : SpanUtils.NoRefCopySpan() {
                    override fun onClick(widget: View) {
                        if (::privacyListener.isInitialized) privacyListener.readPrivacy()
                    }
                })
                setUnderline()
            }
            append("与")
            append("《服务协议》").apply {
                setForegroundColor(Color.parseColor("#B68B48"))
                setClickSpan(object : SpanUtils.NoRefCopySpan() {
                    override fun onClick(widget: View) {
                        if (::privacyListener.isInitialized) privacyListener.readUserAgreement()
                    }
                })
                setUnderline()
            }
            append("特向您说明如下：")
            append("\n")
            append("1、为向您提供交易相关的基本功能，我们会收集、使用必要的信息；")
            append("\n")
            append("2、为保障您的账号与使用安全，您需要授权我们获取您的设备权限，您有权拒绝或取消授权，取消后将不影响您使用我们提供的其他服务；")
            append("\n")
            append("3、为您展示所在地区的店铺，您需要授权我们获取您的位置权限，您有权拒绝或取消授权；取消后将不影响您使用我们提供的其他服务；")
            append("\n")
            append("4、通知您我们最新的促销活动，您需要授权我们获取您的通知权限，您有权拒绝或取消授权；取消后将不影响您使用我们提供的其他服务；")
            append("\n")
            append("5、为您提供店铺的联系方式，您需要授权我们获取您的拔打电话权限，您有权拒绝或取消授权；取消后将不影响您使用我们提供的其他服务；")
            append("\n")
            append("6、我们会采用业界先进的安全措施保护您的信息安全；")
            append("\n")
            append("7、未经您同意，我们不会从第三方获取、共享或向其提供您的信息；")
            append("\n")
            // Nothing appears until create() runs at the end of the chain and builds the assembled
            // text into tv_content.
            append("8、您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。")
        }.create()
    }

}
