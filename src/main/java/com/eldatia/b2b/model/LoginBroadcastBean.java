/*
 * Carries a page number plus, depending on which constructor is used, a clicked View, a
 * SimpleDraweeView image view or an index. Fields a constructor does not take keep their Java
 * defaults (null for the views, 0 for the ints). Every field can be replaced later through its
 * setter.
 */
package com.eldatia.b2b.model;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public class LoginBroadcastBean {
    private int page;
    private View clickView;
    private SimpleDraweeView simpleDraweeView;
    /**
     * Stays 0 unless the (page, index) constructor or setIndex supplies it, so 0 here can mean
     * either "first" or "never set".
     */
    private int index;

    public LoginBroadcastBean() {
    }

    public LoginBroadcastBean(int page) {
        this.page = page;
    }

    public LoginBroadcastBean(int page, View clickView) {
        this.page = page;
        this.clickView = clickView;
    }

    public LoginBroadcastBean(int page, SimpleDraweeView simpleDraweeView) {
        this.page = page;
        this.simpleDraweeView = simpleDraweeView;
    }

    public LoginBroadcastBean(int page, int index) {
        this.page = page;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public View getClickView() {
        return clickView;
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public SimpleDraweeView getSimpleDraweeView() {
        return simpleDraweeView;
    }

    public void setSimpleDraweeView(SimpleDraweeView simpleDraweeView) {
        this.simpleDraweeView = simpleDraweeView;
    }
}
