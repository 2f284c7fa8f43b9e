/*
 * Handles clicks on an activity banner by routing on the bean's URL. A product-detail scheme opens
 * the product page with the URL's productId, the red-packet scheme opens MainActivity, and a URL
 * ending in ".json" opens a second-level page. Any other URL gets mallUserId and, when present,
 * activityId appended, an enter event is recorded, and the result is shown in the H5 activity.
 */
package com.eldatia.b2b.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.frame.model.ShareModel;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.module.second_page.activity.ModuleSecondPageActivity;
import com.torsanix.model.common_entity.RecordEntity;
import com.torsanix.model.home_entity.ActivityBean;
import com.torsanix.utils.ext.StringUtils;

import java.util.Map;

public class ActivityListener implements View.OnClickListener{

    private Context mContext;
    private ActivityBean mAdvertData;

    public ActivityListener(Context context, ActivityBean advertData){
        this.mContext = context;
        this.mAdvertData = advertData;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless the bean exists and its URL is non-empty.
        if (mAdvertData != null && !TextUtils.isEmpty(mAdvertData.getActUrl()) && !TextUtils.isEmpty(mAdvertData.getActUrl())) {
            String url = mAdvertData.getActUrl();
            if (url.startsWith("zhidianshenghuo://product/detail/productId")) {
                // productId is taken from the URL's query parameters.
                Map<String, String> keyValues = StringUtils.getUrlParams(url);
                ProductDetailActivity.startMe(mContext,keyValues.get("productId"));

            } else if (url.startsWith("zhidianshenghuo://redPacket")) {
                MainActivity.startMe(mContext, 2);

            } else if (url.endsWith(".json")) {
                // The .json URL is passed on unchanged.
                ModuleSecondPageActivity.startMe(mContext,url);
            } else {
                if (!TextUtils.isEmpty(mAdvertData.getActUrl())) {
                    String actUrl;
                    // The separator depends on whether a query already exists: "page?x=1" becomes
                    // "page?x=1&mallUserId=" plus the id, and "page" becomes "page?mallUserId="
                    // plus the id.
                    if (mAdvertData.getActUrl().contains("?")) {
                        actUrl = mAdvertData.getActUrl() + "&mallUserId=" + new ShareModel().getShareInfoUserId();
                    } else {
                        actUrl = mAdvertData.getActUrl() + "?mallUserId=" + new ShareModel().getShareInfoUserId();
                    }
                    if (!TextUtils.isEmpty(mAdvertData.getActId())) {
                        actUrl = UrlUtil.wrapH5ParamsWithId(actUrl, "activityId", mAdvertData.getActId());
                    }
                    // The event label is the activity name when there is one, otherwise the final
                    // URL with its added parameters.
                    if (!TextUtils.isEmpty(mAdvertData.getActName())){
                        EventManager.record(RecordEntity.RecordEvent.generateEnterEvent("8", mAdvertData.getActName()));
                    }else {
                        EventManager.record(RecordEntity.RecordEvent.generateEnterEvent("8", actUrl));
                    }
                    ShowHtml5Activity.startMe(mContext, mAdvertData.getActName(), actUrl);

                }
            }
        }

    }
}
