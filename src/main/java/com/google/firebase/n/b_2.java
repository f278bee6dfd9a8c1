package com.google.firebase.n;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Shared stateless instance; every create call delegates to c_2.newInstance with the given
 * container.
 */
final class b_2 implements ComponentFactory {
    private static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    public static ComponentFactory b() {
        return INSTANCE;
    }

    @Override
    public Object create(ComponentContainer container) {
        return c_2.newInstance(container);
    }
}
