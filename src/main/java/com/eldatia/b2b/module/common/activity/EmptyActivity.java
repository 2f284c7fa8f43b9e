/*
 * Serves as an invisible relay that turns a title, a jump type and a parameter list into
 * navigation: it hands them to SecondPageListener and finishes at once. startMe decides how to
 * launch it. When ActivityManager counts no activities, it rebuilds a back stack for the logged-in
 * user's role beneath the relay, or sends a logged-out user to login; otherwise it starts only the
 * relay.
 */
package com.eldatia.b2b.module.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eldatia.b2b.app_manager.ActivityManager;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.home.activity.BuyerHomeActivity;
import com.eldatia.b2b.utils.SecondPageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个风骚的中转站
 */

public class EmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String jumpType = getIntent().getStringExtra("jumpType");
        ArrayList<String> params = getIntent().getStringArrayListExtra("params");
        // onClick receives a null view; SecondPageListener performs the jump using this activity
        // as its context.
        new SecondPageListener(EmptyActivity.this,title,jumpType,params).onClick(null);
        // Finishing right away keeps the relay off the back stack.
        finish();
    }

    public static void startMe(Context activity, String title, String jumpType, List<String> params) {
        if (isBackground()) {
            if (UserOperation.getInstance().isUserLogin()) {
                Intent intent = new Intent(activity,EmptyActivity.class);
                // NEW_TASK is set because the given context need not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title",title);
                intent.putExtra("jumpType",jumpType);
                intent.putStringArrayListExtra("params",(ArrayList<String>) params);
                if (UserOperation.getInstance().isBuyer()) {
                    if (UserOperation.getInstance().hasBind()) {
                        Intent homeIntent = new Intent(activity, BuyerHomeActivity.class);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent mainIntent = new Intent(activity, MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // startActivities stacks the intents in order with the relay on top, so
                        // backing out of the target returns to MainActivity and then to
                        // BuyerHomeActivity.
                        activity.startActivities(new Intent[]{homeIntent,mainIntent,intent});
                    } else {
                        Intent homeIntent = new Intent(activity, BuyerHomeActivity.class);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivities(new Intent[]{homeIntent,intent});
                    }
                } else if (UserOperation.getInstance().isSeller()) {
                    // Sellers get WholesalerActivity beneath the relay. A logged-in user who is
                    // neither buyer nor seller gets nothing started.
                    Intent homeIntent = new Intent(activity, WholesalerActivity.class);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivities(new Intent[] {homeIntent,intent});
                }
            } else {
                LoginActivity.startMeClearStack(activity);
            }
        } else {
            Intent intent = new Intent(activity,EmptyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title",title);
            intent.putExtra("jumpType",jumpType);
            intent.putStringArrayListExtra("params",(ArrayList<String>) params);
            activity.startActivity(intent);
        }
    }

    private static boolean isBackground() {
        // A count of zero or less means no tracked activity is alive, which is treated as the app
        // being in the background.
        return ActivityManager.getInstance().getActivityNum() <= 0;
    }
}
