package fi.welvalin.arttu;

/**
 * Stands in for the class Android's build generates for the welvalin release variant.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "fi.welvalin.arttu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "welvalin";
}
