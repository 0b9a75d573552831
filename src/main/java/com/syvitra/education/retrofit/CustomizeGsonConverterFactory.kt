/*
 * Supplies Retrofit's body converters by passing every request and response type straight to
 * Gson's standard converter factory. The private constructor means instances come only from
 * create(), each with a default Gson.
 */
package com.syvitra.education.retrofit

import com.google.gson.Gson

import java.lang.reflect.Type

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 请求体与响应体都经 Gson 转换；业务 code 不在这里判断，交给 BaseSubscriber
 */
class CustomizeGsonConverterFactory private constructor(gson: Gson) : Converter.Factory() {

    /**
     * Built once per factory and reused for every converter lookup Retrofit makes.
     */
    private val gsonFactory = GsonConverterFactory.create(gson)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? = gsonFactory.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    companion object {
        // Uses a plain Gson with no type adapters or naming policy, so JSON keys must match the
        // field names exactly, as the snake_case bean fields do.
        fun create(): CustomizeGsonConverterFactory {
            return CustomizeGsonConverterFactory(Gson())
        }
    }
}
