package l.g0.a;

import com.google.gson.Gson;

import e.c.c.k_2;
import e.c.c.t;

import j.c0;
import j.l0;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

import k.i_2;

import l.h_2;

public final class c_2<T> implements h_2 {

    public final Gson a_4;
    public final t<T> b_3;

    @Override
    public Object a(Object value) throws IOException {
        l0 responseBody = (l0) value;
        Gson gson = this.a_4;
        Reader reader = responseBody.c;
        // The reader is cached on the body, so a later call reuses it instead of opening a second
        // decoder over the same source.
        if (reader == null) {
            i_2 source = responseBody.l();
            c0 contentType = responseBody.j();
            Charset charset;
            // fall back to UTF-8 when the content type names no charset
            if (contentType == null || (charset = contentType.a(h.r.a.a)) == null) {
                charset = h.r.a.a;
            }
            reader = new l0.a(source, charset);
            responseBody.c = reader;
        }
        e.c.c.y.a jsonReader = new e.c.c.y.a(reader);
        jsonReader.d = gson.j;
        Object result;
        try {
            result = b_3.a(jsonReader);
            // Trailing content after the first value is rejected, so two concatenated objects fail
            // instead of silently dropping the second.
            if (jsonReader.e0() != e.c.c.y.b.END_DOCUMENT) {
                throw new k_2("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed on success and on every failure, including the not-fully-consumed
            // case.
            responseBody.close();
        }
        return result;
    }

    public c_2(Gson gson, t<T> adapter) {
        this.a_4 = gson;
        this.b_3 = adapter;
    }
}
