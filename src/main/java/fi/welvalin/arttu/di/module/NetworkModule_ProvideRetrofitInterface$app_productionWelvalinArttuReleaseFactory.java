/*
 * Dagger factory for the Retrofit binding, which takes a Gson and an OkHttpClient from its two
 * providers and passes them to NetworkModule's provider method. The static helper checks the
 * module's result and throws a NullPointerException if it is null, so a null fails at injection
 * rather than at first use.
 */
package fi.welvalin.arttu.di.module;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Calls NetworkModule.provideRetrofitInterface with its providers' values on every get(). The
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
public final class NetworkModule_ProvideRetrofitInterface$app_productionWelvalinArttuReleaseFactory implements Factory<Retrofit> {
  // Read on each get(); whether the same Gson comes back each time depends on that binding's own
  // scope.
  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitInterface$app_productionWelvalinArttuReleaseFactory(Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The providers are read in parameter order, Gson first and then the client.
    return provideRetrofitInterface$app_productionWelvalinArttuRelease(gsonProvider.get(), okHttpClientProvider.get());
  }

  // Unlike the parameterless factories, each call builds a new factory, because it has to hold
  // these two providers.
  public static NetworkModule_ProvideRetrofitInterface$app_productionWelvalinArttuReleaseFactory create(Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitInterface$app_productionWelvalinArttuReleaseFactory(gsonProvider, okHttpClientProvider);
  }

  // Can be called without a factory instance when both arguments are already at hand.
  public static Retrofit provideRetrofitInterface$app_productionWelvalinArttuRelease(Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideRetrofitInterface$app_productionWelvalinArttuRelease(gson, okHttpClient));
  }
}
