/*
 * Shows a web-based introduction to the free trial and submits the shop registration collected
 * earlier for review. startMe packs the registration data, password and picture files into the
 * Intent, and getDataFromIntent reads them back under the same keys. initView sets up an X5 web
 * view with a JavaScript bridge, and bindData loads the intro page into it. A pull-down reloads
 * the page. The commit button maps the registration fields into a request for
 * FreeExperiencePresenter. When certification succeeds, certificationSuccrss forwards the phone
 * and password to the result screen.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.x5web.X5WebView;
import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.user_mag.presenter.FreeExperiencePresenter;
import com.eldatia.b2b.module.account.user_mag.view.ICertificationView;
import com.eldatia.b2b.module.o2o.warehouse.widget.PullToRefreshX5WebView;
import com.eldatia.b2b.utils.JavaScriptInterface;
import com.torsanix.model.common_entity.FreeExperienceResultData;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.user_entity.CertificationDataBean;
import com.torsanix.model.user_entity.GetInfoBean;
import com.torsanix.model.user_entity.RegistData;
import com.torsanix.ui.ShopObservableScrollView;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: activity免费体验介绍 <br>
 */

public class FreeExperienceActivity extends BasicActivity implements ICertificationView, ShopObservableScrollView.CanInterceptListener, PullToRefreshBase.OnRefreshListener {

    /**
     * Set only from the launching Intent. The commit handler and certificationSuccrss both read
     * from it.
     */
    private RegistData registData;
    /**
     * The map of picture files is sent along with the text fields when certification is submitted.
     */
    private Map<String, File> pics;
    private FreeExperiencePresenter mPresenter;
    private PullToRefreshX5WebView mRefreshView;
    private X5WebView mWebView;
    /**
     * Shared Intent keys for startMe and getDataFromIntent. The password uses the literal key
     * "pwd" in both places instead.
     */
    private static String E_Data = "data";
    private static String E_Pics = "pics";
    private String pwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_freeexperience);
    }

    /**
     * The map is cast to Serializable so it fits putExtra. At run time the map object has to be
     * serializable, or putting it in the Intent fails.
     */
    public static void startMe(Context context, RegistData registData, Map<String, File> pics, String pwd) {
        Intent intent = new Intent(context, FreeExperienceActivity.class);
        intent.putExtra(E_Data, registData);
        intent.putExtra("pwd",pwd);
        intent.putExtra(E_Pics, (Serializable) pics);
        context.startActivity(intent);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        registData = (RegistData) intent.getSerializableExtra(E_Data);
        // This is an unchecked cast back to the map type. Its type safety depends on startMe being
        // the only launcher.
        pics = (Map<String, File>) intent.getSerializableExtra(E_Pics);
        pwd = intent.getStringExtra("pwd");
    }

    @Override
    public void initView() {
        setTitle("体验介绍");
        mRefreshView = (PullToRefreshX5WebView) findViewById(R.id.webview);
        mWebView = mRefreshView.getRefreshableView();
        //与H5交互
        mWebView.addJavascriptInterface(new JavaScriptInterface(this), "client");
        mWebView.setProgressbarVisible(false);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The app cache limit is 8388608 bytes, which is 8 × 1024 × 1024, or 8 MiB.
        settings.setAppCacheMaxSize(8388608L);
        // The database and app cache live in private app directories created through getDir with
        // mode 0.
        settings.setDatabasePath(getApplicationContext().getDir("database", 0).getPath());
        settings.setAppCachePath(getApplicationContext().getDir("cache", 0).getPath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(-1);
    }

    @Override
    public void bindData() {
        mWebView.loadUrl(H5Interface.FREE_EXPERIENCE);
    }

    @Override
    public void setListener() {
        mRefreshView.setOnRefreshListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit://提交审核
                // Builds one request parameter for each RegistData field. The keys are the field
                // names the certification request sends.
                Map<String, String> params = new HashMap<>();
                params.put("phone", registData.getPhone());
                params.put("provinceName", registData.getProvince());
                params.put("cityName", registData.getCity());
                params.put("areaName", registData.getArea());
                params.put("address", registData.getAddress());
                params.put("shopman", registData.getShopman());
                params.put("shopPhone", registData.getShopPhone());
                params.put("salesman", registData.getSalesman());
                params.put("lat", registData.getLat());
                params.put("lng", registData.getLng());
                params.put("licencePic", registData.getLicencePic());
                params.put("shopName", registData.getShopName());
                params.put("landmarkName", registData.getLandmarkName());

                // The text parameters and the picture files go out together. The result comes back
                // through certificationSuccrss.
                mPresenter.certification(params, pics);
                break;
        }
    }

    @Override
    public void setCertificationInfo(CertificationDataBean bean) {

    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new FreeExperiencePresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void certificationSuccrss() {
        // Passes the registration phone and the password this screen received on to the result
        // screen. Those two values drive that screen's automatic login.
        FreeExperienceResultActivity.startMe(this, registData.getPhone(),pwd);
    }

    @Override
    public void setFreeDate(FreeExperienceResultData.FreeExperience dataBean) {

    }

    /**
     * Returns true only while the web page is scrolled to the top, with a scrollY of 0 or less.
     * This lets the pull-to-refresh container take the gesture only when the page cannot scroll up
     * any further.
     */
    @Override
    public boolean isCanIntercept(int position) {
        return mWebView.getScrollY() <= 0;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //刷新页面
        mWebView.reload();
        // Marked complete right after reload() is called, not when the page finishes loading, so
        // the refresh indicator hides at once.
        mRefreshView.onPullDownRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    //==以下方法不使用
    @Override
    public void failure() {

    }

    /**
     * The remaining ICertificationView callbacks have empty bodies here, so events sent to them
     * have no effect on this screen.
     */
    @Override
    public void onGetInfoSuccess(GetInfoBean bean) {

    }

    @Override
    public void onGetInfoFail() {

    }

    @Override
    public void onCancelSuccess() {

    }

    @Override
    public void onLocating() {

    }

    @Override
    public void onLocateSuccess(Location entity) {

    }

    @Override
    public void onLocateFailed() {

    }

    @Override
    public void onUpgradeSuccess() {

    }

    @Override
    public void onUpgradeFail() {

    }

    @Override
    public void setDataForCity(List<PlaceInfoBean.ProvinceInfo> list) {

    }

    @Override
    public void showErrorDialog(int type) {

    }

    @Override
    public void setTokenInfo(String token) {

    }


}
