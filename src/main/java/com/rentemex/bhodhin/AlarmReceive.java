package com.rentemex.bhodhin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// The receiver MainActivity2 schedules every 15 minutes; the app gives it no work beyond receiving.
public class AlarmReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
