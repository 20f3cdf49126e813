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

    public static final MediaType c;

    public static final Charset d;

    public final Gson a_4;
    public final TypeAdapter<T> b;

    static {
        // The declared charset and the writer's charset d are both UTF-8, so the header matches
        // the bytes produced.
        c = MediaType.get("application/json; charset=UTF-8");
        d = Charset.forName("UTF-8");
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), d);
        JsonWriter jsonWriter = a_4.newJsonWriter(writer);
        b.write(jsonWriter, value);
        // Must run before buffer.readByteString(): the OutputStreamWriter holds encoded characters until
        // flushed, so reading the buffer earlier could give truncated JSON.
        jsonWriter.close();
        MediaType mediaType = c;
        ByteString content = buffer.readByteString();
        // request body backed by the encoded JSON bytes
        return RequestBody.create(mediaType, content);
    }

    public GsonRequestBodyConverter(Gson gson,
             TypeAdapter<T> adapter
    ) {
        this.a_4 = gson;
        b = adapter;
    }
}
