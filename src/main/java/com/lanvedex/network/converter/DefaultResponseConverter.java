/*
 * Retrofit response converter that reads the whole body as UTF-8 text and parses it with Gson into
 * the requested type. When the result is a BaseResponse whose isOk() is false, it throws
 * HttpResultException with the server's code and message instead of returning it.
 */
package com.lanvedex.network.converter;

import com.google.gson.Gson;
import com.lanvedex.network.base.BaseResponse;
import com.lanvedex.network.exception.HttpResultException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

public class DefaultResponseConverter<T> implements Converter<ResponseBody, T> {
    private Type type;

    public DefaultResponseConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body is read fully and closed before parsing, so the stream is released even if Gson
        // or the status check throws.
        BufferedSource bufferedSource = Okio.buffer(value.source());
        String tempStr = bufferedSource.readUtf8();
        bufferedSource.close();
        value.close();

        Object result = new Gson().fromJson(tempStr, type);
        // Types that are not BaseResponse are returned without any status check.
        if (result instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) result;
            if (!response.isOk()) {
                throw new HttpResultException(response.getCode(), response.getMsg());
            }
        }

        return (T) result;
    }

}
