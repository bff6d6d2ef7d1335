/*
 * Declares Retrofit multipart upload calls: one image with a folder-code part, and a list of files
 * with a folder code. Both return the server's BaseResponse wrapper in an Observable.
 */
package com.lanvedex.network.service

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
    @Multipart
    @POST("/headImgUpload")
    @Streaming
    fun uploadImage(
        @Part image: MultipartBody.Part,
        @Part folderCode: MultipartBody.Part,
        @Header("Authorization") authorization: String? = TokenDataSource.authorization
    ): Observable<BaseResponse<String>>

    /**
     * Unlike uploadImage, this call declares no Authorization header, and both of its parts are
     * nullable.
     */
    @Multipart
    @POST("/headImgUploadList")
    fun uploadImages(
        @Part fileList: List<MultipartBody.Part>?,
        @Part folderCode: MultipartBody.Part?
    ): Observable<BaseResponse<List<String>>>


}
