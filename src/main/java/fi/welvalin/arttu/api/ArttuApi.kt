/*
 * Retrofit description of the book backend: the category-grouped book list, a single book, and
 * each book's two tracking files (.dat and .xml) with their md5 checksum endpoints, which carry
 * the MD5Request annotation.
 */
package fi.welvalin.arttu.api

import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BookPage
import fi.welvalin.arttu.models.Category
import fi.welvalin.arttu.models.MD5Response
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming

interface ArttuApi {

    @GET("books")
    fun getBooksAndCategories(): Single<Map<Category, List<Book>>>

    @GET("books/{bookId}")
    fun getBook(@Path("bookId") bookId: String): Single<Book>

    @MD5Request
    @GET("books.dat.md5")
    fun booksDatMd5(): Observable<MD5Response>

    @MD5Request
    @GET("books.xml.md5")
    fun booksXmlMd5(): Observable<MD5Response>

    /**
     * The slug fills both path segments, so slug "abc" requests abc/abc.dat.md5.
     */
    @MD5Request
    @GET("{bookSlug}/{bookSlug}.dat.md5")
    fun datMd5(
        @Path("bookSlug") bookSlug: String
    ): Observable<MD5Response>

    @GET("{bookSlug}/{bookSlug}.dat")
    @Streaming
    fun downloadBookDat(
        @Path("bookSlug") bookSlug: String
    ): Observable<Response<ResponseBody>>

    @MD5Request
    @GET("{bookSlug}/{bookSlug}.xml.md5")
    fun xmlMd5(
        @Path("bookSlug") bookSlug: String
    ): Observable<MD5Response>

    @GET("{bookSlug}/{bookSlug}.xml")
    @Streaming
    fun downloadBookXml(
        @Path("bookSlug") bookSlug: String
    ): Observable<Response<ResponseBody>>

    /**
     * Same path as getBook, but the response is converted to a list of pages instead of one book.
     */
    @GET("books/{bookId}")
    fun getBookPages(@Path("bookId") bookId: String): Single<List<BookPage>>
}
