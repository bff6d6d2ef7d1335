/*
 * Runs the search entry screen: a text field, hot keywords and recent searches drawn as tag views
 * in two flexbox layouts, and voice input through a cloud speech recognizer. Typed searches,
 * tapped tags and final voice results all store the keyword through SearchHistoryViewModel, ask it
 * for the history again and open the result list. The view model's two LiveData streams redraw the
 * hot and history areas each time they emit. The recognizer is created in onCreate, set up by
 * setParam before each listening session, cancelled in onPause and destroyed in onDestroy, while
 * mIatResults gathers the recognized pieces of one session.
 */
package com.lanvedex.search.history

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.flexbox.FlexboxLayout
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
import com.lanvedex.ext.hideKeyboard
import com.lanvedex.search.entity.SearchKeyWordEntity
import com.lanvedex.util.LBRouter
import com.lanvedex.util.ViewUtils
import com.lanvedex.voiceSearch.JsonParser
import com.lanvedex.voiceSearch.VoiceRecordDialog
import kotlinx.android.synthetic.main.activity_search_main.*
import org.json.JSONException
import org.json.JSONObject

/**
 * 搜索历史界面
 */

@Route(path = "/search/main")
class SearchMainActivity : BaseAppCompatActivity() {

    companion object {
        /**
         * Number of history tags shown while folded; it is also the child index of the expand
         * button, because that button is added straight after the first SHOW_ITEM_SIZE tags.
         */
        const val SHOW_ITEM_SIZE = 8
        /**
         * Lives in the companion, so it is shared by every instance of this screen and keeps its
         * value across recreations in the same process; showSearchHistory reads it to choose the
         * folded or unfolded layout.
         */
        var hasFolded = true
    }

    private val TAG = this::class.java.simpleName

    private var searchHistoryViewModel: SearchHistoryViewModel? = null

    private var mVoiceDialog: VoiceRecordDialog? = null

    private lateinit var mIat: SpeechRecognizer


    /**
     * Keyed by each result's sn value; LinkedHashMap keeps arrival order, so joining the values
     * rebuilds the sentence, and a repeated sn overwrites its earlier piece instead of adding a
     * copy.
     */
    private val mIatResults = LinkedHashMap<String, String>()
    private val mRecognizerListener by lazy {
        object : RecognizerListener {
            override fun onVolumeChanged(volume: Int, data: ByteArray) {
                // Maps the volume onto 0..1 for the dialog: volume 7 gives 0.7, while 15 gives 1.5
                // and is capped to 1.
                var percent = volume.toFloat() / 10
                if (percent > 1) percent = 1f
                mVoiceDialog?.onVolumeChanged(percent)
            }

            override fun onBeginOfSpeech() {
                // Starts each session with an empty map so text from a previous recording is not
                // joined to the new one.
                mIatResults.clear()
                mVoiceDialog?.show()
            }

            override fun onEndOfSpeech() {
            }

            override fun onResult(results: RecognizerResult, isLast: Boolean) {
                // Only JSON results are handled, which matches the RESULT_TYPE that setParam sets.
                if (resultType == "json") {
                    printResult(results, isLast)
                }
            }

            override fun onError(error: SpeechError) {
                mVoiceDialog?.onRecordFailed()
                showToast(error.getPlainDescription(true))
            }

            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
            }
        }
    }

    /**
     * Called once per partial result, so it rebuilds the full text from every piece received so
     * far rather than from the current result alone.
     */
    private fun printResult(results: RecognizerResult, isLast: Boolean) {
        val text = JsonParser.parseIatResult(results.resultString)

        var sn: String? = null
        // 读取json结果中的sn字段
        try {
            val resultJson = JSONObject(results.resultString)
            // If the JSON fails to parse, sn stays null and this piece is dropped from
            // mIatResults, though text was already parsed from it.
            sn = resultJson.optString("sn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        sn?.let { mIatResults[sn] = text }

        val resultBuffer = StringBuffer()
        // Pieces with sn 1 "ab" and sn 2 "cd" give "abcd".
        for (key in mIatResults.keys) {
            resultBuffer.append(mIatResults[key])
        }

        val resultStr = resultBuffer.toString()
        if (resultStr.isNotEmpty()) {
            // Non-empty interim text is copied into the field with the cursor at its end, so the
            // user sees the recognition grow.
            fet_search.setText(resultStr)
            fet_search.setSelection(resultStr.length)
            mVoiceDialog?.onRecordingResult(resultStr)
        }
        // A final result with no text at all puts the dialog into its failed state.
        if (resultStr.isEmpty() && isLast) {
            mVoiceDialog?.onRecordFailed()
        }
        // On the last result with text, the same steps as clickItemToSearch run: close the dialog,
        // store the keyword, refresh the history and open the result list.
        if (resultStr.isNotEmpty() && isLast) {
            mVoiceDialog?.dismiss()
            searchHistoryViewModel?.addSearchHistory(resultStr)
            searchHistoryViewModel?.getSearchHistory()
            LBRouter.navigateToSearchList(this, resultStr)
        }
    }


    private val mInitListener by lazy {
        InitListener {
        }
    }

    override fun getLifecycleObserver(): LifecycleObserver {
        return object : LifecycleObserver {

        }
    }

    // 引擎类型
    private val mEngineType = SpeechConstant.TYPE_CLOUD

    private var language = "zh_cn"
    private val resultType = "json"

    override fun onBackPressed() {
        super.onBackPressed()
        // Stops a session still in progress so the recognizer does not keep listening behind the
        // dialog.
        if (mVoiceDialog?.isShowing == true) {
            mIat.cancel()
            mVoiceDialog?.dismiss()
        }
    }

    @SuppressLint("CheckResult")
    private fun requestRecordAudio() {
        RxPermissions(this)
            .request(Manifest.permission.RECORD_AUDIO)
            .subscribe { granted ->
                if (granted) {
                    // Recording starts only after the RECORD_AUDIO grant arrives; a denial shows a
                    // toast and does nothing else.
                    startRecording()
                } else {
                    showToast("录音失败，请检查是否开启录音权限")
                }
            }
    }

    private fun startRecording() {
        // The dialog is created once and reused; its listener is set again on every call.
        if (mVoiceDialog == null) {
            mVoiceDialog = VoiceRecordDialog(this)
        }
        mVoiceDialog?.setOnItemClickListener(object : VoiceRecordDialog.OnItemClickListener {
            override fun onClickClose() {
                mIat.cancel()
            }

            override fun onClickReStartRecord() {
                // Restarting runs the whole method again, so parameters are reset before a new
                // session begins.
                startRecording()
            }
        })

        setParam()
        // The dialog is not shown here; it appears when the recognizer reports onBeginOfSpeech.
        val ret = mIat.startListening(mRecognizerListener)
        if (ret != ErrorCode.SUCCESS) {
            showToast("录音失败，请检查是否开启录音权限")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_main)

        searchHistoryViewModel = ViewModelProviders.of(this).get(SearchHistoryViewModel::class.java)

        // mIat is lateinit and is assigned only here, so onPause, onDestroy and the dialog
        // callbacks rely on onCreate having run.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener)

        initViewAndEvent()
        initViewModelData()
    }

    override fun onRestart() {
        super.onRestart()
        // Puts the cursor back at the end of the text when the user comes back from the result
        // list.
        fet_search.setSelection(fet_search.text.length)
    }

    /**
     * 初始化点击事件
     */
    private fun initViewAndEvent() {
        iv_delete_all_history.setOnClickListener {
            showClearConfirmDialog()
        }

        tv_search.setOnClickListener {
            finish()
        }

        fet_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                val searchText = fet_search.text.toString()
                // Whitespace-only input shows a tip and returns true so the IME action is consumed
                // and nothing is searched.
                if (searchText.trim().isEmpty()) {
                    ViewUtils.showToast(R.string.text_tip_input_not_valid)
                    return@setOnEditorActionListener true
                }

                hideKeyboard()
                clickItemToSearch(fet_search.text.toString())
                return@setOnEditorActionListener true
            }
            false
        }

        // Voice input is started from the bottom bar, which is visible only while the soft
        // keyboard is open.
        layout_bottom.setOnClickListener {
            requestRecordAudio()
        }

        layout_root.viewTreeObserver.addOnGlobalLayoutListener(object :
            InputMethodStateListener(layout_root) {
            override fun onKeyboardShow(keyboardHeight: Int) {
                layout_bottom.visibility = View.VISIBLE
            }

            override fun onKeyboardHide() {
                layout_bottom.visibility = View.GONE
            }
        })

    }

    /**
     * 初始化数据
     */
    private fun initViewModelData() {
        // Both loads are requested before the observers are attached; LiveData still delivers its
        // latest value once the observers start.
        searchHistoryViewModel?.getSearchHistory()
        searchHistoryViewModel?.getHotSearchList()

        searchHistoryViewModel?.let {
            it.listResult.observe(this, Observer<List<SearchKeyWordEntity>> {
                if (it.isNotEmpty()) {
                    fbl_hot.visibility = View.VISIBLE
                    showHotHistory(it)
                } else {
                    fbl_hot.visibility = View.GONE
                }
            })

            // An empty list hides the whole history block; otherwise the tags are rebuilt from
            // scratch.
            it.searchHistoryObserver.observe(this, Observer<List<String>> {
                if (it.isEmpty()) {
                    hideHistoryView()
                } else {
                    showSearchHistory(it)
                }
            })
        }

    }


    /**
     * 展示热门搜索
     */
    private fun showHotHistory(mutableList: List<SearchKeyWordEntity>?) {
        // Cleared first because every emission redraws the full set of hot tags; entries with a
        // null or empty keyWord are skipped.
        fbl_hot.removeAllViews()
        mutableList?.forEach {
            it.keyWord?.let {
                if (it.isNotEmpty()) {
                    val itemView = LayoutInflater
                        .from(this)
                        .inflate(R.layout.item_search_history, fbl_history, false)
                    itemView.findViewById<TextView>(com.lanvedex.android.R.id.tv_tag).let { view ->
                        view.setOnClickListener { _ ->
                            clickItemToSearch(it)
                        }
                        view.text = it
                    }
                    fbl_hot.addView(itemView)
                }
            }
        }
    }


    private fun showSearchHistory(mutableList: List<String>?) {
        if (mutableList.isNullOrEmpty()) {
            layout_search_history.visibility = View.GONE
        } else {
            layout_search_history.visibility = View.VISIBLE
            // All tags are removed and added again on each update, so the fold and expand buttons
            // always sit after the current tags.
            fbl_history.removeAllViews()
            // 超过 SHOW_ITEM_SIZE 条时按折叠状态显示
            if (mutableList.size > SearchMainActivity.SHOW_ITEM_SIZE) {
                if (hasFolded) {
                    mutableList.let {
                        addTagItem(it.take(SearchMainActivity.SHOW_ITEM_SIZE))
                        addUnfoldView(it)
                    }
                } else {
                    addTagItem(mutableList)
                    addFoldView(mutableList)
                }
            } else {
                addTagItem(mutableList)
                // With SHOW_ITEM_SIZE or fewer entries no button is drawn, and the state is reset
                // to folded for the next time the list grows.
                hasFolded = true
            }
        }
    }

    private fun addTagItem(list: List<String>) {
        list.forEach {
            val itemView = LayoutInflater
                .from(this)
                .inflate(R.layout.item_search_history, fbl_history, false)
            fbl_history.addView(itemView)
            itemView.findViewById<TextView>(com.lanvedex.android.R.id.tv_tag).let { view ->
                view.text = it
            }
            // Each tag passes its own string to clickItemToSearch, which stores it again and
            // refreshes this list.
            itemView.setOnClickListener { _ ->
                clickItemToSearch(it)
            }
        }
    }

    private fun addUnfoldView(mutableList: List<String>) {
        LayoutInflater
            .from(this)
            .inflate(R.layout.item_tag_more, fbl_history, false).let { view ->
                view as ImageView
                fbl_history.addView(view)
                // Marks the layout as folded so a history refresh while this button is visible
                // keeps showing only the first SHOW_ITEM_SIZE tags.
                hasFolded = true
                view.setOnClickListener {
                    // Removes this expand button, which sits right after the first SHOW_ITEM_SIZE
                    // tags, before the remaining tags are appended.
                    fbl_history.removeViewAt(SearchMainActivity.SHOW_ITEM_SIZE)
                    // With 15 entries, the last 7 are appended, giving 15 tags. With 25 entries,
                    // the 12 entries that follow the first 8 are appended, giving 20 tags.
                    if (mutableList.size > 20) {
                        addTagItem(mutableList.subList(SHOW_ITEM_SIZE, 20))
                    } else {
                        addTagItem(mutableList.takeLast(mutableList.size - SHOW_ITEM_SIZE))
                    }
                    addFoldView(mutableList)
                }
            }
    }


    private fun addFoldView(mutableList: List<String>) {
        LayoutInflater
            .from(this)
            .inflate(R.layout.item_tag_more, fbl_history, false).let { view ->
                view as ImageView
                // The same image as the expand button, turned upside down so it points the other
                // way.
                view.rotation = 180f
                // Marks the layout as unfolded, so a later history refresh shows every entry
                // followed by this button.
                hasFolded = false
                fbl_history.addView(view)
                view.setOnClickListener {
                    // Folding rebuilds from scratch: the first SHOW_ITEM_SIZE tags, then a new
                    // expand button.
                    fbl_history.removeAllViews()
                    addTagItem(mutableList.take(SHOW_ITEM_SIZE))
                    addUnfoldView(mutableList)
                }
            }
    }

    private fun showClearConfirmDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.title_dialog_delete)
            .setMessage(R.string.message_delete_search_history)
            .setPositiveButton(R.string.text_confirm) { dialog, _ ->
                searchHistoryViewModel?.clearSearchHistory()
                // The block is hidden at once, without waiting for the history observer to emit an
                // empty list.
                hideHistoryView()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.text_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }


    private fun hideHistoryView() {
        layout_search_history.visibility = View.GONE
    }

    internal fun clickItemToSearch(keyWord: String) {
        // The keyword is stored before the history is requested again, so the refreshed list
        // already contains it.
        searchHistoryViewModel?.addSearchHistory(keyWord)
        fet_search.setText(keyWord)
        fet_search.setSelection(keyWord.length)
        searchHistoryViewModel?.getSearchHistory()

        LBRouter.navigateToSearchList(this, keyWord)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancel stops any running session before destroy releases the recognizer.
        mIat.cancel()
        mIat.destroy()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen ends voice input and closes its dialog, so no session runs while the
        // page is in the background.
        mIat.cancel()
        mVoiceDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Logs one page-view event for each resume.
        MobclickAgent.onEvent(context, "Page_Search")
    }

    /**
     * 参数设置
     */
    fun setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null)
        // Set after PARAMS is cleared to null, so the engine type, result type and language are
        // applied afresh for every session.
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType)
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType)

        // Chinese gets the mandarin accent as well; any other language value sets only LANGUAGE.
        if (language == "zh_cn") {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn")
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, "mandarin")
        } else {
            mIat.setParameter(SpeechConstant.LANGUAGE, language)
        }
        mIat.getParameter(SpeechConstant.LANGUAGE)

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "3000")

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "2000")

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0")

        // 设置音频保存格式和路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav")
        // The recording of each session is written as a WAV file under the msc folder of external
        // storage.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory().toString() + "/msc/iat.wav")
    }

}
