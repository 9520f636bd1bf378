/*
 * Fills the three injectable fields of a TrackingAssetProvider instance from Dagger providers: an
 * ArttuApi, an OkHttpClient and an Android Context. The create factory wraps the providers.
 * injectMembers asks each provider for a value and passes it to the matching static setter, which
 * writes straight into the field. The static setters can also be called on their own to set a
 * single field.
 */
package fi.welvalin.arttu.api;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrackingAssetProvider_MembersInjector implements MembersInjector<TrackingAssetProvider> {
  private final Provider<ArttuApi> apiProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Context> contextProvider;

  public TrackingAssetProvider_MembersInjector(Provider<ArttuApi> apiProvider,
      Provider<OkHttpClient> clientProvider, Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.clientProvider = clientProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<TrackingAssetProvider> create(Provider<ArttuApi> apiProvider,
      Provider<OkHttpClient> clientProvider, Provider<Context> contextProvider) {
    return new TrackingAssetProvider_MembersInjector(apiProvider, clientProvider, contextProvider);
  }

  // Calls get() on every provider each time it runs, in the order api, client, context. Whether
  // the instance receives a shared or a fresh object therefore depends on how each provider is
  // bound.
  @Override
  public void injectMembers(TrackingAssetProvider instance) {
    injectApi(instance, apiProvider.get());
    injectClient(instance, clientProvider.get());
    injectContext(instance, contextProvider.get());
  }

  @InjectedFieldSignature("fi.welvalin.arttu.api.TrackingAssetProvider.api")
  public static void injectApi(TrackingAssetProvider instance, ArttuApi api) {
    instance.api = api;
  }

  @InjectedFieldSignature("fi.welvalin.arttu.api.TrackingAssetProvider.client")
  public static void injectClient(TrackingAssetProvider instance, OkHttpClient client) {
    instance.client = client;
  }

  @InjectedFieldSignature("fi.welvalin.arttu.api.TrackingAssetProvider.context")
  public static void injectContext(TrackingAssetProvider instance, Context context) {
    instance.context = context;
  }
}
