/*
 * Injects a BooksProvider and a TrackingAssetProvider into the library, books and favorite-books
 * view models. initialize() wraps two argument-free ProviderModule factories in SingleCheck, and
 * each inject call pulls from those cached providers. All view models injected by one injector
 * therefore share the same BooksProvider and the same TrackingAssetProvider. LibraryViewModel
 * receives only the BooksProvider; the other two receive both.
 */
package fi.welvalin.arttu.di.injection;

import dagger.internal.SingleCheck;

import fi.welvalin.arttu.api.TrackingAssetProvider;
import fi.welvalin.arttu.di.module.ProviderModule;
import fi.welvalin.arttu.di.module.ProviderModule_ProvideBooksProvider$app_productionWelvalinArttuReleaseFactory;
import fi.welvalin.arttu.di.module.ProviderModule_ProvideTrackingAssetProvider$app_productionWelvalinArttuReleaseFactory;
import fi.welvalin.arttu.library.BooksProvider;
import fi.welvalin.arttu.library.LibraryViewModel;
import fi.welvalin.arttu.library.LibraryViewModel_MembersInjector;
import fi.welvalin.arttu.ui.books.BooksViewModel;
import fi.welvalin.arttu.ui.books.BooksViewModel_MembersInjector;
import fi.welvalin.arttu.ui.favorites.FavoriteBooksViewModel;
import fi.welvalin.arttu.ui.favorites.FavoriteBooksViewModel_MembersInjector;

import javax.inject.Provider;

public final class DaggerViewModelInjector implements ViewModelInjector {
  /**
   * Cached by SingleCheck: the first get() creates the BooksProvider, and later calls return it
   * for as long as this injector lives.
   */
  private Provider<BooksProvider> provideBooksProvider$app_productionWelvalinArttuReleaseProvider;

  private Provider<TrackingAssetProvider> provideTrackingAssetProvider$app_productionWelvalinArttuReleaseProvider;

  private DaggerViewModelInjector(Builder builder) {
    initialize(builder);
  }

  public static ViewModelInjector.Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(); no module has to be supplied.
   */
  public static ViewModelInjector create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Neither factory takes inputs, so these two lines can be in either order.
    this.provideBooksProvider$app_productionWelvalinArttuReleaseProvider = SingleCheck.provider(ProviderModule_ProvideBooksProvider$app_productionWelvalinArttuReleaseFactory.create());
    this.provideTrackingAssetProvider$app_productionWelvalinArttuReleaseProvider = SingleCheck.provider(ProviderModule_ProvideTrackingAssetProvider$app_productionWelvalinArttuReleaseFactory.create());
  }

  /**
   * Fills an already constructed view model; the BooksProvider is created on the first inject of
   * any of the three types.
   */
  @Override
  public void inject(LibraryViewModel libraryViewModel) {
    injectLibraryViewModel(libraryViewModel);
  }

  @Override
  public void inject(BooksViewModel booksViewModel) {
    injectBooksViewModel(booksViewModel);
  }

  @Override
  public void inject(FavoriteBooksViewModel favoriteBooksViewModel) {
    injectFavoriteBooksViewModel(favoriteBooksViewModel);
  }

  /**
   * Only the BooksProvider is set; this view model gets no tracking dependency from this injector.
   */
  private LibraryViewModel injectLibraryViewModel(LibraryViewModel instance) {
    LibraryViewModel_MembersInjector.injectBooksProvider(instance, provideBooksProvider$app_productionWelvalinArttuReleaseProvider.get());
    return instance;
  }

  /**
   * Example: injecting a BooksViewModel and then a FavoriteBooksViewModel from one injector gives
   * both the same BooksProvider and TrackingAssetProvider, while an injector from a second
   * create() call builds new ones.
   */
  private BooksViewModel injectBooksViewModel(BooksViewModel instance) {
    BooksViewModel_MembersInjector.injectBooksProvider(instance, provideBooksProvider$app_productionWelvalinArttuReleaseProvider.get());
    BooksViewModel_MembersInjector.injectTrackingAssetProvider(instance, provideTrackingAssetProvider$app_productionWelvalinArttuReleaseProvider.get());
    return instance;
  }

  private FavoriteBooksViewModel injectFavoriteBooksViewModel(FavoriteBooksViewModel instance) {
    FavoriteBooksViewModel_MembersInjector.injectBooksProvider(instance, provideBooksProvider$app_productionWelvalinArttuReleaseProvider.get());
    FavoriteBooksViewModel_MembersInjector.injectTrackingAssetProvider(instance, provideTrackingAssetProvider$app_productionWelvalinArttuReleaseProvider.get());
    return instance;
  }

  /**
   * build() needs nothing from providerModule(...), which only returns this builder for chaining.
   */
  private static final class Builder implements ViewModelInjector.Builder {
    @Override
    public ViewModelInjector build() {
      return new DaggerViewModelInjector(this);
    }

    @Override
    public Builder providerModule(ProviderModule providerModule) {
      return this;
    }
  }
}
