/*
 * Reads the backend base URL and image URL from the bundled asset file config.properties when an
 * instance is built. Each lookup opens and parses the file again, and a key that is absent yields
 * null.
 */
package app.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import telvotia.mf.dealerapp.MyApplication;

public class AppConfig {
    public String baseUrl, imageUrl;
    public AppConfig() {
        // The image URL comes from the key "image", not "imageUrl".
        baseUrl= Get("baseUrl");
        imageUrl= Get("image");
    }

    String Get(String key) {
        String propValue;
        try {
            Properties properties = new Properties();
            InputStream inputStream = MyApplication.context.getAssets()
                    .open("config.properties");
            properties.load(inputStream);
            inputStream.close();
            propValue = properties.getProperty(key);
        } catch (IOException e) {
            // sneakyThrow always throws, so the IOException escapes unchecked; writing it as a
            // throw lets the compiler see that propValue is assigned on every path that returns.
            throw sneakyThrow(e);
        }
        return propValue;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
