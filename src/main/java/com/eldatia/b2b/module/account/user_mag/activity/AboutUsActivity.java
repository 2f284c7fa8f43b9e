package com.eldatia.b2b.module.account.user_mag.activity;

import android.content.Context;
import android.content.Intent;

import com.eldatia.b2b.module.personal_center.activity.AboutActivity;

/**
 * 关于：the settings of both sides open the about screen (AboutActivity) under this name.
 */
public class AboutUsActivity extends AboutActivity {

    /**
     * @param isSeller true from the seller's store settings, false from the buyer's settings; the
     *                 screen is the same for both
     */
    public static void startMe(Context context, boolean isSeller) {
        // isSeller is not put in the intent, so both callers open the same about screen with no
        // extras.
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }
}
