/*
 * Declares multipart POST endpoints that upload one image or a list of images, each together with
 * a folderCode part, and return the server's string result or list of strings.
 */
package com.lanvedex.data.source.remote.service

import com.lanvedex.network.api.TokenDataSource
import com.lanvedex.network.base.BaseResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming

interface FileService {

    /**
     * 上传文件
     */
    @Multipart
    @POST("/headImgUpload")
    @Streaming
    fun uploadImage(@Part image: MultipartBody.Part,
                    @Part folderCode: MultipartBody.Part,
                    @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()): Observable<BaseResponse<String>>


    /**
     * Each list element becomes its own part. Because the parameters are MultipartBody.Part, the
     * part names come from how the caller builds them, not from the annotation.
     */
    @Multipart
    @POST("/headImgUploadList")
    fun uploadImages(@Part fileList: List<MultipartBody.Part>,
                     @Part folderCode: MultipartBody.Part,
                     @Header("Authorization") authorization: String? = TokenDataSource.getAuthorization()): Observable<BaseResponse<List<String>>>

}
