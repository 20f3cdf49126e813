/*
 * Loads the asset config once, when the class is first initialized, and exposes both URLs
 * statically.
 */
package app.core.util;

public class ConfigHolder {

    public static String baseUrl, imageUrl;
    public static AppConfig config = new AppConfig();
    static {
        baseUrl = config.baseUrl;
        imageUrl = config.imageUrl;
    }
}
