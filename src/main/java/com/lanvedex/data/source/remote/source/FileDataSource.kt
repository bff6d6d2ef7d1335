/*
 * Uploads images to the file service as multipart requests. A content Uri is first converted by
 * PictureUtils to a JPEG path on the IO scheduler, and that path goes through the String overload
 * to the File overload. The File overload reads the whole file into memory and posts it as one
 * "file" part beside a "folderCode" form part. A list of files goes out in one request with one
 * part per file, which OkHttp reads from disk as it writes. Every request is built with
 * Generator.createFileService and the optional progress listener, then mapped through
 * ServerResultFunc, with errors handed to HttpResultFunc.
 */
package com.lanvedex.data.source.remote.source

import android.net.Uri
import android.webkit.MimeTypeMap
import com.lanvedex.data.source.remote.Generator
import com.lanvedex.data.source.remote.service.FileService
import com.lanvedex.libcommon.utils.AppUtils
import com.lanvedex.network.interceptor.UploadProgressListener
import com.lanvedex.network.rx.HttpResultFunc
import com.lanvedex.network.rx.ServerResultFunc
import com.lanvedex.network.utils.justThread
import com.lanvedex.util.LLog
import com.lanvedex.util.PictureUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.serialization.UnstableDefault
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

object FileDataSource {

    /**
     * 文件夹标号（file）级联码
     *
     */
    const val FOLDER_CODE_BACK_ALL = "11"

    /*用户上传数据*/

    /**
     * 用户上传数据-商家入驻信息
     */
    const val FOLDER_CODE_USER_DATA_STORE_INFO = "1"

    /**
     * 用户上传数据-商家资质信息
     */
    const val FOLDER_CODE_USER_DATA_QUALIFICATION_DATA = "2"

    /**
     * 用户头像路径
     */
    const val FOLDER_CODE_USER_VATAR = "100"


    /**
     * 店铺门头照片
     */
    const val FOLDER_CODE_STORE_INFO_IMG = "101"

    /**
     * 店铺banner轮播图
     */
    const val FOLDER_CODE_SHOP_INFO_IMG = "102"

    /**
     * 商品信息商品图片Image
     */
    const val FOLDER_CODE_GOODS_INFO_IMG = "103"

    /**
     * 商品信息商品详情图片
     */
    const val FOLDER_CODE_GOODS_PRODUCT_INFO_IMG = "104"

    /**
     * 商品品评图片
     */
    const val FOLDER_CODE_GOODS_COMMENT_INFO_IMG = "105"

    /**
     * 售后图片
     */
    const val FOLDER_CODE_AFTER_SALE_INFO_IMG = "106"

    /**
     * 商品分类图片
     */
    const val FOLDER_CODE_GOODS_CLASSIFY =  "10"

    /**
     * 其他(APP广告图、banner图、活动图片等等统一放到其他分类)
     */
    const val FOLDER_CODE_OTHERS= "500"




    /**
     * Reads the stream to its end in 1 KB chunks and returns all bytes read, giving an empty array
     * for an empty stream. It does not close the stream; the File overload of uploadFile wraps the
     * call in use for that.
     */
    @Throws(IOException::class)
    private fun getBytes(inStream: InputStream): ByteArray {
        val bops = ByteArrayOutputStream()
        val b = ByteArray(1024)
        var len=inStream.read(b)
        // Only len bytes of the buffer are copied, because the last read usually fills it only in
        // part; a 2500-byte file gives writes of 1024, 1024 and 452.
        while (len!=-1) {
            bops.write(b, 0, len)
            len=inStream.read(b)
        }
        return bops.toByteArray()
    }

    fun uploadFile(
        file: Uri,
        folderCode: String,
        progressListener: UploadProgressListener? = null
    ): Observable<String> {

        // getType runs on the caller's thread, before subscription, unlike the conversion below.
        val resolverType = AppUtils.getContext().contentResolver.getType(file)
        val mimeType = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(resolverType)


        // The resolver's type is kept only when MimeTypeMap knows an extension for it. For
        // example, "image/png" maps to "png" and is used as is, while a null or unknown type falls
        // back to image/jpg.
        val mediaType = if (mimeType != null) {
            resolverType?.toMediaTypeOrNull()
        } else {
            "image/jpg".toMediaTypeOrNull()
        }

        // The conversion runs inside create, so it happens on the IO scheduler at subscription.
        // The path it returns is passed through the String overload with the media type chosen
        // above.
        return Observable.create<String> {
            it.onNext(PictureUtils.convertToJpg(file, AppUtils.getContext()))
            it.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).flatMap {
                uploadFile(it, folderCode, mediaType, progressListener)
            }
    }

    /**
     * 图片文件列表
     */
    @UnstableDefault
    fun uploadFilesByFileList(
        arrayList: List<File>,
        folderCode: String,
        mediaType: MediaType? = "image/jpg".toMediaTypeOrNull(),
        progressListener: UploadProgressListener? = null
    ): Observable<List<String>> {
        // Each file becomes a part under the same field name "file", named file0.jpg, file1.jpg
        // and so on in list order. An empty list yields no file parts.
        var parts = java.util.ArrayList<MultipartBody.Part>(arrayList.size);
        var index=0
        arrayList.forEach {
            val requestBody: RequestBody = it.asRequestBody(mediaType)
            parts.add(MultipartBody.Part.createFormData("file", "file${index}" + ".jpg", requestBody))
            index++
        }
        // Here ServerResultFunc and HttpResultFunc are applied before justThread, the reverse of
        // the order in the single-file method.
        return Generator.createFileService(progressListener)
            .uploadImages(
                parts,
                MultipartBody.Part.createFormData("folderCode", folderCode)
            ).map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc()).justThread()
    }

    /**
     * Wraps the path in a File without checking it. A missing file throws when the File overload
     * opens it, and through the Uri overload that throw happens inside flatMap, where it becomes
     * onError.
     */
    fun uploadFile(
        file: String,
        folderCode: String,
        mediaType: MediaType? = "image/jpg".toMediaTypeOrNull(),
        progressListener: UploadProgressListener? = null
    ): Observable<String> =
        uploadFile(File(file), folderCode, mediaType, progressListener)

    /**
     * The file is read when this method is called, not when the Observable is subscribed to, so a
     * read failure throws to the caller here.
     */
    fun uploadFile(
        file: File,
        folderCode: String,
        mediaType: MediaType? = "image/jpg".toMediaTypeOrNull(),
        progressListener: UploadProgressListener? = null
    ): Observable<String> {
        if (LLog.isDebug()) {
            LLog.d("TEST", file.absolutePath)
        }
        // use closes both streams even if reading throws, and the whole file is held in memory as
        // one byte array.
        val bytes =BufferedInputStream(FileInputStream(file)).use { getBytes(it) }
        val requestBody: RequestBody=RequestBody.create(mediaType, bytes)
        // The part name is always "file.jpg", whatever media type was passed.
        val part = MultipartBody.Part.createFormData("file", "file.jpg", requestBody)

        return Generator.createFileService(progressListener)
            .uploadImage(part, MultipartBody.Part.createFormData("folderCode", folderCode))
            .justThread()
            .map(ServerResultFunc()).onErrorResumeNext(HttpResultFunc())
    }
}
