/*
 * Dagger factory for the TrackingAssetProvider binding, with no inputs. One instance is shared
 * through a lazily loaded holder, and each get() asks ProviderModule for a new value and throws a
 * NullPointerException if the module returns null.
 */
package fi.welvalin.arttu.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import fi.welvalin.arttu.api.TrackingAssetProvider;

/**
 * Calls ProviderModule.provideTrackingAssetProvider on every get(). The injector caches the result.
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
public final class ProviderModule_ProvideTrackingAssetProvider$app_productionWelvalinArttuReleaseFactory implements Factory<TrackingAssetProvider> {
  @Override
  public TrackingAssetProvider get() {
    return provideTrackingAssetProvider$app_productionWelvalinArttuRelease();
  }

  // Every call returns the one stateless holder instance instead of allocating a factory.
  public static ProviderModule_ProvideTrackingAssetProvider$app_productionWelvalinArttuReleaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Static, so the provider can be obtained without going through a factory instance.
  public static TrackingAssetProvider provideTrackingAssetProvider$app_productionWelvalinArttuRelease() {
    return Preconditions.checkNotNullFromProvides(ProviderModule.provideTrackingAssetProvider$app_productionWelvalinArttuRelease());
  }

  private static final class InstanceHolder {
    private static final ProviderModule_ProvideTrackingAssetProvider$app_productionWelvalinArttuReleaseFactory INSTANCE = new ProviderModule_ProvideTrackingAssetProvider$app_productionWelvalinArttuReleaseFactory();
  }
}
