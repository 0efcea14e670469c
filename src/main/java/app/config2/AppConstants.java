/*
 * Fixed build constants: debug flag off, release build type, distribution channel, package name,
 * and numeric and display version.
 */
package app.config2;

public final class AppConstants {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.ralravo.locaspacepro.viewer";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "mainchannel";
  public static final int VERSION_CODE = 76;
  public static final String VERSION_NAME = "4.38";
}
