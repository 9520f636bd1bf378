/*
 * Supplies a CategoryDao to Dagger by taking an AppDatabase from dbProvider and passing it to
 * DatabaseModule's static provideCategoryDao, which returns db.categoryDao().
 * checkNotNullFromProvides throws NullPointerException on a null result.
 */
package fi.welvalin.arttu.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import fi.welvalin.arttu.db.AppDatabase;
import fi.welvalin.arttu.db.CategoryDao;

import javax.inject.Provider;

/**
 * Calls DatabaseModule.provideCategoryDao with its providers' values on every get(). The injector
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
public final class DatabaseModule_ProvideCategoryDao$app_productionWelvalinArttuReleaseFactory implements Factory<CategoryDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideCategoryDao$app_productionWelvalinArttuReleaseFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public CategoryDao get() {
    // dbProvider is consulted on each call, so this factory keeps no AppDatabase or DAO of its own
    // between calls.
    return provideCategoryDao$app_productionWelvalinArttuRelease(dbProvider.get());
  }

  public static DatabaseModule_ProvideCategoryDao$app_productionWelvalinArttuReleaseFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideCategoryDao$app_productionWelvalinArttuReleaseFactory(dbProvider);
  }

  // Usable without a factory instance when the injector already has the database; it applies the
  // same null check.
  public static CategoryDao provideCategoryDao$app_productionWelvalinArttuRelease(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideCategoryDao$app_productionWelvalinArttuRelease(db));
  }
}
