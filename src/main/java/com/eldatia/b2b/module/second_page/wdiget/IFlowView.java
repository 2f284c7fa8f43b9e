/*
 * Contract for a view that reports and sets a flow flag, exposes its flow view, and adds or
 * removes child views.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.view.View;

public interface IFlowView {
    boolean isFlow();
    boolean isNeedFlow();
    View getFlowView();
    void addView(View view);
    void removeView(View view);
    void setFlow(boolean flow);
}
