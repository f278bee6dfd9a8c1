/*
 * Checks the String that i.a() gives. It holds name/version entries from registered components and
 * from the process-wide d_2 set, joined by single spaces.
 */
package com.google.firebase.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {

    @Test
    public void runtimeJoinsTheRegisteredVersions() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class), c_2.b(), h.a("fire-core", "1.0"),
                h.b("fire-android", ctx -> ctx.getPackageName()));

        String userAgent = runtime.get(i.class).a();

        // Two registered libraries give exactly two space-separated entries. Only their contents
        // are asserted, not their order.
        assertEquals(2, userAgent.split(" ").length);
        assertTrue(userAgent.contains("fire-core/1.0"));
        assertTrue(userAgent.contains("fire-android/" + context.getPackageName()));
    }

    @Test
    public void globalVersionsFollowAfterASpace() {
        // Built directly from one entry plus the shared d_2, so the global part comes only from
        // that set.
        i userAgent = new c_2(Collections.singleton(f.a("a", "1")), d_2.a());
        f global = f.a("kotlin", "2");
        // Adding to the live set changes the next a() result. finally removes the same instance,
        // matched by identity since f has no equals of its own, so other tests see the set
        // unchanged.
        d_2.a().b().add(global);
        try {
            assertEquals("a/1 kotlin/2", userAgent.a());
        } finally {
            d_2.a().b().remove(global);
        }
        // After removal only the own entry remains.
        assertEquals("a/1", userAgent.a());
    }

    @Test
    public void kotlinVersionIsTheOneOnTheClassPath() {
        assertEquals(kotlin.KotlinVersion.CURRENT.toString(), e_2.a());
    }
}
