/*
 * Stand-in for com.mob.MobSDK (the MobSDK runtime behind ShareSDK; not served, and sharing is not
 * rebuilt): keeps the context and the user's privacy-policy answer, and starts nothing.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;
    private static boolean sPolicyGranted;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void submitPolicyGrantResult(boolean granted) {
        sPolicyGranted = granted;
    }
}
