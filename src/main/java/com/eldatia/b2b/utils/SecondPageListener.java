/*
 * Turns a configured jump type and its string parameters into navigation to the matching screen
 * when a view is clicked. It can also build a launch intent for the web-page type without starting
 * it. A listener is created with the context, an activity name used as a screen title, the jump
 * type code, a parameter list, and optionally an activity item or a notice. onClick switches on
 * the code and hands selected parameters to each target screen's static starter. The parameter
 * list is the caller's own object and the web-page branches may rewrite it in place, so later
 * clicks see the changed list; unknown codes do nothing.
 */
package com.eldatia.b2b.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.model.LoginBroadcastBean;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.announcement.RichTextActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.home.activity.UnionShopActivity;
import com.eldatia.b2b.module.order.activity.OrderDetailActivity;
import com.eldatia.b2b.module.product.activity.ActivityProductListActivity;
import com.eldatia.b2b.module.product.activity.BusinessListActivity;
import com.eldatia.b2b.module.product.activity.PresellListActivity;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.module.product.activity.ProductListActivity;
import com.eldatia.b2b.module.product.activity.PromotionAreaActivity;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.module.second_page.activity.ModuleSecondPageActivity;
import com.eldatia.b2b.module.shop.activity.PoolMerchantActivity;
import com.eldatia.b2b.module.shopping_car.LastedPurchaseActivity;
import com.eldatia.b2b.module.shopping_car.ShopCartActivity;
import com.eldatia.b2b.wholesaler_module.income_details.activity.IngAndHasOrderPaymentDetailActivity;
import com.eldatia.b2b.wholesaler_module.income_details.activity.IngAndHasPlatformSubsidyDetailActivity;
import com.eldatia.b2b.wholesaler_module.income_details.activity.OtherInComeDetailActivity;
import com.eldatia.b2b.wholesaler_module.order.activity.WholesalerOrderDetailActivity;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.common_entity.SettlementState;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;
import com.torsanix.utils.ext.ListUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves one clickable element; all state is fixed at construction and only read in
 * onClick, apart from the parameter list edits made by code "0".
 */
public class SecondPageListener implements View.OnClickListener {

    /**
     * Passed to several targets as their title; some codes substitute a default title when it is
     * empty.
     */
    private String actName;
    /**
     * Set only by the notice constructor and read only by code "24".
     */
    private ActivityBeanData.AnnConfig.Notice mNotice;
    /**
     * Positional arguments whose meaning depends on jumpType; it may be null or empty, which most
     * branches treat as a reason to do nothing.
     */
    private List<String> params;
    private String jumpType;
    /**
     * Held weakly so the listener does not keep the context from being collected; get() returns
     * null once it has been, and that value is passed on to the starters as it is.
     */
    private WeakReference<Context> mContext;
    /**
     * Set only by the activity-item constructor and read only by code "18" for a title.
     */
    private ActivityBeanData.ActivityItemBean mBean;
    private ActivityBeanData.ActBean mActBean;

    /**
     * Plain form for codes that need only the name, type and parameters; mBean and mNotice stay
     * null.
     */
    public SecondPageListener(Context context, String actName, String jumpType, List<String> params) {
        mContext = new WeakReference<>(context);
        this.actName = actName;
        this.jumpType = jumpType;
        this.params = params;
    }

    /**
     * Use for activity items, whose title is read when the jump code is "18".
     */
    public SecondPageListener(Context context, String actName, String jumpType, List<String> params, ActivityBeanData.ActivityItemBean bean) {
        mContext = new WeakReference<>(context);
        this.actName = actName;
        this.jumpType = jumpType;
        this.params = params;
        this.mBean = bean;
    }

    /**
     * Use for announcement entries; code "24" prefers this notice over the parameters.
     */
    public SecondPageListener(Context context, String actName, String jumpType, List<String> params, ActivityBeanData.AnnConfig.Notice nc) {
        mContext = new WeakReference<>(context);
        this.actName = actName;
        this.jumpType = jumpType;
        this.params = params;
        this.mNotice = nc;
    }

    @Override
    public void onClick(View v) {
        // An empty code means the element does nothing; the check also covers null, which would
        // make the String switch throw a NullPointerException.
        if (TextUtils.isEmpty(jumpType)) {
            return;
        }
        switch (jumpType) {
            case "0":
                if (!ListUtils.isEmpty(params)) {
                    if (params.size() >= 2) {
                        // 链接缺少协议头时补上https
                        try {
                            if (!TextUtils.isEmpty(params.get(1)) && (!params.get(1).startsWith("https://") && !params.get(1).startsWith("http://"))) {
                                params.add(1, "https://" + params.get(1));
                            }
                        } catch (Exception e) {
                        }

                        ShowHtml5Activity.startMe(mContext.get(), params.get(0), params.get(1));
                    } else {
                        try {
                            if (!TextUtils.isEmpty(params.get(0)) && (!params.get(0).startsWith("https://") && !params.get(0).startsWith("http://"))) {
                                params.set(0, "https://" + params.get(0));
                            }
                        } catch (Exception e) {
                        }
                        // The single parameter goes in the slot that holds the second parameter in
                        // the two-parameter case, with an empty string before it.
                        ShowHtml5Activity.startMe(mContext.get(), "", params.get(0));
                    }
                }

                break;
            case "1":
                if (!ListUtils.isEmpty(params)) {
                    // Product detail by the single id in the first parameter.
                    ProductDetailActivity.startMe(mContext.get(), params.get(0));
                }
                break;
            case "2":
                GlobalSearchActivity.startMe(mContext.get());
                break;
            case "3":
                if (!ListUtils.isEmpty(params)) {
                    ProductListActivity.startMe(mContext.get(), params.get(0));
                }
                break;
            case "4":
                // All parameters are joined with commas: ["12","34"] builds "12,34,", and cutting
                // at lastIndexOf(",") drops the trailing comma to give "12,34".
                if (!ListUtils.isEmpty(params) && params.size() >= 1) {
                    StringBuilder sb = new StringBuilder();
                    for (String s : params) {
                        sb.append(s).append(",");
                    }
                    ProductListActivity.startMeWithCategoryIds2(mContext.get(), sb.toString().substring(0, sb.toString().lastIndexOf(",")), actName);
                }
                break;
            case "5":
                // Same join as code "4", but passed to the plain product list starter together
                // with the name.
                if (!ListUtils.isEmpty(params) && params.size() >= 1) {
                    StringBuilder sb = new StringBuilder();
                    for (String s : params) {
                        sb.append(s).append(",");
                    }
                    ProductListActivity.startMe(mContext.get(), sb.toString().substring(0, sb.toString().lastIndexOf(",")), actName);
                }
                break;
            case "6":
                // Same join again, this time passed on as brand ids.
                if (!ListUtils.isEmpty(params) && params.size() >= 1) {
                    StringBuilder sb = new StringBuilder();
                    for (String s : params) {
                        sb.append(s).append(",");
                    }
                    ProductListActivity.startMeWithBrandIds(mContext.get(), sb.toString().substring(0, sb.toString().lastIndexOf(",")), actName);
                }
                break;
            case "7":
                // Opens the scanner. A non-empty scan result is treated as an address, has the
                // session id appended by UrlUtil, and opens as a web page with an empty title. The
                // context is read when the callback fires, not when the scanner opened.
                CaptureActivity.startMe(mContext.get(), new CaptureActivity.CaptureCallback() {
                    @Override
                    public void onCallback(String callback) {
                        if (!TextUtils.isEmpty(callback)) {
                            ShowHtml5Activity.startMe(mContext.get(), "", UrlUtil.appendSessionId(callback));
                        }

                    }
                });
                break;
            case "10":
                // Needs two parameters, passed as the first and second arguments of the product
                // detail starter.
                if (!ListUtils.isEmpty(params) && params.size() >= 2) {
                    ProductDetailActivity.startMe(mContext.get(), params.get(0), params.get(1));
                }
                break;
            case "11":
                if (!ListUtils.isEmpty(params) && params.size() >= 1) {
                    ModuleSecondPageActivity.startMe(mContext.get(), params.get(0));
                }
                break;
            case "12":
                // The cart requires login; otherwise the login screen opens instead, with no extra
                // argument.
                if (UserOperation.getInstance().isUserLogin()) {
                    ShopCartActivity.startMe(mContext.get());
                } else {
                    LoginActivity.startMe(mContext.get());
                }
                break;
            case "13":
                // Code "13" passes the API type "0", while "14" and "17" pass their own code; the
                // default titles apply only when actName is empty.
                ActivityProductListActivity.startMeWithApi(mContext.get(), "0",
                        TextUtils.isEmpty(actName) ? "热销专区" : actName, 1);
                break;
            case "14":
                ActivityProductListActivity.startMeWithApi(mContext.get(), "14",
                        TextUtils.isEmpty(actName) ? "新品上架" : actName, 1);
                break;
            case "15":
                PromotionAreaActivity.startMe(mContext.get());
                break;
            case "16":
                // Recent purchases also requires login. Unlike code "12", the login screen here
                // receives a LoginBroadcastBean built with 7.
                if (UserOperation.getInstance().isUserLogin()) {
                    LastedPurchaseActivity.start(mContext.get());
                } else {
                    LoginBroadcastBean mLogin = new LoginBroadcastBean(7);
                    LoginActivity.startMe(mContext.get(), mLogin);
                }
                break;
            case "17":
                // Unlike codes "13" and "14", no trailing int argument is passed.
                ActivityProductListActivity.startMeWithApi(mContext.get(), "17",
                        TextUtils.isEmpty(actName) ? "临期专区" : actName);
                break;
            case "18":
                // mBean is null unless the activity-item constructor was used, and its title info
                // may be missing. Any exception, including the resulting NullPointerException,
                // falls back to opening the screen without a title.
                try {
                    String title = mBean.getTitleInfo().getTitle();
                    UnionShopActivity.startMe(mContext.get(), title);
                } catch (Exception e) {
                    UnionShopActivity.startMe(mContext.get());
                }
                break;
            case "19":
                PresellListActivity.startMe(mContext.get());
                break;
            case "20":
                // Both pool-merchant codes need two parameters. An empty first parameter falls
                // back to the current storage id from StorageOperation. The last argument tags the
                // area: "directlyArea" here, "shareArea" for code "21".
                if (!ListUtils.isEmpty(params) && params.size() >= 2) {
                    PoolMerchantActivity.startMe(mContext.get(), TextUtils.isEmpty(params.get(0)) ? StorageOperation.getInstance().getStorageId() : params.get(0), params.get(1), "directlyArea");
                }
                break;
            case "21":
                if (!ListUtils.isEmpty(params) && params.size() >= 2) {
                    PoolMerchantActivity.startMe(mContext.get(), TextUtils.isEmpty(params.get(0)) ? StorageOperation.getInstance().getStorageId() : params.get(0), params.get(1), "shareArea");
                }
                break;
            case "22":
                // The first parameter is JSON text with skuCode and storageId fields. Malformed
                // JSON or a missing key throws JSONException, which is swallowed, so the click
                // does nothing; it also does nothing when either value is empty.
                if (!ListUtils.isEmpty(params)) {
                    String object = params.get(0);
                    try {
                        JSONObject jsonObject = new JSONObject(object);
                        String skuCode = (String) jsonObject.get("skuCode");
                        String storageId = (String) jsonObject.get("storageId");
                        if (!TextUtils.isEmpty(storageId) && !TextUtils.isEmpty(skuCode)) {
                            ProductDetailActivity.startMe(mContext.get(), skuCode, storageId);
                        }
                    } catch (JSONException e) {
                    }
                }
                break;
            case "23":
                // Uses a plain null check and needs two parameters. It passes jumpType itself as
                // the API type and the second parameter as the global category id.
                if (params != null && params.size() >= 2) {
                    String ids = params.get(0);
                    String catGlobalcategoryId = params.get(1);
                    ActivityProductListActivity.startMeWithApi(mContext.get(), jumpType, actName, 1, catGlobalcategoryId);
                }
                break;
            case "24":
                // A notice with a non-negative position and non-empty content wins and opens by
                // position. Otherwise the first parameter is passed instead, and with no
                // parameters nothing opens.
                if (mNotice != null && mNotice.getPosition() >= 0 && !TextUtils.isEmpty(mNotice.getNoticeContent())) {
                    RichTextActivity.startMe(mContext.get(), actName, mNotice.getPosition());
                } else {
                    if (!ListUtils.isEmpty(params)) {
                        RichTextActivity.startMe(mContext.get(), actName, params.get(0));
                    }
                }
                break;
            case "25":
                GlobalSearchActivity.startMe(mContext.get(), 3, 2);
                break;
            case "26":
                if (!ListUtils.isEmpty(params) && params.size() >= 1) {
                    // Merchant list titled by actName and keyed by the first parameter.
                    BusinessListActivity.startMe(mContext.get(), actName, params.get(0));
                }
                break;
            case "27":
                if (!ListUtils.isEmpty(params) && params.size() >= 1) {
                    //App首页
                    MainActivity.startMe(mContext.get(), params.get(0));
                }
                break;
            case "28":
                if (!ListUtils.isEmpty(params) && params.size() >= 1) {
                    // The screen depends on the user's role. The buyer check comes first, so a
                    // user who is both opens the buyer view; a user who is neither gets nothing.
                    if (UserOperation.getInstance().isBuyer()) {
                        OrderDetailActivity.startMe(mContext.get(), params.get(0), "");
                    } else if (UserOperation.getInstance().isSeller()) {
                        WholesalerOrderDetailActivity.startMe(mContext.get(), params.get(0), null);
                    }
                }
                break;
            case "30":
                if (!ListUtils.isEmpty(params) && params.size() >= 2) {
                    // The last parameter picks the settlement detail screen and the first is the
                    // settle id. For example, ["S1","4"] opens other-income detail for S1. "1"
                    // opens order payment as already settled, "2" or "3" opens platform subsidy,
                    // and any other value opens nothing.
                    String s = params.get(params.size() - 1);
                    if ("1".equals(s)) {
                        IngAndHasOrderPaymentBean bean = new IngAndHasOrderPaymentBean();
                        bean.setSettleId(params.get(0));
                        IngAndHasOrderPaymentDetailActivity.start(mContext.get(), bean, SettlementState.HAS_SETTLEMENT);
                    } else if ("2".equals(s) || "3".equals(s)) {
                        SettlementOtherInComeBean bean = new SettlementOtherInComeBean();
                        bean.setSettleId(params.get(0));
                        IngAndHasPlatformSubsidyDetailActivity.start(mContext.get(), bean, 3);
                    } else if ("4".equals(s)) {
                        SettlementOtherInComeBean bean = new SettlementOtherInComeBean();
                        bean.setSettleId(params.get(0));
                        OtherInComeDetailActivity.start(mContext.get(), bean, 3);
                    }
                }
                break;
        }
    }

    /**
     * 获取跳转intent
     */
    public static Intent getJumpIntent(Context context, String actName, String jumpType, List<String> params) {
        // Builds the intent for the caller to start itself, with extras keyed "title" (actName)
        // and "url". Only code "0" yields an intent; an empty or any other code returns null, so
        // callers must check for it.
        if (TextUtils.isEmpty(jumpType)) {
            return null;
        }
        switch (jumpType) {
            case "0":
                if (!ListUtils.isEmpty(params)) {
                    if (params.size() >= 2) {
                        try {
                            if (!TextUtils.isEmpty(params.get(1)) && (!params.get(1).startsWith("https://") && !params.get(1).startsWith("http://"))) {
                                params.add(1, "https://" + params.get(1));
                            }
                        } catch (Exception e) {
                        }
                        // In the two-parameter branch, an empty first parameter gives null instead
                        // of an intent.
                        if (TextUtils.isEmpty(params.get(0))) {
                            return null;
                        }
                        Intent intent = new Intent(context, ShowHtml5Activity.class);
                        intent.putExtra("title", actName);
                        intent.putExtra("url", params.get(0));
                        return intent;
                    } else {
                        // Same in-place https prefixing as in onClick; the possibly prefixed first
                        // parameter becomes the "url" extra.
                        try {
                            if (!TextUtils.isEmpty(params.get(0)) && (!params.get(0).startsWith("https://") && !params.get(0).startsWith("http://"))) {
                                params.set(0, "https://" + params.get(0));
                            }
                        } catch (Exception e) {
                        }
                        Intent intent = new Intent(context, ShowHtml5Activity.class);
                        intent.putExtra("title", actName);
                        intent.putExtra("url", params.get(0));
                        return intent;
                    }
                }
                break;
            default:
                return null;
        }
        return null;
    }
}
