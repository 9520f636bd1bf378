/*
 * Chooses between downloading a book's tracking assets again and using the local copies: it loads
 * the book anew from the API, asks Prefs whether it should be re-fetched, and subscribes to fetch
 * on true or to fetchLocal on false.
 */
package fi.welvalin.arttu.api

import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.util.Prefs
import io.reactivex.Observable

class MD5CheckWrapper(val api: ArttuApi, private val prefs: Prefs) {

    fun withBookTrackingAssets(
        book: Book,
        fetch: Observable<TrackingAssetProvider.AssetFiles>,
        fetchLocal: Observable<TrackingAssetProvider.AssetFiles>
    ): Observable<TrackingAssetProvider.AssetFiles> {
        return checkForAssets(book)
            .flatMap {
                if (it) fetch else fetchLocal
            }
    }

    private fun checkForAssets(book: Book): Observable<Boolean> {
        // The lambda's book shadows the argument, so shouldReFetch is given the server's copy.
        return api.getBook(book.bookCode)
            .map { book: Book ->
                prefs.shouldReFetch(book)
            }.toObservable()
    }
}
