/*
 * Supplies a BookDao to Dagger by taking an AppDatabase from its provider and passing it to
 * DatabaseModule's static provideBookDao. The null check on the result throws NullPointerException
 * if the module returns null.
 */
package fi.welvalin.arttu.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import fi.welvalin.arttu.db.AppDatabase;
import fi.welvalin.arttu.db.BookDao;

import javax.inject.Provider;

/**
 * Calls DatabaseModule.provideBookDao with its providers' values on every get(). The injector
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
public final class DatabaseModule_ProvideBookDao$app_productionWelvalinArttuReleaseFactory implements Factory<BookDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideBookDao$app_productionWelvalinArttuReleaseFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public BookDao get() {
    // The database is fetched from dbProvider on every call, so whether one database is shared
    // depends on how that provider is scoped.
    return provideBookDao$app_productionWelvalinArttuRelease(dbProvider.get());
  }

  // Each call builds a new factory around the given provider; the factory holds no other state.
  public static DatabaseModule_ProvideBookDao$app_productionWelvalinArttuReleaseFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideBookDao$app_productionWelvalinArttuReleaseFactory(dbProvider);
  }

  public static BookDao provideBookDao$app_productionWelvalinArttuRelease(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideBookDao$app_productionWelvalinArttuRelease(db));
  }
}
