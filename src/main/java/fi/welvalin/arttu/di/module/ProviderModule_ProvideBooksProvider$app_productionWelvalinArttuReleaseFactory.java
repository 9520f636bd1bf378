/*
 * Dagger factory for the BooksProvider binding. It takes no inputs, so every caller of create()
 * shares one instance, and each get() asks ProviderModule for a provider and throws a
 * NullPointerException if the module returns null.
 */
package fi.welvalin.arttu.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import fi.welvalin.arttu.library.BooksProvider;

/**
 * Calls ProviderModule.provideBooksProvider on every get(). The injector caches the result.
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
public final class ProviderModule_ProvideBooksProvider$app_productionWelvalinArttuReleaseFactory implements Factory<BooksProvider> {
  @Override
  public BooksProvider get() {
    return provideBooksProvider$app_productionWelvalinArttuRelease();
  }

  // Returns the same holder instance on every call; the factory has no state, so callers cannot
  // tell instances apart.
  public static ProviderModule_ProvideBooksProvider$app_productionWelvalinArttuReleaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BooksProvider provideBooksProvider$app_productionWelvalinArttuRelease() {
    return Preconditions.checkNotNullFromProvides(ProviderModule.provideBooksProvider$app_productionWelvalinArttuRelease());
  }

  // The holder class delays building the instance until create() first touches it, by the JVM's
  // class-initialisation rules.
  private static final class InstanceHolder {
    private static final ProviderModule_ProvideBooksProvider$app_productionWelvalinArttuReleaseFactory INSTANCE = new ProviderModule_ProvideBooksProvider$app_productionWelvalinArttuReleaseFactory();
  }
}
