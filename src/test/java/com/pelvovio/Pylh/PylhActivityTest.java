/*
 * Builds PylhActivity from the launch intent and checks the forService heartbeat. Setup starts
 * ylhService and writes the current time. Advancing the paused main looper with idleFor runs the
 * one-second repost, and destroy stops it. The row is set to zero between phases, so each check
 * sees only writes made after it.
 */
package com.pelvovio.Pylh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PylhActivityTest {
    /**
     * Parses the stored value as a long; a missing row makes loginValue return null, and
     * Long.parseLong then throws.
     */
    static long forService(Application app) {
        return Long.parseLong(DBActivityTest.loginValue(app, "forService"));
    }

    /**
     * Only updates, so the forService row must already exist; an ID with no row is left unchanged.
     */
    static void setForService(Application app, long value) {
        ToDoDB db = new ToDoDB(app);
        ContentValues cv = new ContentValues();
        cv.put("value", String.valueOf(value));
        db.db_update("login", cv, "ID", "forService");
        db.close();
    }

    @Test
    public void launcherStartsServiceAndKeepsForServiceCurrentUntilDestroyed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest's launcher entry is PylhActivity before building the activity
        // from that entry.
        assertEquals(PylhActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        assertEquals(ylhService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // A gap of up to 5 in get_sysTime units between now and the stored value is accepted.
        assertTrue(Math.abs(ylhService.get_sysTime() - forService(app)) <= 5);

        setForService(app, 0);
        // Two seconds of looper time pass the 1000 ms delay, so the runnable rewrites the zeroed
        // value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Math.abs(ylhService.get_sysTime() - forService(app)) <= 5);

        controller.destroy();
        setForService(app, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After destroy, removeCallbacks has dropped the pending runnable, so five seconds later
        // the row still holds 0.
        assertEquals(0, forService(app));
    }
}
