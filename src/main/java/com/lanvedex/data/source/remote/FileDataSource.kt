/*
 * Uploads local files to the server as multipart requests and emits the mapped result of each
 * request. A Uri upload first converts the content to a JPEG file on an io thread, then passes the
 * path to the String overload, which wraps it in a File. The File overload buffers the bytes into
 * one "file" part. Every request waits for an emission of TokenDataSource.tokenObservable, then
 * builds a service with the optional progress listener and sends the parts together with a
 * "folderCode" form part.
 */
package com.lanvedex.data.source.remote

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import android.net.Uri
import android.webkit.MimeTypeMap

import com.lanvedex.network.interceptor.UploadProgressListener
import com.lanvedex.data.utils.justThread
import com.lanvedex.data.utils.mapHttpResult
import com.lanvedex.util.AppUtils
import com.lanvedex.util.LLog
import com.lanvedex.util.PictureUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

//FolderCode	是	N4	文件夹枚举	用户头像:100、店铺招牌:101、首页轮播图:102、商品类别:10、商品轮播:103、商品详情:104、商品评论:105、售后详情:106、退回所有图片:11，用户资料信息-店铺信息:1，用户资料信息-资质信息:2，其他:500
object FileDataSource {

    /**
     * Each of these values is sent as the "folderCode" form part.
     */
    const val FOLDER_CODE_USER_VATAR = "100"
    const val FOLDER_CODE_USER_DATA_STORE_INFO = "1"
    const val FOLDER_CODE_USER_DATA_QUALIFICATION_DATA = "2"
    const val FOLDER_CODE_STORE_INFO_IMG = "101"
    const val FOLDER_CODE_SHOP_INFO_IMG = "102"
    const val FOLDER_CODE_GOODS_CLASSIFY = "10"
    const val FOLDER_CODE_GOODS_INFO_IMG = "103"
    const val FOLDER_CODE_GOODS_PRODUCT_INFO_IMG = "104"
    const val FOLDER_CODE_GOODS_COMMENT_INFO_IMG = "105"
    const val FOLDER_CODE_AFTER_SALE_INFO_IMG = "106"
    const val FOLDER_CODE_BACK_ALL = "11"
    const val FOLDER_CODE_OTHERS = "500"


    fun uploadFile(
        file: Uri, folderCode: String,
        progressListener: UploadProgressListener? = null
    ): Observable<String> {
        val mimeType = AppUtils.context.contentResolver.getType(file)
        val extension = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(mimeType)
        // A type the MimeTypeMap knows keeps its own media type, so "image/png" resolves to "png"
        // and the part is labelled image/png. A null or unknown type gives a null extension, and
        // image/jpg is used instead.
        val mediaType = if (extension != null) {
            mimeType?.toMediaTypeOrNull()
        } else {
            "image/jpg".toMediaTypeOrNull()
        }
        // Conversion runs on the io scheduler. The converted path is then delivered, and read for
        // the upload, on an io thread.
        return Observable.create<String> {
            // In RxJava 2, an exception thrown by the conversion inside create is delivered as
            // onError, so no upload starts.
            it.onNext(PictureUtils.convertToJpg(file, AppUtils.context))
            it.onComplete()
        }   //如果不是jpg文件的转换为jpg文件
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                // Because this flatMap calls the File overload, the eager byte read happens here,
                // on the io thread.
                uploadFile(it, folderCode, mediaType, progressListener)
            }
    }

    fun uploadFile(
        file: String, folderCode: String,
        mediaType: MediaType? = "image/jpg".toMediaTypeOrNull(),
        progressListener: UploadProgressListener? = null
    ): Observable<String> {
        return uploadFile(File(file), folderCode, mediaType, progressListener)
    }

    fun uploadFile(
        file: File, folderCode: String, mediaType: MediaType? = "image/jpg".toMediaTypeOrNull(),
        progressListener: UploadProgressListener? = null
    ): Observable<String> {
        if (LLog.isDebug)
            LLog.d("TEST", file.absolutePath)
        // The whole file is read into memory here, when this method is called rather than when the
        // result is subscribed.
        val requestBody1 = RequestBody.create(mediaType, BufferedInputStream(FileInputStream(file)).use { it.getBytes() })
        // The part's filename is always "file.jpg", whatever mediaType says.
        val part = MultipartBody.Part.createFormData("file", "file.jpg", requestBody1)
        // The upload is sent once for each token emission, and each emission creates a new service
        // that carries the listener.
        return TokenDataSource.tokenObservable.flatMap {
            Generator.createFileService(progressListener).uploadImage(
                part,
                MultipartBody.Part.createFormData("folderCode", folderCode)
            ).justThread()
        }.justThread().mapHttpResult()
    }

    fun uploadFiles(
        fileList: ArrayList<String>, folderCode: String,
        mediaType: MediaType? = "image/jpg".toMediaTypeOrNull(),
        progressListener: UploadProgressListener? = null
    ): Observable<List<String>> {
        return uploadFilesByFileList(
            fileList.map { File(it) },
            folderCode, mediaType, progressListener
        )

    }

    fun uploadFilesByFileList(
        arrayList: List<File>, folderCode: String,
        mediaType: MediaType? = "image/jpg".toMediaTypeOrNull(),
        progressListener: UploadProgressListener? = null
    ): Observable<List<String>> {
        val part = arrayList.mapIndexed { index, file ->
            val requestBody = RequestBody.create(mediaType, file)
            // Parts are named file0.jpg, file1.jpg and so on in list order. An empty list sends
            // only the folderCode part.
            MultipartBody.Part.createFormData("file", "file$index.jpg", requestBody)
        }

        return TokenDataSource.tokenObservable.flatMap {
            Generator.createFileService(progressListener).uploadImages(
                part,
                MultipartBody.Part.createFormData("folderCode", folderCode)
            ).justThread().mapHttpResult()
        }.justThread()
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, so a 2500-byte file takes reads of 1024,
     * 1024 and 452. The stream is not closed here; the caller's use block closes it.
     */
    private fun InputStream.getBytes(): ByteArray {
        val bos = ByteArrayOutputStream()
        val bytes = ByteArray(1024)
        var len = read(bytes)
        while (len != -1) {
            bos.write(bytes, 0, len)
            len = read(bytes)
        }
        return bos.toByteArray()
    }
}
