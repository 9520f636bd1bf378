/*
 * Supplies the AppDatabase to Dagger by taking a Context from its provider and passing it to
 * DatabaseModule's static provideBookDatabase, which builds the Room database. A null from the
 * module makes checkNotNullFromProvides throw NullPointerException.
 */
package fi.welvalin.arttu.di.module;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import fi.welvalin.arttu.db.AppDatabase;

import javax.inject.Provider;

/**
 * Calls DatabaseModule.provideBookDatabase with its providers' values on every get(). The injector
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
public final class DatabaseModule_ProvideBookDatabase$app_productionWelvalinArttuReleaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideBookDatabase$app_productionWelvalinArttuReleaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Each call asks contextProvider for a Context and runs the module's builder again.
    return provideBookDatabase$app_productionWelvalinArttuRelease(contextProvider.get());
  }

  public static DatabaseModule_ProvideBookDatabase$app_productionWelvalinArttuReleaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideBookDatabase$app_productionWelvalinArttuReleaseFactory(contextProvider);
  }

  // Static, so injector code can build the database without a factory instance; it applies the
  // same null check as get().
  public static AppDatabase provideBookDatabase$app_productionWelvalinArttuRelease(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.provideBookDatabase$app_productionWelvalinArttuRelease(context));
  }
}
