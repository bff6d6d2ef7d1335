/*
 * Shows a store's search history as tag chips in a flexbox and starts a search from typed text, a
 * tapped chip or speech captured by the iFlytek recognizer. History arrives through the view
 * model's searchHistoryObserver, and each new list rebuilds the chips with a fold or unfold arrow.
 * The voice path runs from the bottom bar's click to a permission request, then setParam and
 * startListening, and the listener's results go to printResult, which merges partial text and, on
 * the last result, saves it and navigates. onCreate must inject the route arguments and create
 * mIat before any of this runs, and onPause and onDestroy cancel recognition.
 */
package com.lanvedex.store.history

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.iflytek.cloud.ErrorCode
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechConstant
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.fenlatra.base.BaseAppCompatActivity
import com.fenlatra.helper.InputMethodStateListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.lanvedex.R
import com.lanvedex.android.R as AndroidR
import com.lanvedex.ext.hideKeyboard
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils
import com.lanvedex.voiceSearch.JsonParser
import com.lanvedex.voiceSearch.VoiceRecordDialog
import kotlinx.android.synthetic.main.activity_store_history.*
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/history/story")
class StoreHistoryActivity : BaseAppCompatActivity() {

    private val TAG = StoreHistoryActivity::class.java.simpleName

    /**
     * Filled from the "store_id" route extra by the ARouter inject call in onCreate; it stays
     * empty if the extra is absent.
     */
    @Autowired(name = "store_id")
    @JvmField
    var storeId: String = ""

    /* 语音识别 */
    private lateinit var mIat: SpeechRecognizer
    /**
     * Keyed by each partial result's sn and kept in insertion order, so joining the values follows
     * arrival order. A repeated sn replaces its text in place. Cleared when speech begins.
     */
    private val mIatResults = linkedMapOf<String, String>()
    private var mVoiceDialog: VoiceRecordDialog? = null
    private var storeHistoryViewModel: StoreHistoryViewModel? = null

    companion object {
        const val SHOW_ITEM_SIZE = 8
        /**
         * Lives in the companion, so the fold state is shared by every instance and outlives a
         * recreated activity. True means only the first SHOW_ITEM_SIZE chips are shown.
         */
        var hasFolded = true
    }

    /**
     * 听写监听器。
     */
    private val mRecognizerListener by lazy {
        object : RecognizerListener {

            override fun onBeginOfSpeech() {
                // Drops text from the previous session so printResult only concatenates segments
                // of this utterance.
                mIatResults.clear()
                mVoiceDialog?.show()
            }

            override fun onError(error: SpeechError) {
                mVoiceDialog?.onRecordFailed()
                showToast(error.getPlainDescription(true))
            }

            override fun onEndOfSpeech() {
            }

            override fun onResult(results: RecognizerResult, isLast: Boolean) {
                // resultType is a constant "json", so every result reaches printResult.
                if (resultType == "json") {
                    printResult(results, isLast)
                }
            }

            override fun onVolumeChanged(volume: Int, data: ByteArray) {
                // Maps the recognizer volume onto 0..1 for the dialog: 4 gives 0.4, and 15 gives
                // 1.5, which is capped to 1.
                var value = volume / 10f
                if (value > 1) {
                    value = 1f
                }
                mVoiceDialog?.onVolumeChanged(value)
            }

            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
            }
        }
    }

    /**
     * 初始化监听器。
     */
    private val mInitListener: InitListener by lazy {
        // The init result code is ignored; a failed start shows up later as a non-SUCCESS return
        // from startListening.
        InitListener {
        }
    }

    private val mEngineType = SpeechConstant.TYPE_CLOUD

    //支持语言类型
    private var language: String = "zh_cn"

    private val resultType = "json"


    /**
     * FlexboxLayout 添加箭头item
     */
    private fun addFoldView(b: List<String>) {
        // The arrow is turned 180 degrees to point up and marks the list as expanded. Clicking it
        // rebuilds the chips as the first eight plus an unfold arrow.
        val inflate = LayoutInflater.from(this).inflate(R.layout.item_tag_more, fbl_history, false)
        val foldImg = inflate as ImageView
        foldImg.rotation = 180f
        hasFolded = false
        fbl_history.addView(foldImg)

        foldImg.setOnClickListener {
            fbl_history.removeAllViews()
            addTagItem(b.take(SHOW_ITEM_SIZE))
            addUnfoldView(b)
        }
    }

    private fun addTagItem(list: List<String>) {
        list.forEach { keyWord ->
            val tagButton = LayoutInflater.from(this).inflate(R.layout.item_search_history, fbl_history, false)
            fbl_history.addView(tagButton)
            tagButton.findViewById<TextView>(AndroidR.id.tv_tag).text = keyWord
            tagButton.setOnClickListener {
                clickItemToSearch(keyWord)
            }
        }
    }

    /**
     * FlexboxLayout 添加展开item
     */
    private fun addUnfoldView(b: List<String>) {
        val inflate = LayoutInflater.from(this).inflate(R.layout.item_tag_more, fbl_history, false)
        val unfoldImg = inflate as ImageView
        fbl_history.addView(unfoldImg)
        hasFolded = true
        unfoldImg.setOnClickListener {
            // After eight chips the unfold arrow sits at index SHOW_ITEM_SIZE, so this removes
            // just the arrow before the extra chips are appended.
            fbl_history.removeViewAt(SHOW_ITEM_SIZE)
            // With more than 20 entries only the last 12 are appended. For example, 25 entries
            // show the first 8 and the last 12, while 15 entries append the last 7 after the first
            // 8.
            if (b.size > SHOW_ITEM_SIZE * 2 + 4) {
                addTagItem(b.takeLast(SHOW_ITEM_SIZE + 4))
            } else {
                addTagItem(b.takeLast(b.size - SHOW_ITEM_SIZE))
            }
            addFoldView(b)
        }
    }

    /**
     * Shared by chip taps and the keyboard search action. Saving, then reloading, makes the
     * observer rebuild the chips with the keyword included before the result page opens.
     */
    fun clickItemToSearch(keyWord: String){
        storeHistoryViewModel?.addSearchHistory(keyWord)
        fet_search.setText(keyWord)
        fet_search.setSelection(keyWord.length)
        storeHistoryViewModel?.getSearchHistory()
        LBRouter.navigateToSearchResult(storeId, keyWord)
    }
    private fun hideHistoryView() {
        layout_search_history.visibility = GONE
    }

    private fun initViewAndEvent() {
        iv_delete_all_history.setOnClickListener {
            //删除历史记录
            showClearConfirmDialog()
        }
        tv_search.setOnClickListener {
            finish()
        }
        fet_search.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = fet_search.text.toString()
                // Only blank input is rejected; a non-blank keyword is passed on untrimmed.
                if (keyword.trim().isEmpty()) {
                    ViewUtils.showToast(R.string.text_tip_input_not_valid)
                } else {
                    hideKeyboard()
                    clickItemToSearch(fet_search.text.toString())
                }
                // Returning true consumes the search action so the IME does not handle it again.
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })
        layout_bottom.setOnClickListener {
            requestRecordAudio()
        }
        // The voice bar is visible only while the soft keyboard is open.
        layout_root.viewTreeObserver.addOnGlobalLayoutListener(object : InputMethodStateListener(layout_root) {
            // 键盘显示时回调
            override fun onKeyboardShow(keyboardHeight: Int) {
                layout_bottom.visibility = View.VISIBLE
            }

            // 键盘隐藏时回调
            override fun onKeyboardHide() {
                layout_bottom.visibility = View.GONE
            }

        })
    }

    private fun initViewModel() {
        // The list is requested before observing; an empty list hides the whole history section.
        storeHistoryViewModel?.getSearchHistory()
        storeHistoryViewModel?.let {
            it.searchHistoryObserver.observe(this, Observer {
                if (it.isEmpty())
                    hideHistoryView() else showSearchHistory(it)
            })
        }
    }

    private fun printResult(results: RecognizerResult, isLast: Boolean) {
        val resultString = results.resultString
        // JsonParser turns the raw JSON into plain text, while sn is read separately to order the
        // segments.
        val text = JsonParser.parseIatResult(resultString)

        var sn: String? = null
        // 读取json结果中的sn字段
        try {
            val resultJson = JSONObject(resultString)
            // optString returns an empty string when "sn" is missing, so sn is null only when the
            // JSON fails to parse, and then the segment is not stored.
            sn = resultJson.optString("sn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (sn != null) {
            mIatResults.put(sn, text)
        }

        val resultBuffer = StringBuffer()
        // Joins all segments so far, so each partial result updates the field with the full text;
        // segments "ab" with sn 1 and "cd" with sn 2 give "abcd".
        for (key in mIatResults.keys) {
            resultBuffer.append(mIatResults[key])
        }
        val content = resultBuffer.toString()

        if (content.isNotEmpty()) {
            fet_search.setText(content)
            fet_search.setSelection(content.length)

            mVoiceDialog?.onRecordingResult(content)
        }

        // A last result with no text counts as a failed recording and leaves the dialog open for a
        // retry.
        if (content.isEmpty() && isLast) {
            mVoiceDialog?.onRecordFailed()
        }

        // Only the final, non-empty result saves the text to history and opens the search results.
        if (content.isNotEmpty() && isLast) {
            mVoiceDialog?.dismiss()
            storeHistoryViewModel?.addSearchHistory(content)
            storeHistoryViewModel?.getSearchHistory()
            LBRouter.navigateToSearchResult(storeId, content)
        }
    }

    @SuppressLint("CheckResult")
    private fun requestRecordAudio() {
        val rxPermissions = RxPermissions(this)
        // The permission result arrives asynchronously; recording starts only when it is granted.
        rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe {
                    if (it) {
                        startRecording()
                    } else {
                        showToast("录音失败，请检查是否开启录音权限")
                    }
                }
    }

    private fun showClearConfirmDialog() {
        AlertDialog.Builder(this)
                .setTitle(R.string.title_dialog_delete)
                .setMessage(R.string.message_delete_search_history)
                .setPositiveButton(R.string.text_confirm) { dialog, _ ->
                    storeHistoryViewModel?.clearSearchHistory()
                    hideHistoryView()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.text_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .create().show()
    }

    private fun showSearchHistory(list: List<String>?) {
        if (list == null || list.isEmpty()) {
            layout_search_history.visibility = GONE
        } else {
            layout_search_history.visibility = VISIBLE
            fbl_history.removeAllViews()

            // Above eight entries the fold state picks the layout: folded shows the first eight
            // plus an unfold arrow, expanded shows all plus a fold arrow. The add methods flip
            // hasFolded themselves.
            if (list.size > SHOW_ITEM_SIZE) {
                if (hasFolded) {
                    addTagItem(list.take(SHOW_ITEM_SIZE))
                    addUnfoldView(list)
                } else {
                    addTagItem(list)
                    addFoldView(list)//已展开，添加折叠箭头
                }
            } else {
                addTagItem(list)
                // A short list has no arrow, so the state is reset and a later long list starts
                // folded.
                hasFolded = true//没有点折叠按钮，默认为收起
            }
        }
    }

    private fun startRecording() {
        // One dialog is created and reused, but its listener is set again on every start,
        // including restarts from the dialog.
        if (mVoiceDialog == null) {
            mVoiceDialog = VoiceRecordDialog(this)
        }
        mVoiceDialog?.setOnItemClickListener(object : VoiceRecordDialog.OnItemClickListener {
            override fun onClickReStartRecord() {
                startRecording()
            }

            override fun onClickClose() {
                mIat.cancel()
            }
        })
        // Parameters are reset and applied before every listening session.
        setParam()

        val result = mIat.startListening(mRecognizerListener)
        if (result != ErrorCode.SUCCESS) {
            showToast("录音失败，请检查是否开启录音权限")
        }
    }

    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {

        }
    }

    override fun onBackPressed() {
        // Recognition is cancelled only when the voice dialog is still showing at the time of the
        // back press.
        super.onBackPressed()
        if (mVoiceDialog?.isShowing == true) {
            mIat.cancel()
            mVoiceDialog?.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the layout must exist before the synthetic views are used, and inject
        // must run before storeId is read.
        setContentView(R.layout.activity_store_history)
        ARouter.getInstance().inject(this)
        storeHistoryViewModel = getViewModel(StoreHistoryViewModel::class.java)
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener)
        initViewAndEvent()
        if (storeId.isNotEmpty()) {
            // The store id is handed over before initViewModel requests the history.
            storeHistoryViewModel?.initStoreId(storeId)
        }
        initViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancel stops a running session before the recognizer is released.
        mIat.cancel()
        mIat.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen ends any session and closes the dialog, so a later start begins
        // fresh.
        mIat.cancel()
        mVoiceDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Logs one analytics event each time the page is resumed.
        MobclickAgent.onEvent(context, "Page_Search")
    }

    fun setParam() {
        // Clear Cache，清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null)

        // Set Engine Type，设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType)

        // Set Result Type，设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType)

        // Mandarin Chinese also sets the accent; any other language sets only the language code.
        if (language == "zh_cn") {
            val lag = "language:$language"
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn")
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, "mandarin")
        } else {
            mIat.setParameter(SpeechConstant.LANGUAGE, language)
        }

        // 设置语音前端点，语音后端点
        mIat.setParameter(SpeechConstant.VAD_BOS, "3000")
        // The engine uses these as silence limits for endpoint detection, at the start and end of
        // speech.
        mIat.setParameter(SpeechConstant.VAD_EOS, "2000")

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点;
        mIat.setParameter(SpeechConstant.ASR_PTT, "0")

        // 设置音频格式和保存路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav")
        // The recorded audio is written as a WAV file under the external storage root.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory().toString() + "/msc/iat.wav")
    }
}
