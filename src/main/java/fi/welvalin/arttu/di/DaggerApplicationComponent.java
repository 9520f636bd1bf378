/*
 * Assembles the application-level component: the nested builder takes the Application, and build()
 * returns a component only once that value has been set.
 */
package fi.welvalin.arttu.di;

import android.app.Application;

import dagger.internal.Preconditions;

import fi.welvalin.arttu.ArttuApp;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private DaggerApplicationComponent(Builder builder) {

  }

  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ArttuApp arttuApp) {
  }

  private static final class Builder implements ApplicationComponent.Builder {
    private Application application;

    @Override
    public ApplicationComponent build() {
      // Calling build() before application(...) fails here with an IllegalStateException that
      // names android.app.Application.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    @Override
    public Builder application(Application application) {
      // A null argument is rejected at once by checkNotNull, so the check in build() only catches
      // a setter that was never called.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
