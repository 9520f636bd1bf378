/*
 * Supplies network, database and tracking objects to BooksProvider and TrackingAssetProvider
 * instances that already exist. initialize() builds a chain of cached providers in dependency
 * order. The application Context feeds the OkHttpClient and the AppDatabase, Gson and the
 * OkHttpClient feed Retrofit, Retrofit feeds ArttuApi, and the database feeds each DAO. The inject
 * methods then pull values from those providers and pass them to the matching members injectors.
 * Every provider is wrapped in SingleCheck, so callers of one injector share the same objects,
 * while a second injector builds its own set.
 */
package fi.welvalin.arttu.di.injection;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.SingleCheck;

import fi.welvalin.arttu.api.ArttuApi;
import fi.welvalin.arttu.api.TrackingAssetProvider;
import fi.welvalin.arttu.api.TrackingAssetProvider_MembersInjector;
import fi.welvalin.arttu.db.AppDatabase;
import fi.welvalin.arttu.db.BookDao;
import fi.welvalin.arttu.db.BookMetadataDao;
import fi.welvalin.arttu.db.BookPageDao;
import fi.welvalin.arttu.db.CategoryDao;
import fi.welvalin.arttu.db.FavoritesDao;
import fi.welvalin.arttu.di.module.ApplicationModule;
import fi.welvalin.arttu.di.module.ApplicationModule_ProvideApplicationContext$app_productionWelvalinArttuReleaseFactory;
import fi.welvalin.arttu.di.module.DatabaseModule;
import fi.welvalin.arttu.di.module.DatabaseModule_ProvideBookDao$app_productionWelvalinArttuReleaseFactory;
import fi.welvalin.arttu.di.module.DatabaseModule_ProvideBookDatabase$app_productionWelvalinArttuReleaseFactory;
import fi.welvalin.arttu.di.module.DatabaseModule_ProvideBookMetadataDao$app_productionWelvalinArttuReleaseFactory;
import fi.welvalin.arttu.di.module.DatabaseModule_ProvideBookPageDao$app_productionWelvalinArttuReleaseFactory;
import fi.welvalin.arttu.di.module.DatabaseModule_ProvideCategoryDao$app_productionWelvalinArttuReleaseFactory;
import fi.welvalin.arttu.di.module.DatabaseModule_ProvideFavoritesDao$app_productionWelvalinArttuReleaseFactory;
import fi.welvalin.arttu.di.module.NetworkModule;
import fi.welvalin.arttu.di.module.NetworkModule_ProvideGson$app_productionWelvalinArttuReleaseFactory;
import fi.welvalin.arttu.di.module.NetworkModule_ProvideOkHttpClient$app_productionWelvalinArttuReleaseFactory;
import fi.welvalin.arttu.di.module.NetworkModule_ProvidePostArttuApi$app_productionWelvalinArttuReleaseFactory;
import fi.welvalin.arttu.di.module.NetworkModule_ProvideRetrofitInterface$app_productionWelvalinArttuReleaseFactory;
import fi.welvalin.arttu.di.module.ProviderModule;
import fi.welvalin.arttu.di.module.ProviderModule_ProvideTrackingAssetProvider$app_productionWelvalinArttuReleaseFactory;
import fi.welvalin.arttu.library.BooksProvider;
import fi.welvalin.arttu.library.BooksProvider_MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerProviderInjector implements ProviderInjector {
  /**
   * Each provider field is assigned once in initialize() and wraps its factory in SingleCheck.
   * SingleCheck keeps the first value returned by get() and hands back that same object
   * afterwards.
   */
  private Provider<Gson> provideGson$app_productionWelvalinArttuReleaseProvider;

  private Provider<Context> provideApplicationContext$app_productionWelvalinArttuReleaseProvider;

  private Provider<OkHttpClient> provideOkHttpClient$app_productionWelvalinArttuReleaseProvider;

  private Provider<Retrofit> provideRetrofitInterface$app_productionWelvalinArttuReleaseProvider;

  private Provider<ArttuApi> providePostArttuApi$app_productionWelvalinArttuReleaseProvider;

  /**
   * Shared by all five DAO providers, so every DAO handed out by this injector comes from one
   * AppDatabase.
   */
  private Provider<AppDatabase> provideBookDatabase$app_productionWelvalinArttuReleaseProvider;

  private Provider<BookDao> provideBookDao$app_productionWelvalinArttuReleaseProvider;

  private Provider<BookMetadataDao> provideBookMetadataDao$app_productionWelvalinArttuReleaseProvider;

  private Provider<CategoryDao> provideCategoryDao$app_productionWelvalinArttuReleaseProvider;

  private Provider<BookPageDao> provideBookPageDao$app_productionWelvalinArttuReleaseProvider;

  private Provider<FavoritesDao> provideFavoritesDao$app_productionWelvalinArttuReleaseProvider;

  private Provider<TrackingAssetProvider> provideTrackingAssetProvider$app_productionWelvalinArttuReleaseProvider;

  /**
   * Instances come only from builder().build() or create(), and all provider fields are set before
   * the constructor returns.
   */
  private DaggerProviderInjector(Builder builder) {
    initialize(builder);
  }

  public static ProviderInjector.Builder builder() {
    return new Builder();
  }

  /**
   * No module setter is required, so this does the same as builder().build().
   */
  public static ProviderInjector create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Gson has no inputs and is assigned first because the Retrofit provider below reads this
    // field.
    this.provideGson$app_productionWelvalinArttuReleaseProvider = SingleCheck.provider(NetworkModule_ProvideGson$app_productionWelvalinArttuReleaseFactory.create());
    this.provideApplicationContext$app_productionWelvalinArttuReleaseProvider = SingleCheck.provider(ApplicationModule_ProvideApplicationContext$app_productionWelvalinArttuReleaseFactory.create());
    // Local copy of the Context provider; it is the same SingleCheck object as the field, so the
    // HTTP client and the database get one Context.
    Provider<Context> provideApplicationContext$app_productionWelvalinArttuReleaseProvider = this.provideApplicationContext$app_productionWelvalinArttuReleaseProvider;
    // The factories store the provider they receive, so each input field must be assigned before
    // the line that uses it; moving a line above its inputs would hand the factory null.
    this.provideOkHttpClient$app_productionWelvalinArttuReleaseProvider = SingleCheck.provider(NetworkModule_ProvideOkHttpClient$app_productionWelvalinArttuReleaseFactory.create(provideApplicationContext$app_productionWelvalinArttuReleaseProvider));
    // Retrofit combines the cached Gson and OkHttpClient, so every Retrofit-based call uses the
    // one client this injector creates.
    this.provideRetrofitInterface$app_productionWelvalinArttuReleaseProvider = SingleCheck.provider(NetworkModule_ProvideRetrofitInterface$app_productionWelvalinArttuReleaseFactory.create(provideGson$app_productionWelvalinArttuReleaseProvider, provideOkHttpClient$app_productionWelvalinArttuReleaseProvider));
    // ArttuApi is derived from the single cached Retrofit instance.
    this.providePostArttuApi$app_productionWelvalinArttuReleaseProvider = SingleCheck.provider(NetworkModule_ProvidePostArttuApi$app_productionWelvalinArttuReleaseFactory.create(provideRetrofitInterface$app_productionWelvalinArttuReleaseProvider));
    this.provideBookDatabase$app_productionWelvalinArttuReleaseProvider = SingleCheck.provider(DatabaseModule_ProvideBookDatabase$app_productionWelvalinArttuReleaseFactory.create(provideApplicationContext$app_productionWelvalinArttuReleaseProvider));
    // Each DAO provider takes the same database provider; asking for any DAO first creates the
    // AppDatabase if it does not exist yet.
    this.provideBookDao$app_productionWelvalinArttuReleaseProvider = SingleCheck.provider(DatabaseModule_ProvideBookDao$app_productionWelvalinArttuReleaseFactory.create(this.provideBookDatabase$app_productionWelvalinArttuReleaseProvider));
    this.provideBookMetadataDao$app_productionWelvalinArttuReleaseProvider = SingleCheck.provider(DatabaseModule_ProvideBookMetadataDao$app_productionWelvalinArttuReleaseFactory.create(this.provideBookDatabase$app_productionWelvalinArttuReleaseProvider));
    this.provideCategoryDao$app_productionWelvalinArttuReleaseProvider = SingleCheck.provider(DatabaseModule_ProvideCategoryDao$app_productionWelvalinArttuReleaseFactory.create(this.provideBookDatabase$app_productionWelvalinArttuReleaseProvider));
    this.provideBookPageDao$app_productionWelvalinArttuReleaseProvider = SingleCheck.provider(DatabaseModule_ProvideBookPageDao$app_productionWelvalinArttuReleaseFactory.create(this.provideBookDatabase$app_productionWelvalinArttuReleaseProvider));
    this.provideFavoritesDao$app_productionWelvalinArttuReleaseProvider = SingleCheck.provider(DatabaseModule_ProvideFavoritesDao$app_productionWelvalinArttuReleaseFactory.create(this.provideBookDatabase$app_productionWelvalinArttuReleaseProvider));
    // Built through the module with no arguments from this injector; this cached object is what
    // BooksProvider receives.
    this.provideTrackingAssetProvider$app_productionWelvalinArttuReleaseProvider = SingleCheck.provider(ProviderModule_ProvideTrackingAssetProvider$app_productionWelvalinArttuReleaseFactory.create());
  }

  /**
   * The first call does the costly work. For an injector fresh from create(), injecting a
   * BooksProvider creates Context, OkHttpClient, Gson, Retrofit, ArttuApi, AppDatabase, all five
   * DAOs and the TrackingAssetProvider. A later inject(TrackingAssetProvider) only reads the
   * cached ArttuApi, OkHttpClient and Context.
   */
  @Override
  public void inject(BooksProvider booksProvider) {
    injectBooksProvider(booksProvider);
  }

  @Override
  public void inject(TrackingAssetProvider trackingAssetProvider) {
    injectTrackingAssetProvider(trackingAssetProvider);
  }

  /**
   * Sets all eight dependencies. The order only decides which chain is built first, because every
   * value is cached and the DAOs reuse the database fetched on the line above them.
   */
  private BooksProvider injectBooksProvider(BooksProvider instance) {
    BooksProvider_MembersInjector.injectApi(instance, providePostArttuApi$app_productionWelvalinArttuReleaseProvider.get());
    BooksProvider_MembersInjector.injectDatabase(instance, provideBookDatabase$app_productionWelvalinArttuReleaseProvider.get());
    BooksProvider_MembersInjector.injectBookDao(instance, provideBookDao$app_productionWelvalinArttuReleaseProvider.get());
    BooksProvider_MembersInjector.injectBookMetadataDao(instance, provideBookMetadataDao$app_productionWelvalinArttuReleaseProvider.get());
    BooksProvider_MembersInjector.injectCategoryDao(instance, provideCategoryDao$app_productionWelvalinArttuReleaseProvider.get());
    BooksProvider_MembersInjector.injectBookPageDao(instance, provideBookPageDao$app_productionWelvalinArttuReleaseProvider.get());
    BooksProvider_MembersInjector.injectFavoritesDao(instance, provideFavoritesDao$app_productionWelvalinArttuReleaseProvider.get());
    BooksProvider_MembersInjector.injectTrackingAssetProvider(instance, provideTrackingAssetProvider$app_productionWelvalinArttuReleaseProvider.get());
    return instance;
  }

  /**
   * The client set here is the same OkHttpClient already inside the Retrofit behind the api, so
   * both use one HTTP client.
   */
  private TrackingAssetProvider injectTrackingAssetProvider(TrackingAssetProvider instance) {
    TrackingAssetProvider_MembersInjector.injectApi(instance, providePostArttuApi$app_productionWelvalinArttuReleaseProvider.get());
    TrackingAssetProvider_MembersInjector.injectClient(instance, provideOkHttpClient$app_productionWelvalinArttuReleaseProvider.get());
    TrackingAssetProvider_MembersInjector.injectContext(instance, provideApplicationContext$app_productionWelvalinArttuReleaseProvider.get());
    return instance;
  }

  /**
   * The module setters return this builder for chaining, and build() does not depend on any of
   * them being called.
   */
  private static final class Builder implements ProviderInjector.Builder {
    @Override
    public ProviderInjector build() {
      return new DaggerProviderInjector(this);
    }

    @Override
    public Builder applicationModule(ApplicationModule applicationModule) {
      return this;
    }

    @Override
    public Builder networkModule(NetworkModule networkModule) {
      return this;
    }

    @Override
    public Builder databaseModule(DatabaseModule databaseModule) {
      return this;
    }

    @Override
    public Builder providerModule(ProviderModule providerModule) {
      return this;
    }
  }
}
