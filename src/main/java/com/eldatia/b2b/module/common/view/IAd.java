/*
 * Contract for showing an ad on SplashActivity with its drawee image view and bottom frame layout,
 * plus a no-argument disposable call.
 */
package com.eldatia.b2b.module.common.view;

import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.module.common.activity.SplashActivity;

public interface IAd {
    void showAd(SplashActivity activity, SimpleDraweeView mDraweeView, FrameLayout spalshBottom);

    void disposable();
}
