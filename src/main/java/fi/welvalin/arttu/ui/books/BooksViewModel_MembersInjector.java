/*
 * Sets two fields of a BooksViewModel, the BooksProvider and the TrackingAssetProvider, from
 * providers held since construction, following Dagger's MembersInjector contract. injectMembers
 * fetches one value from each provider per call, the BooksProvider first, and passes each to its
 * own static setter. The setters assign the fields directly and can be called alone to set just
 * one.
 */
package fi.welvalin.arttu.ui.books;

import dagger.MembersInjector;

import fi.welvalin.arttu.api.TrackingAssetProvider;
import fi.welvalin.arttu.library.BooksProvider;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BooksViewModel_MembersInjector implements MembersInjector<BooksViewModel> {
  private final Provider<BooksProvider> booksProvider;

  private final Provider<TrackingAssetProvider> trackingAssetProvider;

  public BooksViewModel_MembersInjector(Provider<BooksProvider> booksProvider,
      Provider<TrackingAssetProvider> trackingAssetProvider) {
    this.booksProvider = booksProvider;
    this.trackingAssetProvider = trackingAssetProvider;
  }

  public static MembersInjector<BooksViewModel> create(Provider<BooksProvider> booksProvider,
      Provider<TrackingAssetProvider> trackingAssetProvider) {
    return new BooksViewModel_MembersInjector(booksProvider, trackingAssetProvider);
  }

  @Override
  public void injectMembers(BooksViewModel instance) {
    // Each call asks the providers again and overwrites both fields, even if they were set before.
    injectBooksProvider(instance, booksProvider.get());
    injectTrackingAssetProvider(instance, trackingAssetProvider.get());
  }

  public static void injectBooksProvider(BooksViewModel instance, BooksProvider booksProvider) {
    instance.booksProvider = booksProvider;
  }

  public static void injectTrackingAssetProvider(BooksViewModel instance,
      TrackingAssetProvider trackingAssetProvider) {
    instance.trackingAssetProvider = trackingAssetProvider;
  }
}
