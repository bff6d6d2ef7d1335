/*
 * Hand-driven test screen for account and upload calls. One button asks for a verification code
 * for the typed account. A second button logs in with the typed account and code and then cancels
 * the account, with the two calls chained by flatMap. uploadImages sends two fixed file paths and
 * logs the list that comes back.
 */
package com.lanvedex.test

import androidx.lifecycle.LifecycleObserver
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lanvedex.R
import com.lanvedex.base.BaseAppCompatActivity
import com.lanvedex.data.source.remote.AccountManager
import com.lanvedex.data.source.remote.FileDataSource
import com.lanvedex.data.source.remote.VerificationCodeDataSource
import com.lanvedex.data.utils.observer.LObserver
import com.lanvedex.util.LLog
import com.lanvedex.util.ViewUtils
import io.reactivex.functions.Consumer

class TestActivity : BaseAppCompatActivity() {
    /**
     * An observer with no callbacks, handed to the base activity so that no lifecycle events are
     * handled here.
     */
    private val blankLifecycleObserver = object : LifecycleObserver {}

    override fun getLifecycleObserver(): LifecycleObserver {
        return blankLifecycleObserver
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        val tvToolbar = findViewById<TextView>(R.id.tv_toolbar_title)
        tvToolbar.text = "测试页面"
        initDeleteAccount()
    }

    private fun initDeleteAccount() {
        //获得验证码
        findViewById<Button>(R.id.btn_send_code).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //获得验证码测试
                VerificationCodeDataSource.getVerificationCode(findViewById<EditText>(R.id.et_account).text.toString(), "3").subscribe(object : LObserver<String>() {
                    override fun onComplete() {
                        ViewUtils.showToast(R.string.tip_send_verification_success)
                    }

                    override fun onError(e: Throwable) {
                        ViewUtils.showToast(R.string.tip_fail_get_verification_code)
                    }
                })
            }
        })
        //删除用户
        findViewById<Button>(R.id.btn_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // flatMap runs cancel only after login emits a value. If login fails, cancel is
                // skipped and the error goes straight to onError.
                AccountManager.loginByVerificationCode(findViewById<EditText>(R.id.et_account).text.toString(), findViewById<EditText>(R.id.et_code).text.toString())
                        .flatMap {
                            AccountManager.cancel()
                        }.subscribe(object : LObserver<String>() {
                            override fun onComplete() {
                                ViewUtils.showToast("删除成功")
                            }

                            override fun onError(e: Throwable) {
                                ViewUtils.showToast("删除失败")
                            }
                        })

            }

        })
    }

    fun uploadImages(view: View) {
        val paths = ArrayList<String>()
        paths.add("/data/data/com.lanvedex.android/cache/_external_images_media_1958")
        paths.add("/data/data/com.lanvedex.android/cache/_external_images_media_932")
        // The subscription has only a success consumer, so an upload error has no handler in this
        // code.
        FileDataSource.uploadFiles(paths, "105").subscribe(object : Consumer<List<String>> {
            override fun accept(t: List<String>) {
                LLog.d(t.toString())
            }
        })
    }
}
