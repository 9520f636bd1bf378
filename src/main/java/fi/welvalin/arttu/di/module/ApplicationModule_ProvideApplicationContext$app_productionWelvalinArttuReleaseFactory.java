/*
 * Supplies the application Context by calling ApplicationModule's static provider, with no
 * dependencies of its own. checkNotNullFromProvides turns a null result into a
 * NullPointerException, so get() never returns null.
 */
package fi.welvalin.arttu.di.module;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Calls ApplicationModule.provideApplicationContext on every get(). The injector caches the result.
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
public final class ApplicationModule_ProvideApplicationContext$app_productionWelvalinArttuReleaseFactory implements Factory<Context> {
  @Override
  public Context get() {
    return provideApplicationContext$app_productionWelvalinArttuRelease();
  }

  // The factory needs no inputs and holds no state, so every call returns the one shared instance.
  public static ApplicationModule_ProvideApplicationContext$app_productionWelvalinArttuReleaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Context provideApplicationContext$app_productionWelvalinArttuRelease() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.provideApplicationContext$app_productionWelvalinArttuRelease());
  }

  // The JVM builds INSTANCE on first use of this nested class, once, with the thread safety of
  // class initialization.
  private static final class InstanceHolder {
    private static final ApplicationModule_ProvideApplicationContext$app_productionWelvalinArttuReleaseFactory INSTANCE = new ApplicationModule_ProvideApplicationContext$app_productionWelvalinArttuReleaseFactory();
  }
}
