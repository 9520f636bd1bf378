package fi.welvalin.arttu.api.adapters

import fi.welvalin.arttu.api.MD5Request
import fi.welvalin.arttu.models.MD5Response

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Gives the checksum calls (marked with [MD5Request], answering [MD5Response]) to [MD5Converter].
 * Returns null for everything else, so the next factory (Gson) converts it.
 */
class ArttuConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return if (type == MD5Response::class.java && annotations.any { it is MD5Request }) {
            MD5Converter()
        } else {
            null
        }
    }
}
