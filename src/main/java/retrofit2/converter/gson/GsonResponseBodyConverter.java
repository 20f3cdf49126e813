/*
 * Reads a response body into a value. The body's character stream is wrapped in a Gson JsonReader
 * and the TypeAdapter reads one value. The reader must then be at the end of the document, and the
 * body is closed whatever happens.
 */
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

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The reader is cached on the body, so a later call reuses it instead of opening a second
        // decoder over the same source; it falls back to UTF-8 when the content type names no charset.
        Reader reader = value.charStream();
        // Going through gson applies that instance's reader settings, such as leniency.
        JsonReader jsonReader = gson.newJsonReader(reader);
        T result;
        try {
            // A malformed or mismatched body makes the adapter throw here. The exception
            // propagates once the finally block has closed the body.
            result = adapter.read(jsonReader);
            // Trailing content after the first value is rejected, so two concatenated objects fail
            // instead of silently dropping the second.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed on success and on every failure, including the not-fully-consumed
            // case.
            value.close();
        }
        // This line is reached only when both the read and the end-of-document check succeeded.
        return result;
    }

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }
}
