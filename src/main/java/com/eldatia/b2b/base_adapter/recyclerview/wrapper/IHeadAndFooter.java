/*
 * Contract for attaching extra header and footer views to a list.
 */
package com.eldatia.b2b.base_adapter.recyclerview.wrapper;

import android.view.View;

public interface IHeadAndFooter {
    void addHeaderView(View headerView);

    void addFootView(View footView);
}
