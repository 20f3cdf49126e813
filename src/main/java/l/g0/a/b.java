package l.g0.a;

import com.google.gson.Gson;

import e.c.c.t;

import j.c0;
import j.h0;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import k.f_2;
import k.g_2;
import k.j_2;

import l.h_2;

public final class b<T> implements h_2 {

    public static final c0 c;

    public static final Charset d;

    public final Gson a_4;
    public final t<T> b;

    static {
        c0.a mediaTypeCompanion = c0.f;
        // The declared charset and the writer's charset d are both UTF-8, so the header matches
        // the bytes produced.
        c = mediaTypeCompanion.a("application/json; charset=UTF-8");
        d = Charset.forName("UTF-8");
    }

    @Override
    public Object a(Object value) throws IOException {
        f_2 buffer = new f_2();
        OutputStreamWriter writer = new OutputStreamWriter(new g_2(buffer), d);
        e.c.c.y.c_2 jsonWriter = a_4.e(writer);
        b.b(jsonWriter, (T) value);
        // Must run before buffer.X(): the OutputStreamWriter holds encoded characters until
        // flushed, so reading the buffer earlier could give truncated JSON.
        jsonWriter.close();
        c0 mediaType = c;
        j_2 content = buffer.X();
        // request body backed by the encoded JSON bytes
        return new h0(content, mediaType);
    }

    public b(Gson gson,
             t<T> adapter
    ) {
        this.a_4 = gson;
        b = adapter;
    }
}
