/*
 * Bridge object exposed to a WebView's JavaScript. Each @JavascriptInterface method lets page
 * script finish the hosting Activity, return a result, open a native screen (payment, search,
 * product lists, cart, login, scanner, image picker, share dialog) or pass data to an optional
 * CallBack. Every launch and finish goes through the Activity given to the constructor. With the
 * one-argument constructor callBack stays null, and the methods that forward to it then do
 * nothing. WebView calls these methods on a background thread; only onPayResult switches to the UI
 * thread itself.
 */
package com.eldatia.b2b.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.eldatia.b2b.MallApplication;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.category.activity.CategoryActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;
import com.eldatia.b2b.module.pay.activity.PayActivity;
import com.eldatia.b2b.module.product.activity.ProductListActivity;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.module.shopping_car.ShopCartActivity;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.shareSdk.widget_dialog.PdcShareDialog;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class JavaScriptInterface {

    /**
     * Host activity; every screen launch, setResult and finish targets it.
     */
    private Activity mActivity;
    /**
     * Null when the single-argument constructor is used.
     */
    private CallBack callBack;

    /** Instantiate the interface and set the context */
    public JavaScriptInterface(Activity c) {
        mActivity = c;
    }

    public JavaScriptInterface(Activity c, CallBack callBack) {
        mActivity = c;
        this.callBack = callBack;
    }

    @JavascriptInterface
    public void finish() {
        // Sets RESULT_OK with no data, so the activity that started this one sees success in
        // onActivityResult.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @JavascriptInterface
    public void paySuccess(String type) {
        // Forwarded only when a callback was supplied; otherwise the call is ignored.
        if (callBack != null) {
            callBack.paySuccess(type);
        }

    }

    @JavascriptInterface
    public void goToPresell() {
    }

    @JavascriptInterface
    public void goToPay(String paymentNo, double payAmount) {

        // Starts payment for a result from the host activity, passing the payment number and
        // amount through.
        PayActivity.startMeForResult(mActivity, paymentNo, payAmount, false, true);

    }

    /**
     * 跳转二级页面
     *
     * @param jumpType   跳转二级页面 类型
     * @param jsonParams 参数 json 格式
     * @param title      标题栏
     */
    @JavascriptInterface
    public void globalEvent(String jumpType, String jsonParams, String title) {
        // jsonParams must be a JSON array. Jump type "1000" sends its first element to
        // callBack.goShop, but only when the list is non-empty and a callback exists. Every other
        // type is handled by SecondPageListener, whose onClick is invoked directly with a null
        // view.
        List<String> list = GsonUtils.parseFromString(jsonParams, List.class);

        if ("1000".equals(jumpType)) { //若为店铺 传ID
            if (!ListUtils.isEmpty(list) && callBack != null) {
                callBack.goShop(list.get(0));
            }
        } else {
            new SecondPageListener(mActivity, title, jumpType, list).onClick(null);
        }

    }


    @JavascriptInterface
    public void onPayResult(final String payResult) {
        // Setting the result and finishing are posted with runOnUiThread. A null or empty
        // payResult leaves the activity open with no result set.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success, the result string goes back under the "result" extra.
                if (TextUtils.isEmpty(payResult)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("result", payResult);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    @JavascriptInterface
    public void refreshPayPage() {
        // Same effect as finish: RESULT_OK with no data, then close.
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    @JavascriptInterface
    public void registerSeller() {
        CategoryActivity.startMe(mActivity, 0);
    }

    @JavascriptInterface
    public void partnerShare(String shareJson) {
        if (callBack != null) {
            callBack.partnerShare(shareJson);
        }
    }

    /**
     * 设置要跳转到商城或用户的登录标识
     *
     * @param isMall 是否来自商城
     */
    @JavascriptInterface
    public void setInfo(String name, boolean isMall) {
        // Writes static fields on MallApplication that the whole app shares. isRefresh is set to
        // true only when isMall is false, and this method never resets it.
        MallApplication.registerPhone = name;
        if (!isMall) {
            MallApplication.isRefresh = true;
        }
    }

    @JavascriptInterface
    public void share(String title, String subTitle, String content, String imgUrl) {
        PdcShareDialog dlg = new PdcShareDialog(mActivity);
        // Argument order differs from this method's: imgUrl goes before content, and an empty
        // string fills the slot between them.
        dlg.share(title, subTitle, imgUrl, "", content);
    }

    @JavascriptInterface
    public void goToGlobalSearch(String keyword) {
        ProductListActivity.startMe(mActivity, keyword);
    }

    @JavascriptInterface
    public void searchResult(String keyword) {
        // Unlike goToGlobalSearch, this starts the product list through startMeInResult.
        ProductListActivity.startMeInResult(mActivity, keyword);
    }

    @JavascriptInterface
    public void gotoO2o() {
    }

    @JavascriptInterface
    public void gotoShopById(String id, String shopType) {
    }

    @JavascriptInterface
    public void gotoWarehouseById(String id) {
    }

    @JavascriptInterface
    public void gotoWarehouseWithoutId() {
    }

    @JavascriptInterface
    public void gotoGlobalSearchWithoutParams() {
        // Opens global search with no keyword.
        GlobalSearchActivity.startMe(mActivity);
    }

    @JavascriptInterface
    public void goToSecondCategory(String categoryId, String categoryName) {
    }

    @JavascriptInterface
    public void goToThridCategory(String categoryId, String categoryName) {
        ProductListActivity.startMe(mActivity, categoryId, categoryName);
    }

    /**
     * 商城-商城二级页面跳转购物车
     */
    @JavascriptInterface
    public void gotoShoppingCar() {
        // The cart requires a logged-in user; anyone else is sent to LoginActivity instead.
        if (UserOperation.getInstance().isUserLogin()) {
            ShopCartActivity.startMe(mActivity);
        } else {
            LoginActivity.startMe(mActivity);
        }
    }

    @JavascriptInterface
    public void gotoModuleDetail(String div) {
    }

    /**
     * 商城-跳转其他H5页面
     */
    @JavascriptInterface
    public void startHtmlInNewPage(String htmlTitle, String url) {
        ShowHtml5Activity.startMe(mActivity, htmlTitle, url);
    }

    @JavascriptInterface
    public void gotoRedPacketWarehouse() {
    }

    @JavascriptInterface
    public void gotoRedPacketSendRecord() {
    }

    /**
     * 商城-跳转其他H5页面
     */
    @JavascriptInterface
    public void startHtmlInNewPage(String htmlTitle, String url, String isImportantPage) {
        // The third argument is not read; this overload differs from the two-argument one only in
        // starting the page for a result.
        ShowHtml5Activity.startMeForResult(mActivity, htmlTitle, url);
    }

    /**
     * 扫一扫
     */
    @JavascriptInterface
    public void gotoScan() {
        // Non-empty scan text is opened as a web page after UrlUtil.appendSessionId adds the
        // session id; an empty result does nothing.
        CaptureActivity.startMe(mActivity, new CaptureActivity.CaptureCallback() {
            @Override
            public void onCallback(String result) {
                if (!TextUtils.isEmpty(result)) {
                    ShowHtml5Activity.startMe(mActivity, "", com.eldatia.b2b.UrlUtil.appendSessionId(result));
                }
            }
        });
    }

    @JavascriptInterface
    public void gotoLogin() {
        LoginActivity.startMe(mActivity);
    }

    @JavascriptInterface
    public void gotoHomePage() {
        // Opens MainActivity with index 0.
        MainActivity.startMe(mActivity, 0);
    }

    @JavascriptInterface
    public void searchByBrandInfo(String keyword,
                                  String brandName,
                                  String brandId) {
        ProductListActivity.startMeWithBrandInfo(mActivity, keyword, brandName, brandId);
    }

    /**
     * 保存图片
     */
    @JavascriptInterface
    public void setHtml5ImageTitle(String imgUrl) {
        // Hands the image URL to EventManager.setImageUrlForH5.
        EventManager.setImageUrlForH5(imgUrl);
    }

    /**
     * 缓存H5分享的内容
     *
     * @param title      分享标题
     * @param subTitle   分享子标题
     * @param detailUrl  跳转详情的url
     * @param picUrl     图片链接
     */
    @JavascriptInterface
    public void receiveShareInfo(String title, String subTitle, String detailUrl, String picUrl) {
        if (callBack != null) {
            // Forwarded to the callback only when one is set; otherwise the share data is dropped.
            callBack.cacheJsData(title, subTitle, detailUrl, picUrl);
        }
    }

    /**
     * 商城-拍照或者选择照片
     */
    @JavascriptInterface
    public void takeOrChoosePhoto(int maxCount) {
        // maxCount passes straight to the picker, and 2457 is the request code its result returns
        // under to mActivity.
        MultiImageSelectorActivity.startMe(mActivity, maxCount, 2457);
    }

    /**
     * 商城-跳转三级页面
     */
    @JavascriptInterface
    public void goToThridCategory(String categoryId, String categoryName, String div) {
        // Same as the two-argument overload, but it also passes div to the product list.
        ProductListActivity.startMe(mActivity, categoryId, categoryName, div);
    }

    /**
     * 关闭popWindow
     */
    @JavascriptInterface
    public void closePopWindow() {
        // Unlike finish, this closes without setting any result.
        mActivity.finish();
    }

    /**
     * Implemented by the host to receive payment, shop, share-cache and partner-share events from
     * page script.
     */
    public interface CallBack {
        void paySuccess(String payType);

        void goShop(String shopId);

        void cacheJsData(String title, String subTitle, String detailUrl, String picUrl);

        void partnerShare(String shareJson);
    }
}
