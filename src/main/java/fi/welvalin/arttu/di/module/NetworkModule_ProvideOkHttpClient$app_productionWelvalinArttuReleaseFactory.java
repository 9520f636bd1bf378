/*
 * Supplies the OkHttpClient by taking a Context from contextProvider and passing it to
 * NetworkModule's static provideOkHttpClient. checkNotNullFromProvides throws NullPointerException
 * if the module returns null.
 */
package fi.welvalin.arttu.di.module;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Calls NetworkModule.provideOkHttpClient with its providers' values on every get(). The injector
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
public final class NetworkModule_ProvideOkHttpClient$app_productionWelvalinArttuReleaseFactory implements Factory<OkHttpClient> {
  // Source of the Context the client is built from; the constructor fixes it.
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideOkHttpClient$app_productionWelvalinArttuReleaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Asks contextProvider for a Context and runs the module's provider again on every call; this
    // factory keeps no client.
    return provideOkHttpClient$app_productionWelvalinArttuRelease(contextProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClient$app_productionWelvalinArttuReleaseFactory create(Provider<Context> contextProvider) {
    return new NetworkModule_ProvideOkHttpClient$app_productionWelvalinArttuReleaseFactory(contextProvider);
  }

  // Static form used when the Context is already at hand; it applies the same null check as get().
  public static OkHttpClient provideOkHttpClient$app_productionWelvalinArttuRelease(Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideOkHttpClient$app_productionWelvalinArttuRelease(context));
  }
}
