/*
 * Supplies a BookMetadataDao to Dagger: get() pulls an AppDatabase from dbProvider and passes it
 * to DatabaseModule's static provideBookMetadataDao. checkNotNullFromProvides throws
 * NullPointerException if that returns null, so get() never returns null.
 */
package fi.welvalin.arttu.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import fi.welvalin.arttu.db.AppDatabase;
import fi.welvalin.arttu.db.BookMetadataDao;

import javax.inject.Provider;

/**
 * Calls DatabaseModule.provideBookMetadataDao with its providers' values on every get(). The
 * injector caches the result.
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
public final class DatabaseModule_ProvideBookMetadataDao$app_productionWelvalinArttuReleaseFactory implements Factory<BookMetadataDao> {
  // The factory's only state; the constructor sets it once and every get() reads it.
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideBookMetadataDao$app_productionWelvalinArttuReleaseFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public BookMetadataDao get() {
    return provideBookMetadataDao$app_productionWelvalinArttuRelease(dbProvider.get());
  }

  public static DatabaseModule_ProvideBookMetadataDao$app_productionWelvalinArttuReleaseFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideBookMetadataDao$app_productionWelvalinArttuReleaseFactory(dbProvider);
  }

  // Static entry point that skips the factory instance when the injector already holds the
  // database; the null check is the same as in get().
  public static BookMetadataDao provideBookMetadataDao$app_productionWelvalinArttuRelease(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideBookMetadataDao$app_productionWelvalinArttuRelease(db));
  }
}
