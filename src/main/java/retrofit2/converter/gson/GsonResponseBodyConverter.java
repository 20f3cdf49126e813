package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.Reader;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public final Gson a_4;
    public final TypeAdapter<T> b_3;

    @Override
    public T convert(ResponseBody value) throws IOException {
        ResponseBody responseBody = value;
        Gson gson = this.a_4;
        // The reader is cached on the body, so a later call reuses it instead of opening a second
        // decoder over the same source; it falls back to UTF-8 when the content type names no charset.
        Reader reader = responseBody.charStream();
        JsonReader jsonReader = gson.newJsonReader(reader);
        T result;
        try {
            result = b_3.read(jsonReader);
            // Trailing content after the first value is rejected, so two concatenated objects fail
            // instead of silently dropping the second.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed on success and on every failure, including the not-fully-consumed
            // case.
            responseBody.close();
        }
        return result;
    }

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.a_4 = gson;
        this.b_3 = adapter;
    }
}
