/*
 * Supplies a BookPageDao to Dagger by taking an AppDatabase from dbProvider and calling
 * DatabaseModule's static provideBookPageDao with it, which returns that database's own
 * BookPageDao. A null result makes checkNotNullFromProvides throw NullPointerException.
 */
package fi.welvalin.arttu.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import fi.welvalin.arttu.db.AppDatabase;
import fi.welvalin.arttu.db.BookPageDao;

import javax.inject.Provider;

/**
 * Calls DatabaseModule.provideBookPageDao with its providers' values on every get(). The injector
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
public final class DatabaseModule_ProvideBookPageDao$app_productionWelvalinArttuReleaseFactory implements Factory<BookPageDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseModule_ProvideBookPageDao$app_productionWelvalinArttuReleaseFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public BookPageDao get() {
    // Nothing is stored between calls; each get() asks dbProvider again and returns whatever DAO
    // that database hands out.
    return provideBookPageDao$app_productionWelvalinArttuRelease(dbProvider.get());
  }

  // Builds a new factory on each call, since the result depends on the provider passed in.
  public static DatabaseModule_ProvideBookPageDao$app_productionWelvalinArttuReleaseFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvideBookPageDao$app_productionWelvalinArttuReleaseFactory(dbProvider);
  }

  public static BookPageDao provideBookPageDao$app_productionWelvalinArttuRelease(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideBookPageDao$app_productionWelvalinArttuRelease(db));
  }
}
