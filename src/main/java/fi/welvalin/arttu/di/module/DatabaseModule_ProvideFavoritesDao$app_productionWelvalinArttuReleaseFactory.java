/*
 * Supplies a FavoritesDao to Dagger: get() takes an AppDatabase from dbProvider and hands it to
 * DatabaseModule's static provideFavoritesDao, which returns db.favoritesDao(). A null from the
 * module becomes a NullPointerException from checkNotNullFromProvides.
 */
package fi.welvalin.arttu.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import fi.welvalin.arttu.db.AppDatabase;
import fi.welvalin.arttu.db.FavoritesDao;

import javax.inject.Provider;

/**
 * Calls DatabaseModule.provideFavoritesDao with its providers' values on every get(). The injector
 * caches the result.
 */
@ScopeMetadata("dagger.Reusable")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvideFavoritesDao$app_productionWelvalinArttuReleaseFactory implements Factory<FavoritesDao> {
  // Set once by the constructor; it is the factory's only dependency.
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideFavoritesDao$app_productionWelvalinArttuReleaseFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public FavoritesDao get() {
    return provideFavoritesDao$app_productionWelvalinArttuRelease(dbProvider.get());
  }

  public static DatabaseModule_ProvideFavoritesDao$app_productionWelvalinArttuReleaseFactory create(Provider<AppDatabase> dbProvider) {
    // Returns a new factory wrapping the given provider each time it is called.
    return new DatabaseModule_ProvideFavoritesDao$app_productionWelvalinArttuReleaseFactory(dbProvider);
  }

  // Static form of get() for callers that already hold the database, with the same null check.
  public static FavoritesDao provideFavoritesDao$app_productionWelvalinArttuRelease(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideFavoritesDao$app_productionWelvalinArttuRelease(db));
  }
}
