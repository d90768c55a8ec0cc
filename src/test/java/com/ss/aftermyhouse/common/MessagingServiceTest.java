/*
 * Feeds MessagingService a hand-built RemoteMessage and checks the notification it posts and the
 * intent that notification opens. receive makes the bundle: the gcm.n.e and gcm.n.body keys turn
 * it into a notification message with that body, and the remaining arguments are added as data
 * entries. Every call sets up a new service and reads notification id 0, so the tests require the
 * service to post under that id.
 */
package com.ss.aftermyhouse.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.ss.aftermyhouse.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    /** A null body sends a data-only message. */
    private Intent receive(String body, String... data) {
        Bundle bundle = new Bundle();
        if (body != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.body", body);
        }
        // Arguments are taken in pairs, key then value; an odd count throws on data[i + 1].
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        MessagingService service = Robolectric.setupService(MessagingService.class);
        service.onMessageReceived(new RemoteMessage(bundle));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("새로운 소식!", notification.extras.getString(Notification.EXTRA_TITLE));
        // With a null body the notification text must be null too.
        assertEquals(body, notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("미래의 내차는?", notification.getChannelId());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pushPostsNotificationOpeningIntroWithExtras() {
        Intent intent = receive("새 집이 도착했어요", "type", "notice", "target", "42");
        assertEquals("notice", intent.getStringExtra("type"));
        assertEquals("42", intent.getStringExtra("target"));
        // A later push opens the app with its own extras, not the first one's.
        intent = receive("또 왔어요", "type", "event", "target", "7");
        assertEquals("event", intent.getStringExtra("type"));
        assertEquals("7", intent.getStringExtra("target"));
    }

    @Test
    public void dataOnlyPushWithOneEntryNotifiesWithEmptyExtras() {
        // Only type is sent, yet both extras come back as empty strings: the data value is not
        // passed on here, and the missing target becomes an empty extra rather than an absent one.
        Intent intent = receive(null, "type", "notice");
        assertEquals("", intent.getStringExtra("type"));
        assertEquals("", intent.getStringExtra("target"));
    }
}
