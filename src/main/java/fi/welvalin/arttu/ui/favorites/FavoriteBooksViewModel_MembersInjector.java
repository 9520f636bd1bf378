/*
 * Sets the two injectable fields of a FavoriteBooksViewModel from Dagger Provider instances held
 * since construction. injectMembers asks each provider for a value on every call and passes it to
 * the static setters, which other code can also call directly with ready values.
 */
package fi.welvalin.arttu.ui.favorites;

import dagger.MembersInjector;

import fi.welvalin.arttu.api.TrackingAssetProvider;
import fi.welvalin.arttu.library.BooksProvider;

import javax.inject.Provider;

public final class FavoriteBooksViewModel_MembersInjector implements MembersInjector<FavoriteBooksViewModel> {
  private final Provider<BooksProvider> booksProvider;

  private final Provider<TrackingAssetProvider> trackingAssetProvider;

  public FavoriteBooksViewModel_MembersInjector(Provider<BooksProvider> booksProvider,
      Provider<TrackingAssetProvider> trackingAssetProvider) {
    this.booksProvider = booksProvider;
    this.trackingAssetProvider = trackingAssetProvider;
  }

  public static MembersInjector<FavoriteBooksViewModel> create(
      Provider<BooksProvider> booksProvider,
      Provider<TrackingAssetProvider> trackingAssetProvider) {
    return new FavoriteBooksViewModel_MembersInjector(booksProvider, trackingAssetProvider);
  }

  @Override
  public void injectMembers(FavoriteBooksViewModel instance) {
    // The books provider is set before the tracking asset provider, and get() runs on each
    // injection, so the instance receives whatever each provider yields at that moment.
    injectBooksProvider(instance, booksProvider.get());
    injectTrackingAssetProvider(instance, trackingAssetProvider.get());
  }

  public static void injectBooksProvider(FavoriteBooksViewModel instance,
      BooksProvider booksProvider) {
    instance.booksProvider = booksProvider;
  }

  public static void injectTrackingAssetProvider(FavoriteBooksViewModel instance,
      TrackingAssetProvider trackingAssetProvider) {
    instance.trackingAssetProvider = trackingAssetProvider;
  }
}
