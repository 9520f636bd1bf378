/*
 * Supplies the Gson instance by calling NetworkModule's static provideGson, which takes no inputs.
 * A null from it makes checkNotNullFromProvides throw NullPointerException, so get() never returns
 * null.
 */
package fi.welvalin.arttu.di.module;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls NetworkModule.provideGson on every get(). The injector caches the result.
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
public final class NetworkModule_ProvideGson$app_productionWelvalinArttuReleaseFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson$app_productionWelvalinArttuRelease();
  }

  // With no dependencies the factory is stateless, so every caller gets the same shared instance.
  public static NetworkModule_ProvideGson$app_productionWelvalinArttuReleaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson$app_productionWelvalinArttuRelease() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.provideGson$app_productionWelvalinArttuRelease());
  }

  // INSTANCE is created on first access to this nested class, once, under the JVM's
  // class-initialization locking.
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideGson$app_productionWelvalinArttuReleaseFactory INSTANCE = new NetworkModule_ProvideGson$app_productionWelvalinArttuReleaseFactory();
  }
}
