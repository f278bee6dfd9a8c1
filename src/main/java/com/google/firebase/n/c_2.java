/*
 * Implements i by producing a space-separated list of name/version pairs. b() declares a
 * dependency on the set of all f components, and b_2's factory calls newInstance with that set and
 * the d_2 from d_2.a(). The container's entries are joined once in the constructor. The
 * registrar's entries are joined again on every call to a().
 */
package com.google.firebase.n;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements i {
    private final String joinedEntries;
    private final d_2 registrar;

    c_2(Set<f> entries, d_2 provider) {
        this.joinedEntries = join(entries);
        this.registrar = provider;
    }

    public static Component<i> b() {
        return Component.builder(i.class)
                .add(Dependency.setOf(f.class))
                .factory(b_2.b())
                .build();
    }

    static i newInstance(ComponentContainer container) {
        return new c_2(container.setOf(f.class), d_2.a());
    }

    /**
     * Writes each entry's b() and c() separated by a slash, with single spaces between entries, in
     * the set's iteration order. Example: entries (x, 1) and (y, 2) give "x/1 y/2", and an empty
     * set gives an empty string.
     */
    private static String join(Set<f> values) {
        StringBuilder builder = new StringBuilder();
        Iterator<f> iterator = values.iterator();

        while (iterator.hasNext()) {
            f value = iterator.next();
            builder.append(value.b()).append('/').append(value.c());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }

        return builder.toString();
    }

    @Override
    public String a() {
        // The registrar's extra entries are appended only when its set is non-empty, so an empty
        // set does not add a trailing space.
        if (this.registrar.b().isEmpty()) {
            return this.joinedEntries;
        } else {
            return this.joinedEntries + " " + join(this.registrar.b());
        }
    }
}
