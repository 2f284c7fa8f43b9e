/*
 * Contract a view implements so presenters can drive its user feedback: toasts and closing,
 * loading dialogs, full-page loading and error layouts, a top tip bar, and reports for server,
 * network and empty states. The two showPageLoadingView overloads differ only by an isBgClick
 * flag.
 */
package com.eldatia.b2b.basic_mvp;

public interface IBaseView {
    void showToast(String message);

    void close();

    //初始化弹窗
    void showLoadingDialog();

    //关闭弹窗
    void hideLoadingDialog();

    void onLoadError();
    //空异常

    void showEmpty(String msg);

    void onServerError(int statusCode, String response);

    void onNetworkError();//全局布局,一般是 加载失败,点此重试

    void showPageLoadingView();

    void showPageLoadingView(boolean isBgClick);//显示全局加载页面

    void hidePageLoadingView();//隐藏全局加载页面

    void showTopTipView();//在顶部显示提示信息(一般是手机界面),目前在哪个页面,在哪个页面显示

    void onNetworkWithDataError();//存在数据,提示网络接口异常

    void hideTopTipView();//全局隐藏提示信息

    void hasContentWhenNetWorkError(boolean isHasContent);//是否有数据,没有数据才会弹出,网络加载失败提示

    void hideLoadErrorView();//隐藏全局网络加载失败布局

    void showErrorTextOnly(String errorStr);
}
