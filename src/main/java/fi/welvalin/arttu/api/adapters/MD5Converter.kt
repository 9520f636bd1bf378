package fi.welvalin.arttu.api.adapters

import fi.welvalin.arttu.models.MD5Response

import okhttp3.ResponseBody

import retrofit2.Converter

/**
 * [Converter] to convert a [ResponseBody] that contain a MD5 into a [MD5Response] model.
 *
 */
class MD5Converter : Converter<ResponseBody, MD5Response> {

    override fun convert(response: ResponseBody): MD5Response {
        // With a body like "abc123  book.zip\n", hash is "abc123" and url is "book.zip". With no
        // double space, both hold the whole body.
        val parts = response.string()?.split("  ")
        val hash = if (parts?.isNotEmpty() == true) parts[0] else null
        val url = parts?.last()?.trim()

        return MD5Response(hash, url)
    }

}
