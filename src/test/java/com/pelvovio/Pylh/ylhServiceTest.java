/*
 * Tests two jobs of ylhService through Robolectric shadows. The first is its phone-state watch,
 * which broadcasts NOTICE_ringing_cancel when a ringing call ends without being answered. The
 * second is its thirty-second check, which restarts PylhActivity when the forService time is
 * stale. Broadcasts are read back by action from the application's record, and started activities
 * are taken one at a time, so each assertion sees only what the step before it produced.
 */
package com.pelvovio.Pylh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class ylhServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow lets the test set call states directly and see which listener the service
     * registered.
     */
    private final ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));

    private List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    @Test
    public void callWatchBroadcastsRingingCancelOnlyForUnansweredCallsUntilStopped() throws InterruptedException {
        ServiceController<ylhService> controller = Robolectric.buildService(ylhService.class).create();
        // The listener check below shows that this broadcast, once idling delivers it, leads the
        // service to register a phone-state listener.
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(telephony.getListener());
        // Clearing the record keeps this setup broadcast out of the counts that follow.
        shadowOf(app).clearBroadcastIntents();

        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        List<Intent> cancels = broadcasts("NOTICE_ringing_cancel");
        assertEquals(1, cancels.size());
        // A ringing call that goes straight to idle yields one cancel broadcast carrying "0".
        assertEquals("0", cancels.get(0).getStringExtra("ringing_cancel"));

        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // When the call goes offhook before idle, no further cancel is sent, so the count stays at
        // 1.
        assertEquals(1, broadcasts("NOTICE_ringing_cancel").size());

        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(2, broadcasts("NOTICE_ringing_cancel").size());

        controller.destroy();
        // After destroy, no receiver remains for PHONE_STATE, and the service30 thread must finish
        // within five seconds.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("android.intent.action.PHONE_STATE")).isEmpty());
        controller.get().service30.join(5000);
        assertFalse(controller.get().service30.isAlive());
    }

    @Test
    public void thirtySecondCheckRestartsPylhActivityOnlyWhenForServiceIsStale() {
        ylhService service = Robolectric.buildService(ylhService.class).create().get();
        // Seeds forService ten units behind now, a value the check treats as stale.
        DBActivityTest.insertLogin(app, "forService", String.valueOf(ylhService.get_sysTime() - 10));
        // Sends Service30_Pro through the service's handler; the idle that follows lets the
        // message run.
        service.messageTo_Handler(service.Service30_Pro, "", "");
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> notices = broadcasts("NOTICE_30_Pro");
        assertEquals(1, notices.size());
        assertEquals("0", notices.get(0).getStringExtra("Pro30"));
        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // starts made after this one.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PylhActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        PylhActivityTest.setForService(app, ylhService.get_sysTime());
        service.messageTo_Handler(service.Service30_Pro, "", "");
        shadowOf(Looper.getMainLooper()).idle();
        // With a current forService value, the check starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
