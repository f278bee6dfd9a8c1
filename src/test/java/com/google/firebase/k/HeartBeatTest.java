/*
 * Checks the heartbeat rule in two ways. The first goes through a ComponentRuntime given the
 * Context and c_2.b(). The second calls e_2's SharedPreferences storage directly with chosen
 * times.
 */
package com.google.firebase.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class HeartBeatTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void runtimeGivesHeartbeatInfo() {
        // Runnable::run does component work on the calling thread, so the work is finished by the
        // time get returns.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class), c_2.b());
        d_2 info = runtime.get(d_2.class);

        // The first query for x must report COMBINED, a repeat for x must report NONE, and a new
        // name y only SDK.
        assertEquals(d_2.a_2.COMBINED, info.a("x"));
        assertEquals(d_2.a_2.NONE, info.a("x"));
        assertEquals(d_2.a_2.SDK, info.a("y"));
    }

    @Test
    public void heartbeatIsDueAgainAfterTwentyFourHours() {
        e_2 storage = e_2.a(context);

        // Times are plain millisecond values. After DAY, 2*DAY-1 is one millisecond short and
        // refused, while 2*DAY is accepted. The global entry keeps its own time, so b(2*DAY) is
        // accepted on its first call.
        assertTrue(storage.c("x", DAY));
        assertFalse(storage.c("x", 2 * DAY - 1));
        assertTrue(storage.c("x", 2 * DAY));
        assertTrue(storage.b(2 * DAY));
        assertFalse(storage.b(3 * DAY - 1));
    }
}
