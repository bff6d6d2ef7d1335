/*
 * Presenter for reviewing one item of an order. It keeps the chosen photo paths and rebuilds the
 * grid rows after each add or delete. On submit it compresses and uploads the photos, then sends
 * the review with the returned URLs. attachData must run before submitEvaluate, and every result
 * goes through the one shared submitObservable.
 */
package com.lanvedex.mine.order.evaluate.single

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import android.net.Uri

import com.lanvedex.data.entity.order.OrderDetailEntity
import com.lanvedex.data.exception.ApiException
import com.lanvedex.data.source.remote.EvaluateDataSource
import com.lanvedex.data.source.remote.FileDataSource
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.mine.order.evaluate.entity.AddImageItem
import com.lanvedex.mine.order.evaluate.entity.ImageShowItem
import com.lanvedex.util.AppUtils
import com.lanvedex.util.PictureUtils
import com.lanvedex.util.ViewUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType

import top.zibin.luban.Luban

class SingleGoodPresent(val view: SingleGoodEvaluateContract.View) : SingleGoodEvaluateContract.Present {

    private lateinit var orderDetail: OrderDetailEntity

    /**
     * Rows handed to the view: an ImageShowItem per photo in images order, then an AddImageItem
     * tile while at most three photos exist.
     */
    private val data = arrayListOf<Any>()
    /**
     * Indexes here match the ImageShowItem positions in data, because the photos are always added
     * first; deleteImage relies on that.
     */
    private val images = mutableListOf<String>()

    /**
     * Only ApiException failures get a toast, using the error code message.
     */
    private val submitObservable = object : ProgressPerceptibleAutoDisposeObserver<String>(view) {
        override fun onNext(t: String) {
            super.onNext(t)
            view.evaluateSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (e is ApiException) {
                ViewUtils.showToast(e.errorCode.message)
            }
        }
    }

    init {
        view.presenter = this
    }

    override fun attachLifecycle(lifecycle: Lifecycle) {
        super.attachLifecycle(lifecycle)
    }

    override fun detachLifecycle(lifecycle: Lifecycle) {
        super.detachLifecycle(lifecycle)
    }

    /**
     * These annotations let the lifecycle call the handlers; the bodies only pass through to
     * super.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onViewCreate() {
        super.onViewCreate()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onViewResume() {
        super.onViewResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onViewStart() {
        super.onViewStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onViewStop() {
        super.onViewStop()
    }

    override fun attachData(orderDetailEntity: OrderDetailEntity) {
        this.orderDetail = orderDetailEntity
    }

    override fun onImageSelected(uri: Uri) {
        // The photo is rewritten as a JPEG, passing its path with slashes replaced by underscores,
        // e.g. /a/b.png gives _a_b.png.
        val convertUri = PictureUtils.convertToJpg(uri, AppUtils.getContext(), uri.path.replace("/", "_"))
        images.add(convertUri)
        initAddImage()
    }

    override fun onImageSelected(path: String) {
        images.add(path)
        initAddImage()
    }

    /**
     * Rebuilds data from scratch: zero photos give one add tile, and one to three give the photos
     * plus a trailing add tile (2 photos → Image, Image, Add). Four or more give only the photos.
     */
    override fun initAddImage() {
        data.clear()
        if (images.size == 0) {
            data.add(AddImageItem("1"))
        }
        if (images.size in 1..3) {
            images.forEach {
                data.add(ImageShowItem(it))
            }
            data.add(AddImageItem("1"))
        } else {
            images.forEach {
                data.add(ImageShowItem(it))
            }
        }
        view.showImage(data)
    }

    override fun deleteImage(position: Int) {
        images.removeAt(position)
        initAddImage()
    }

    override fun submitEvaluate(evaluateString: Float, comment: String, goodRate: String, logisticRate: String, serviceRate: String, isAnonymous: String) {
        // Maps stars to a level: 4.5 gives 2, 3.0 gives 1, and 2.0 or less gives 0.
        val rateLevel = when {
            evaluateString > 4 -> "2"
            evaluateString > 2 -> "1"
            else -> "0"
        }
        // Compression and upload run on the io scheduler, and the review result is delivered on
        // the main thread.
        Observable.just(images)
                .observeOn(Schedulers.io())
                .map {
                    Luban.with(AppUtils.getContext())
                            .load(it)
                            .get()
                }
                .flatMap { fileList ->
                    FileDataSource.uploadFilesByFileList(fileList, "105", "image/jpg".toMediaTypeOrNull())
                }
                .observeOn(Schedulers.io())
                .flatMap { imagesUrl ->
                    val stringBuilder = StringBuilder()
                    // Joins the URLs with semicolons and drops the trailing one, so [a, b] becomes
                    // a;b.
                    imagesUrl.forEach {
                        stringBuilder.append(it).append(";")
                    }
                    // Only the first item of the order is reviewed, so itemList must not be empty.
                    EvaluateDataSource.evaluateSingleGood(
                            orderDetail.orderId,
                            orderDetail.itemList[0].id,
                            rateLevel,
                            serviceRate,
                            logisticRate,
                            goodRate,
                            comment,
                            stringBuilder.dropLast(1).toString(),
                            isAnonymous)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submitObservable)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // The same observer serves every submit, so disposing it here ends delivery for all of
        // them.
        submitObservable.dispose()
    }

}
