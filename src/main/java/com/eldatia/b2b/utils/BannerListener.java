/*
 * Handles clicks on an AdvertBean banner. Only type "0" does anything: it opens the activity URL
 * in the H5 activity after appending mallUserId and, when the bean has an id, activityId.
 */
package com.eldatia.b2b.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.model.ShareModel;
import com.torsanix.model.common_entity.AdvertBean;

public class BannerListener implements View.OnClickListener {
    private Context mContext;
    private AdvertBean mAdvertData;

    public BannerListener(Context context, AdvertBean advertData) {
        this.mContext = context;
        this.mAdvertData = advertData;
    }


    @Override
    public void onClick(View v) {
        // A missing bean, type or URL ends the click with no action.
        if (mAdvertData == null || TextUtils.isEmpty(mAdvertData.getType())
                || TextUtils.isEmpty(mAdvertData.getActivityUrl())) {
            return;
        }
        String type = mAdvertData.getType();
        // Types other than "0" match no case and do nothing.
        switch (type) {
            case "0":
                if (!TextUtils.isEmpty(mAdvertData.getActivityUrl())) {
                    String url;
                    // The separator is "&" when the URL already contains "?", otherwise "?".
                    if (mAdvertData.getActivityUrl().contains("?")) {
                        url = mAdvertData.getActivityUrl() + "&mallUserId=" + new ShareModel().getShareInfoUserId();
                    } else {
                        url = mAdvertData.getActivityUrl() + "?mallUserId=" + new ShareModel().getShareInfoUserId();
                    }
                    if (!TextUtils.isEmpty(mAdvertData.getId())) {
                        url = UrlUtil.wrapH5ParamsWithId(url, "activityId", mAdvertData.getId());
                    }
                    ShowHtml5Activity.startMe(mContext, mAdvertData.getBannerName(), url);
                }
                break;
        }

    }
}
