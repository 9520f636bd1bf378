package fi.welvalin.arttu;

/**
 * Stands in for the class Android's build generates for the welvalin release variant.
 */
public final class BuildConfig {
  public static final String FLAVOR = "welvalin";
}
