/*
 * Builds one shared Retrofit stack when the class loads. Static fields initialise from top to
 * bottom, so the interceptors exist before the OkHttp client, and the client and Gson exist before
 * Retrofit, which creates the ApiService proxy. Every request passes the logging interceptor and
 * then AcceptJsonInterceptor, and bodies are converted by the Gson instance. Subclasses reach
 * these same static objects.
 */
package app.core.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.core.util.ConfigHolder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressWarnings({"unused", "deprecation"})
public class ApiClient {

    public static final String baseUrl = ConfigHolder.imageUrl;


    public static HttpLoggingInterceptor loggingInterceptor = new
            HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

    public static AcceptJsonInterceptor acceptInterceptor = new AcceptJsonInterceptor();

    // Interceptors run in the order they are added, so the logger records each request before
    // AcceptJsonInterceptor adds its Accept header.
    public static OkHttpClient client = new
            OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(acceptInterceptor)
            .build();

    // java.util.Date fields are read and written with a numeric zone offset after the seconds, in
    // the +0530 form.
    public static Gson gson =
            new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();

    // Retrofit requires the base URL to end in "/" and otherwise throws IllegalArgumentException
    // during class initialisation; relative endpoint paths resolve against it.
    public static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build();

    public static ApiService service = retrofit.create(ApiService.class);

    public static class AcceptJsonInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // addHeader appends rather than replaces, so an Accept header already on the request
            // stays alongside this one.
            Request newRequest = originalRequest.newBuilder()
                    .addHeader("Accept", "application/json; charset=utf-8")
                    .build();
            return chain.proceed(newRequest);
        }
    }
}
