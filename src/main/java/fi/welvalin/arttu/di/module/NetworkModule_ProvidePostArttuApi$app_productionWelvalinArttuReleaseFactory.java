/*
 * Supplies ArttuApi to Dagger by taking a Retrofit from retrofitProvider and passing it to
 * NetworkModule's static providePostArttuApi. A null result makes checkNotNullFromProvides throw
 * NullPointerException, so get() never returns null.
 */
package fi.welvalin.arttu.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import fi.welvalin.arttu.api.ArttuApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Calls NetworkModule.providePostArttuApi with its providers' values on every get(). The injector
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
public final class NetworkModule_ProvidePostArttuApi$app_productionWelvalinArttuReleaseFactory implements Factory<ArttuApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidePostArttuApi$app_productionWelvalinArttuReleaseFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ArttuApi get() {
    // retrofitProvider is asked on each call, so which Retrofit the API is built on depends on how
    // that provider is scoped.
    return providePostArttuApi$app_productionWelvalinArttuRelease(retrofitProvider.get());
  }

  // Returns a new factory around the given provider on each call.
  public static NetworkModule_ProvidePostArttuApi$app_productionWelvalinArttuReleaseFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePostArttuApi$app_productionWelvalinArttuReleaseFactory(retrofitProvider);
  }

  // Static form for callers that already hold a Retrofit, with the same null check as get().
  public static ArttuApi providePostArttuApi$app_productionWelvalinArttuRelease(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.providePostArttuApi$app_productionWelvalinArttuRelease(retrofit));
  }
}
