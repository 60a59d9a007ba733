/*
 * Both overrides take the gson instance supplied at construction and follow the same steps. They
 * wrap the requested Type in a TypeDescriptor, pass it to gson.c, and give gson and that result to
 * a new object. a returns a GsonRequestBodyConverter; b returns a DelegateHolder built with 29.
 */
package app.net;

import app.context.DelegateHolder;

import network.ServiceClient;

import com.google.gson.e;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import reflection.TypeDescriptor;

import retrofit2.k_2;
import retrofit2.l_2;

public final class GsonConverterFactory extends k_2 {
    public final e gson;

    public GsonConverterFactory(e gson) {
        this.gson = gson;
    }

    @Override
    public final l_2 a(Type type) {
        TypeDescriptor typeToken = new TypeDescriptor(type);
        // Each call builds a fresh converter, and nothing from gson.c is cached between calls.
        e gson = this.gson;
        com.google.gson.l_2 adapter = gson.c(typeToken);
        return new GsonRequestBodyConverter(gson, adapter);
    }

    @Override
    public final l_2 b(Type type, Annotation[] annotationArr, ServiceClient client) {
        TypeDescriptor typeToken = new TypeDescriptor(type);
        e gson = this.gson;
        com.google.gson.l_2 adapter = gson.c(typeToken);
        return new DelegateHolder(29, gson, adapter);
    }
}
