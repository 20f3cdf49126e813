/*
 * Plugs Gson into Retrofit. For each declared request or response body type, the factory asks its
 * one Gson instance for a TypeAdapter. It wraps that adapter in GsonRequestBodyConverter or
 * GsonResponseBodyConverter, which do the writing and reading. Both create and the public
 * constructor only store the Gson instance.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A converter factory that uses Gson for (de)serialization.
 */
public final class GsonConverterFactory extends Converter.Factory {

    public final Gson gson;

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    /**
     * Both directions resolve the adapter from the same Gson instance, so its registered adapters
     * and settings apply equally to request and response bodies.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up from the full generic Type, so a body declared as a List of
        // some element type gets a list adapter rather than one for the raw class.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                        Retrofit retrofit) {
        // Annotations are not consulted; the type alone chooses the adapter, just as on the
        // request side.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }
}
