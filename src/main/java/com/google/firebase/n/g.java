package com.google.firebase.n;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Keeps the name and extractor so that each create call can apply the extractor to the container's
 * Context.
 */
final class g implements ComponentFactory {
    private final String a;
    private final h.a_2<Context> b;

    private g(String name, h.a_2<Context> extractor) {
        this.a = name;
        this.b = extractor;
    }

    public static ComponentFactory b(String name, h.a_2<Context> extractor) {
        return new g(name, extractor);
    }

    @Override
    public Object create(ComponentContainer container) {
        return h.newVersion(this.a, this.b, container);
    }
}
