/*
 * Turns a value into a JSON request body. The TypeAdapter writes through a Gson JsonWriter into an
 * OutputStreamWriter over an in-memory okio Buffer. The Buffer's bytes then become a RequestBody
 * with a JSON media type. Writing, closing and reading must happen in that order.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    public static final MediaType MEDIA_TYPE;

    public static final Charset UTF_8;

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    static {
        // The declared charset and the writer's charset UTF_8 are both UTF-8, so the header matches
        // the bytes produced.
        MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
        UTF_8 = Charset.forName("UTF-8");
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // The explicit UTF-8 charset keeps the bytes independent of the platform's default
        // encoding.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        // Creating the writer through gson applies that instance's output settings, such as null
        // serialisation and pretty printing.
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        // The adapter resolved by GsonConverterFactory for the declared type decides how the value
        // is written.
        adapter.write(jsonWriter, value);
        // Must run before buffer.readByteString(): the OutputStreamWriter holds encoded characters until
        // flushed, so reading the buffer earlier could give truncated JSON.
        jsonWriter.close();
        // readByteString drains the buffer, taking every byte written so far.
        ByteString content = buffer.readByteString();
        // request body backed by the encoded JSON bytes
        return RequestBody.create(MEDIA_TYPE, content);
    }

    public GsonRequestBodyConverter(Gson gson,
             TypeAdapter<T> adapter
    ) {
        this.gson = gson;
        this.adapter = adapter;
    }
}
