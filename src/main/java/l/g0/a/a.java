package l.g0.a;

import com.google.gson.Gson;

import e.c.c.t;

import j.j0;
import j.l0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import l.b0;
import l.h_2;

/**
 * A converter factory that uses Gson for (de)serialization.
 */
public final class a extends h_2.a {

    public final Gson a;

    /**
     * Both directions resolve the adapter from the same Gson instance, so its registered adapters
     * and settings apply equally to request and response bodies.
     */
    @Override
    public h_2<?, j0> a(Type type,
                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, b0 retrofit) {
        t adapter = a.c(new e.c.c.x.a<>(type));
        return new b<>(a, adapter);
    }

    @Override
    public h_2<l0, ?> b(Type type, Annotation[] annotations,
                        b0 retrofit) {
        t adapter = a.c(new e.c.c.x.a<>(type));
        return new c_2<>(a, adapter);
    }

    public a(Gson gson) {
        a = gson;
    }
}
