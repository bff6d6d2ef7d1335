package com.lanvedex.voiceSearch

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.lanvedex.databinding.VoiceSearchDialogBinding

/**
 * 语音搜索 Dialog, shown while the recognizer listens: a volume bar that follows the voice, the
 * text recognised so far, and after a failed session a button to listen again. Closing it (the
 * close button or back) tells the listener, which stops the recognizer.
 */
class VoiceRecordDialog(context: Context) : Dialog(context) {

    interface OnItemClickListener {
        fun onClickClose()
        fun onClickReStartRecord()
    }

    private val bd = VoiceSearchDialogBinding.inflate(LayoutInflater.from(context))
    private var mListener: OnItemClickListener? = null

    init {
        setContentView(bd.root)
        setCanceledOnTouchOutside(false)
        bd.pbVolume.max = 100
        bd.ivClose.setOnClickListener {
            mListener?.onClickClose()
            dismiss()
        }
        setOnCancelListener { mListener?.onClickClose() }
        bd.tvRestart.setOnClickListener { mListener?.onClickReStartRecord() }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    /**
     * Every session starts from the listening state, also when the dialog is already up.
     */
    override fun show() {
        bd.tvTips.text = "请说出您要搜索的商品"
        bd.tvResult.text = ""
        bd.tvRestart.visibility = View.GONE
        bd.pbVolume.progress = 0
        super.show()
    }

    /**
     * percent runs from 0 to 1.
     */
    fun onVolumeChanged(percent: Float) {
        bd.pbVolume.progress = (percent * 100).toInt()
    }

    fun onRecordingResult(text: String) {
        bd.tvResult.text = text
    }

    fun onRecordFailed() {
        bd.tvTips.text = "没有听清，请再说一次"
        bd.pbVolume.progress = 0
        bd.tvRestart.visibility = View.VISIBLE
    }
}
