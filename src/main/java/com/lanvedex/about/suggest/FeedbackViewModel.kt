/*
 * Holds the state of a feedback form: the picked image paths, the chosen feedback type, and
 * LiveData fields the screen observes. Every change to the images rebuilds a display list of image
 * items plus an add slot and posts it through updateImageResult. submit checks the type and text
 * and sets dialogState to true. It then either sends the feedback directly, or compresses and
 * uploads the images, joins the upload results with semicolons and sends the feedback with them.
 * Success and each overridden error callback clear dialogState again. Subscriptions go into the
 * inherited disposables.
 */
package com.lanvedex.about.suggest

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.fenlatra.base.BaseViewModel
import com.fenlatra.http.exception.HttpExceptionConsumer
import com.lanvedex.R
import com.lanvedex.data.entity.feedback.FeedBackType
import com.lanvedex.data.entity.feedback.FeedbackEntity
import com.lanvedex.data.entity.order.evaluate.AddImageItem
import com.lanvedex.data.entity.order.evaluate.ImageShowItem
import com.lanvedex.data.source.remote.source.FeedBackDataSource
import com.lanvedex.data.source.remote.source.FileDataSource
import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.network.exception.HttpResultException
import com.lanvedex.network.interceptor.UploadProgressListener
import com.lanvedex.util.PictureUtils
import com.lanvedex.util.ViewUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import top.zibin.luban.Luban

class FeedbackViewModel(application: Application) : BaseViewModel(application) {
    var bugType: FeedBackType? = null
    /**
     * Reused and cleared on every rebuild, so the same list instance is posted each time.
     */
    private val data = ArrayList<Any>()
    /**
     * Image paths in the order they were added; their indexes match the image items at the front
     * of data.
     */
    private val images = arrayListOf<String>()
    val updateImageResult: MutableLiveData<ArrayList<Any>> = MutableLiveData()

    val feedBackSuccess : MutableLiveData<Boolean> = MutableLiveData()
    val feedbackError: MutableLiveData<HttpResultException> = MutableLiveData()

    val feedbackInfo: MutableLiveData<FeedbackEntity> = MutableLiveData()

    val dialogState : MutableLiveData<Boolean> = MutableLiveData()

    fun addImage(uri: Uri){
        // The Uri path with slashes turned into underscores is passed to convertToJpg. If the path
        // or the result is null, nothing is added, but the list is still rebuilt.
        val newPath = uri.path?.replace("/", "_")?.let { PictureUtils.convertToJpg(uri, AppUtils.getContext(), it) }
        newPath?.let { images.add(it) }
        initImageData()
    }

    /**
     * The position indexes images directly, which matches adapter positions because image items
     * come before the add slot; an index out of range throws.
     */
    fun deleteCurrentImage(position: Int){
        images.removeAt(position)
        initImageData()
    }

    /**
     * Worked cases: 0 images gives [add]; 2 images give [image, image, add]; 3 or more give only
     * image items, so the add slot goes away once three are picked.
     */
    fun initImageData() {
        data.clear()
        //无用户点击图像
        if (images.size == 0) {
            val addImageItem = AddImageItem("")
            data.add(addImageItem)
        } else if (1 <= images.size && 2 >= images.size) {
            val paths = images.map {
                ImageShowItem(it)
            }
            data.addAll(paths)
            val addImageItem = AddImageItem("")
            data.add(addImageItem)
        } else {
            val paths = images.map {
                ImageShowItem(it)
            }
            data.addAll(paths)
        }
        updateImageResult.postValue(data)
    }

    /**
     * The type check runs before the blank-text check, and each failure shows a toast and returns
     * before the dialog is shown.
     */
    fun submit(suggestion : String, mobile:String){
        if(bugType == null){
            ViewUtils.showToast("请选择问题反馈类型")
            return
        }
        if(suggestion.trim().isEmpty()){
            ViewUtils.showToast(R.string.tips_empty_feedback)
            return
        }
        dialogState.postValue(true)
        // With no images, the feedback is sent with an empty image string.
        if (images.isEmpty()){
            val disposable = FeedBackDataSource
                .feedback(bugType?.id!!, suggestion, "", mobile)
                .subscribe(Consumer {
                    feedBackSuccess.postValue(true)
                    dialogState.postValue(false)
                },object : HttpExceptionConsumer(){
                    override fun onNetworkError(t: HttpResultException) {
                        super.onNetworkError(t)
                        feedbackError.postValue(t)
                        dialogState.postValue(false)
                    }

                    override fun onTokenError(t: HttpResultException) {
                        super.onTokenError(t)
                        feedbackError.postValue(t)
                        dialogState.postValue(false)
                    }

                    override fun onOtherError(t: HttpResultException) {
                        super.onOtherError(t)
                        feedbackError.postValue(t)
                        dialogState.postValue(false)
                    }

                })
            disposables.add(disposable)
        }else{
            val disposable = Observable.just(images)
                .observeOn(Schedulers.io())
                .map { Luban.with(AppUtils.getContext()).load(it).get() }
                .flatMap {
                    FileDataSource.uploadFilesByFileList(
                        it,
                        "105",
                        "image/jpg".toMediaTypeOrNull(),
                        object : UploadProgressListener {
                            // Left empty, so upload progress is not reported anywhere.
                            override fun onRequestProgress(progress: Long, total: Long) {
                            }

                        })
                }
                .observeOn(Schedulers.io())
                .flatMap {
                    // Each upload result is followed by a semicolon, and dropLast(1) removes the
                    // trailing one: results a and b give "a;b;" and then "a;b". An empty result
                    // list gives an empty string.
                    val imgs : StringBuilder = StringBuilder()
                    it.forEach {
                        imgs.append(it).append(";")
                    }
                    FeedBackDataSource.feedback(bugType?.id!!, suggestion, imgs.dropLast(1).toString(),mobile)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    feedBackSuccess.postValue(true)
                    dialogState.postValue(false)
                },object : HttpExceptionConsumer(){
                    override fun onNetworkError(t: HttpResultException) {
                        super.onNetworkError(t)
                        feedbackError.postValue(t)
                        dialogState.postValue(false)
                    }

                    override fun onTokenError(t: HttpResultException) {
                        super.onTokenError(t)
                        feedbackError.postValue(t)
                        dialogState.postValue(false)
                    }

                    override fun onOtherError(t: HttpResultException) {
                        super.onOtherError(t)
                        feedbackError.postValue(t)
                        dialogState.postValue(false)
                    }

                })
            disposables.add(disposable)
        }
    }

    fun updateBugType(data:FeedBackType){
        this.bugType = data
    }

    /**
     * Token errors are not overridden here, so only the base handling runs for them. dialogState
     * is never touched by this load.
     */
    fun getFeedbackInfo_2(){
        val disposable = FeedBackDataSource.getFeedbackInfo().subscribe(Consumer {
            feedbackInfo.postValue(it)
        },object : HttpExceptionConsumer(){
            override fun onNetworkError(t: HttpResultException) {
                super.onNetworkError(t)
                feedbackError.postValue(t)
            }

            override fun onOtherError(t: HttpResultException) {
                super.onOtherError(t)
                feedbackError.postValue(t)
            }
        })
        disposables.add(disposable)
    }

    /**
     * Adds the path as given, with no JPG conversion, unlike the Uri overload.
     */
    fun addImage(path : String){
        images.add(path)
        initImageData()
    }

}
