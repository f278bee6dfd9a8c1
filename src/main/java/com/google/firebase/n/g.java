/*
 * A component factory that stores a name and an extractor and, when asked to create the component,
 * passes both along with the container to h.newVersion.
 */
package com.google.firebase.n;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class g implements ComponentFactory {
    private final String name;
    private final h.a_2<Context> extractor;

    private g(String name, h.a_2<Context> extractor) {
        this.name = name;
        this.extractor = extractor;
    }

    public static ComponentFactory b(String name, h.a_2<Context> extractor) {
        return new g(name, extractor);
    }

    @Override
    public Object create(ComponentContainer container) {
        // The Context is not read here; h.newVersion fetches it from the container, which works
        // because h.b declares Context as a required dependency.
        return h.newVersion(this.name, this.extractor, container);
    }
}
