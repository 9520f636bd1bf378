/*
 * Sets eight fields of a BooksProvider (the API client, the database, five DAOs and the tracking
 * asset provider) from eight Provider instances given at construction, following Dagger's
 * MembersInjector contract. injectMembers asks each provider for a value once per call, in a fixed
 * order from api to trackingAssetProvider. It hands each value to a matching static setter that
 * assigns the field directly. Those setters can also be called alone to set one field. The
 * providers are final, so every instance injected by one injector draws from the same eight
 * sources.
 */
package fi.welvalin.arttu.library;

import dagger.MembersInjector;

import fi.welvalin.arttu.api.ArttuApi;
import fi.welvalin.arttu.api.TrackingAssetProvider;
import fi.welvalin.arttu.db.AppDatabase;
import fi.welvalin.arttu.db.BookDao;
import fi.welvalin.arttu.db.BookMetadataDao;
import fi.welvalin.arttu.db.BookPageDao;
import fi.welvalin.arttu.db.CategoryDao;
import fi.welvalin.arttu.db.FavoritesDao;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BooksProvider_MembersInjector implements MembersInjector<BooksProvider> {
  private final Provider<ArttuApi> apiProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<BookDao> bookDaoProvider;

  private final Provider<BookMetadataDao> bookMetadataDaoProvider;

  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<BookPageDao> bookPageDaoProvider;

  private final Provider<FavoritesDao> favoritesDaoProvider;

  private final Provider<TrackingAssetProvider> trackingAssetProvider;

  // Only stores the providers; no value is fetched until injectMembers runs, so building the
  // injector has no side effects on the bindings.
  public BooksProvider_MembersInjector(Provider<ArttuApi> apiProvider,
      Provider<AppDatabase> databaseProvider, Provider<BookDao> bookDaoProvider,
      Provider<BookMetadataDao> bookMetadataDaoProvider,
      Provider<CategoryDao> categoryDaoProvider, Provider<BookPageDao> bookPageDaoProvider,
      Provider<FavoritesDao> favoritesDaoProvider,
      Provider<TrackingAssetProvider> trackingAssetProvider) {
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.bookDaoProvider = bookDaoProvider;
    this.bookMetadataDaoProvider = bookMetadataDaoProvider;
    this.categoryDaoProvider = categoryDaoProvider;
    this.bookPageDaoProvider = bookPageDaoProvider;
    this.favoritesDaoProvider = favoritesDaoProvider;
    this.trackingAssetProvider = trackingAssetProvider;
  }

  // Static factory that does nothing beyond calling the constructor with the same eight providers
  // in the same order.
  public static MembersInjector<BooksProvider> create(Provider<ArttuApi> apiProvider,
      Provider<AppDatabase> databaseProvider, Provider<BookDao> bookDaoProvider,
      Provider<BookMetadataDao> bookMetadataDaoProvider,
      Provider<CategoryDao> categoryDaoProvider, Provider<BookPageDao> bookPageDaoProvider,
      Provider<FavoritesDao> favoritesDaoProvider,
      Provider<TrackingAssetProvider> trackingAssetProvider) {
    return new BooksProvider_MembersInjector(apiProvider, databaseProvider, bookDaoProvider, bookMetadataDaoProvider, categoryDaoProvider, bookPageDaoProvider, favoritesDaoProvider, trackingAssetProvider);
  }

  // Overwrites all eight fields on each call with whatever the providers return at that moment, so
  // calling it twice on one instance can replace earlier values.
  @Override
  public void injectMembers(BooksProvider instance) {
    injectApi(instance, apiProvider.get());
    injectDatabase(instance, databaseProvider.get());
    injectBookDao(instance, bookDaoProvider.get());
    injectBookMetadataDao(instance, bookMetadataDaoProvider.get());
    injectCategoryDao(instance, categoryDaoProvider.get());
    injectBookPageDao(instance, bookPageDaoProvider.get());
    injectFavoritesDao(instance, favoritesDaoProvider.get());
    injectTrackingAssetProvider(instance, trackingAssetProvider.get());
  }

  // Assigns the field directly from another class in the same package, so these BooksProvider
  // fields cannot be private.
  public static void injectApi(BooksProvider instance, ArttuApi api) {
    instance.api = api;
  }

  public static void injectDatabase(BooksProvider instance, AppDatabase database) {
    instance.database = database;
  }

  public static void injectBookDao(BooksProvider instance, BookDao bookDao) {
    instance.bookDao = bookDao;
  }

  public static void injectBookMetadataDao(BooksProvider instance, BookMetadataDao bookMetadataDao) {
    instance.bookMetadataDao = bookMetadataDao;
  }

  public static void injectCategoryDao(BooksProvider instance, CategoryDao categoryDao) {
    instance.categoryDao = categoryDao;
  }

  public static void injectBookPageDao(BooksProvider instance, BookPageDao bookPageDao) {
    instance.bookPageDao = bookPageDao;
  }

  public static void injectFavoritesDao(BooksProvider instance, FavoritesDao favoritesDao) {
    instance.favoritesDao = favoritesDao;
  }

  public static void injectTrackingAssetProvider(BooksProvider instance,
      TrackingAssetProvider trackingAssetProvider) {
    instance.trackingAssetProvider = trackingAssetProvider;
  }
}
