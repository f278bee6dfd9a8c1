/*
 * Builds Firebase components that each contribute one f to the shared set of f components. a()
 * registers a fixed name and version. b() registers a g factory that computes the version from the
 * Context when the component is created, through an a_2 extractor.
 */
package com.google.firebase.n;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

public class h {
    public static Component<?> a(String name, String version) {
        return Component.intoSet(f.a(name, version), f.class);
    }

    public static Component<?> b(String name, a_2<Context> valueExtractor) {
        return Component.intoSetBuilder(f.class).add(Dependency.required(Context.class)).factory(g.b(name, valueExtractor)).build();
    }

    /**
     * The extractor receives the container's Context, and the string it returns becomes the
     * version passed to f.a together with name.
     */
    static f newVersion(String name, a_2<Context> extractor, ComponentContainer container) {
        return f.a(name, extractor.a(container.get(Context.class)));
    }

    public interface a_2<T> {
        String a(T object);
    }
}
