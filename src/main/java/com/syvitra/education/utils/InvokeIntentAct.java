package com.syvitra.education.utils;

import android.app.Activity;
import android.content.Intent;

import com.syvitra.education.activity.AntiFakeActivity;
import com.syvitra.education.activity.AssistantActivity;

/**
 * Intents to screens that are opened from more than one place.
 */
public class InvokeIntentAct {
    public Intent execIntentToFake(Activity activity) {
        return new Intent(activity, AntiFakeActivity.class);
    }

    /**
     * helperType: 0 first-purchase cards, 1 incremental cards, 2 performance cards.
     */
    public void startToAssistantAct(Activity activity, int helperType) {
        Intent intent = new Intent(activity, AssistantActivity.class);
        intent.putExtra("helper_type", helperType);
        activity.startActivity(intent);
    }
}
