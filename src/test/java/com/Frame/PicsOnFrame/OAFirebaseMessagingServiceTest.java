/*
 * Tests the push message service: a message with notification title and body, and then a data-only
 * message, are each passed to onMessageReceived, and the notifications that are posted are read
 * back from the notification manager's shadow.
 */
package com.Frame.PicsOnFrame;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.Frame.PicsOnFrame.controller.activity.HomeActivity;
import com.Frame.PicsOnFrame.util.OAFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OAFirebaseMessagingServiceTest extends AppTestCase {

    /** A push message becomes a notification with its title and body (else the app name) that opens Home. */
    @Test
    public void pushMessageNotifiesAndOpensHome() throws Exception {
        OAFirebaseMessagingService service = Robolectric.buildService(OAFirebaseMessagingService.class).create().get();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        Bundle message = new Bundle();
        // This bundle holds notification fields, so its title and body are expected on the
        // notification shown.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.notification.title", "New frames");
        message.putString("gcm.notification.body", "Ten spring frames are in");
        service.onMessageReceived(new RemoteMessage(message));
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("New frames", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ten spring frames are in", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // This message carries only a data entry and no title, so the title is expected to fall
        // back to the app name.
        Bundle data = new Bundle();
        data.putString("offer", "frames");
        service.onMessageReceived(new RemoteMessage(data));
        shown = notifications.getAllNotifications().get(0);
        // The count stays at one after the second message, so its notification took the place of
        // the first one rather than being added beside it.
        assertEquals(1, notifications.size());
        assertEquals(app.getString(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Sending the content intent records the launch on the application's shadow, where it is
        // read back below.
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
    }
}
