package com.peltavel.easegis.csgtracking.notification;

import android.app.IntentService;
import android.content.Intent;

/** Started by the notification alarm: hands the fetch of new incident notifications to NotificationService. */
public class NotificationIntentService extends IntentService {

    public NotificationIntentService() {
        super("NotificationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        startService(new Intent(this, NotificationService.class));
    }
}
