/*
 * Drives AlertForegroundService with the intent the status switch sends. A start command must
 * create channel M_CH_D and post an ongoing foreground notification titled TimeAlert with the bell
 * icon, whose tap opens MainActivity, and must leave AlertParams.stop false. A STOP action must
 * end the foreground state and set that shared flag. A null intent must leave the flag alone and
 * return START_NOT_STICKY.
 */
package app.obdabex.timealert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertForegroundServiceTest {

    @Test
    public void startShowsTheOngoingNotificationAndStopTakesItAway() {
        MainActivity activity = Host.start();
        activity.findViewById(R.id.btnStatus).performClick();
        // Clicking the status switch makes the activity start the service, and the built service
        // is started with that recorded intent, so it takes the same path as a real start.
        Intent start = shadowOf(activity).getNextStartedService();
        AlertForegroundService service = Robolectric.buildService(AlertForegroundService.class, start)
                .create().startCommand(0, 1).get();

        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel("M_CH_D"));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertFalse(shadowOf(service).isForegroundStopped());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("TimeAlert", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.bell32, notification.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Host.start set the shared stop flag to true, and after the switch and the start command
        // it must read false.
        assertFalse(AlertParams.stop);

        service.onStartCommand(new Intent(Constants.ACTION.STOP), 0, 2);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(AlertParams.stop);

        // The flag is cleared by hand so that the null-intent call can show that it does not set
        // the flag again.
        AlertParams.stop = false;
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 3));
        assertFalse(AlertParams.stop);
    }
}
