/*
 * No-op implementation of IBaseView in which each method has an empty body. It lets a presenter
 * that needs an IBaseView run its logic with no screen attached, so every toast, dialog, loading
 * page and error callback is silently dropped. Subclasses can override just the callbacks they
 * need and keep the empty handling for the rest.
 */
package com.eldatia.b2b.basic_mvp;

/**
 * 用于处理不需要view处理的业务逻辑
 */
public class SimpleBaseView implements IBaseView {

    @Override
    public void showToast(String message) {

    }

    @Override
    public void close() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void showEmpty(String msg) {

    }

    @Override
    public void onServerError(int statusCode, String response) {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void showPageLoadingView() {

    }

    @Override
    public void showPageLoadingView(boolean isBgClick) {

    }

    @Override
    public void hidePageLoadingView() {

    }

    @Override
    public void showTopTipView() {

    }

    @Override
    public void onNetworkWithDataError() {

    }

    @Override
    public void hideTopTipView() {

    }

    @Override
    public void hasContentWhenNetWorkError(boolean isHasContent) {

    }

    @Override
    public void hideLoadErrorView() {

    }

    @Override
    public void showErrorTextOnly(String errorStr) {

    }
}
