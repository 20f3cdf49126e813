/*
 * Builds a Retrofit stack for ConfigHolder.baseUrl in static field order: the interceptors, then
 * the OkHttp client with 60-second call and connect timeouts, then the static block, then Gson,
 * Retrofit and the ApiService proxy. The static block sets up a TLS socket factory from
 * PlatformTrustManager and PlatformHostnameVerifier. Any exception there is logged and rethrown,
 * which aborts initialisation of this class and of subclasses such as PasswordRequests.
 */
package app.core.network;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.core.util.ConfigHolder;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings({"unused", "deprecation"})
public class UnsafeApiClient {

    public static final String baseUrl = ConfigHolder.baseUrl;

    public static HttpLoggingInterceptor loggingInterceptor = new
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

    public static ContentTypeInterceptor contentTypeInterceptor = new ContentTypeInterceptor();

    public static OkHttpClient client = new
            OkHttpClient.Builder()
            .callTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(contentTypeInterceptor)
            .addInterceptor(loggingInterceptor)
            .build();

    static {
        try {
            // TLS context backed by the platform trust checks; the built client is not kept
            final TrustManager[] trustManagers = new TrustManager[]{
                    new PlatformTrustManager()
            };

            final SSLContext sslContext;

            sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered; the SecureRandom seeds the
            // handshake.
            sslContext.init(null, trustManagers, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            new
                    OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0])
                    .hostnameVerifier(new PlatformHostnameVerifier())
                    .build();

        } catch (Exception e) {
            Log.e("UnsafeOkHttpClient", "Exception: " + e.getMessage());
            // An exception escaping a static initialiser becomes ExceptionInInitializerError on
            // first use of the class, and later uses throw NoClassDefFoundError.
            throw new RuntimeException(e);
        }
    }

    public static Gson gson =
            new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();

    public static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build();

    public static ApiService service = retrofit.create(ApiService.class);

    public static class ContentTypeInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // addHeader appends rather than replaces any Content-Type already set on the request.
            Request newRequest = originalRequest.newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .build();
            return chain.proceed(newRequest);
        }
    }

}
