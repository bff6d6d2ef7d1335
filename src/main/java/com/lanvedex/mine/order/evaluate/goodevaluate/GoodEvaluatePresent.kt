/*
 * Manages the review form for one ordered good. Picked image paths are kept in images, and each
 * add or delete calls initAddImage, which rebuilds the row list and hands it to showImage.
 * initData must run before submitEvaluate, whose compress, upload and post chain reports through
 * one shared observer that onViewDestroy disposes.
 */
package com.lanvedex.mine.order.evaluate.goodevaluate

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import android.net.Uri

import com.lanvedex.data.exception.ApiException
import com.lanvedex.data.source.remote.EvaluateDataSource
import com.lanvedex.data.source.remote.FileDataSource
import com.lanvedex.data.utils.observer.ProgressPerceptibleAutoDisposeObserver
import com.lanvedex.mine.order.evaluate.entity.AddImageItem
import com.lanvedex.mine.order.evaluate.entity.EvaluateGoodItem
import com.lanvedex.mine.order.evaluate.entity.ImageShowItem
import com.lanvedex.util.AppUtils
import com.lanvedex.util.PictureUtils
import com.lanvedex.util.ViewUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType

import top.zibin.luban.Luban

class GoodEvaluatePresent(goodEvaluateView: GoodEvaluateContract.View):GoodEvaluateContract.Present{

    private lateinit var item:EvaluateGoodItem

    private val data = arrayListOf<Any>()

    private val images:ArrayList<String> = arrayListOf()

    private var goodEvaluateView = goodEvaluateView

    /**
     * Every submit shares this observer: success tells the view to finish, and only ApiException
     * failures get a toast beyond the base class handling.
     */
    private val goodEvaluateObserver = object :ProgressPerceptibleAutoDisposeObserver<String>(goodEvaluateView){
        override fun onNext(t: String) {
            super.onNext(t)
            this@GoodEvaluatePresent.goodEvaluateView.evaluateSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (e is ApiException){
                ViewUtils.showToast(e.errorCode.message)
            }
        }
    }

    init {
        goodEvaluateView.presenter = this
    }

    /**
     * Image rows come first in data, in the same order as images, so an image row's adapter
     * position is also its index here.
     */
    override fun deleteImage(position: Int) {
        images.removeAt(position)
        initAddImage()
    }

    override fun initData(goodEvaluate: EvaluateGoodItem) {
        item = goodEvaluate
    }

    override fun onImageSelected(uri: Uri) {
        val context = AppUtils.getContext()
        // The file name is the URI path with slashes turned to underscores, so /a/b.png gives
        // _a_b.png, and a null path gives an empty name.
        images.add(PictureUtils.convertToJpg(uri, context, uri.path.orEmpty().replace("/", "_")))
        initAddImage()
    }

    override fun onImageSelected(path: String) {
        images.add(path)
        initAddImage()
    }

    // The "add image" entry is shown while there are fewer than four images
    override fun initAddImage() {
        data.clear()
        // With no images only the add row is shown, because the when below falls to else and adds
        // nothing. Three images give four rows, and four images give four rows with no add row.
        if (images.size == 0){
            data.add(AddImageItem("1"))
        }
        when (images.size){
            in 1..3 ->{
               images.forEach { data.add(ImageShowItem(it)) }
                data.add(AddImageItem("1"))
            }
            else -> {
                images.forEach { data.add(ImageShowItem(it)) }
            }
        }
        goodEvaluateView.showImage(data)
    }

    /**
     * A score of 4.0 is not above 4, so it maps to "1", and 2.0 maps to "0".
     */
    override fun submitEvaluate(anonymous: String, score: Float, comment: String) {
        // Rating level derived from the score: above 4 -> "2", above 2 -> "1", otherwise "0"
        val star = when {
            ((score > 4)) -> "2"
            ((score > 2)) -> "1"
            else -> {
                "0"
            }
        }


        // Luban compresses the files synchronously on the io scheduler. They are then uploaded
        // under "105" as image/jpg before the evaluation request is sent.
        Observable.just(images)
                .observeOn(Schedulers.io())
                .map {
                    Luban.with(AppUtils.getContext())
                            .load(it)
                            .get()
                }
                .flatMap { fileList ->  FileDataSource.uploadFilesByFileList(fileList,"105", "image/jpg".toMediaTypeOrNull())}
                .observeOn(Schedulers.io())
                .flatMap {
                    // Upload results are joined with ";" and the last separator is dropped, so
                    // ["a","b"] becomes "a;b" and an empty list gives an empty string.
                    val builder = StringBuilder()
                    it.forEach {
                        builder.append(it).append(";")
                    }
                    EvaluateDataSource
                    .evaluateGood(item.orderId,item.orderItemsId,anonymous,score.toString(),star,item.goodId,builder.dropLast(1).toString(),comment)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(goodEvaluateObserver)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        goodEvaluateObserver.dispose()
    }

}
