/*
 * Lets the user pick a city from a recent list, a hot list, an alphabetical list or a text search.
 * initView builds a list header holding the located-city, history and hot sections, and bindData
 * asks the presenter for the area list. The presenter answers through showAreaInfo, setLocation or
 * locateError. Each pick ends in selected, which moves the city to the front of history, saves it,
 * sets a result in non-global mode and finishes. Typed text runs through refreshHandler messages
 * against mCities, the list filled when the area data arrives.
 */
package com.eldatia.b2b.module.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.city.adapter.AreaGridAdapter;
import com.eldatia.b2b.module.city.adapter.AreaLetterListAdapter;
import com.eldatia.b2b.module.city.adapter.SearchCityAdapter;
import com.eldatia.b2b.module.city.interfaces.AreaListElement;
import com.eldatia.b2b.module.city.interfaces.IAreaContract;
import com.eldatia.b2b.module.city.model.AreasInfo;
import com.eldatia.b2b.module.city.model.CityInfo;
import com.eldatia.b2b.module.city.model.CityInfoUtils;
import com.eldatia.b2b.module.city.presenter.AreaPresenter;
import com.eldatia.b2b.module.city.view.SlideBarView;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.ui.ClearEditText;
import com.torsanix.ui.NoScrollGridView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * <b>功能描述：</b>选择地区
 */

public class AreaChoiceActivity extends BasicActivity implements IAreaContract.IAreaView,
        AreaLetterListAdapter.OnItemClickListener, View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

    /**
     * Intent extra key. When the extra is present and false, the chosen city is also returned as
     * the activity result; otherwise it is only saved.
     */
    public static final String GLOBAL = "global_app";
    private static final long LIST_CACHE_EFFICACIOUS_TIME = 3600000L;
    private View mVContent;

    //悬浮滑动条的内容
    private TextView mTvFloatLetter;
    public static final int MSG_SEARCHING = 1;
    private static final int MSG_FLOAT_LATER = 256;
    private static final int MSG_SET_RESULTS = 258;
    public static final int REQUEST_SEARCH = 0x101;
    //热点城市
    private List<CityInfo> mHotCities = new LinkedList<>();
    //历史城市
    private List<CityInfo> mHisCities = new LinkedList<>();
    //加载布局
    private View mLayoutHeader;
    private AreaLetterListAdapter mAreaAdapter;
    private AreaGridAdapter mHotAdapter;
    private AreaGridAdapter mHisAdapter;
    private List<CityInfo> mCities;
    private ListView mListView;
    private AreaPresenter mPresenter;
    private SlideBarView mSlideBar;
    private NoScrollGridView mHistoryCityView;
    private NoScrollGridView mHotCityView;
    private View mHistoryView;
    private AreaChoiceHandler mAreaHandler;
    private String mLocCityName;
    private TextView mTvCity;
    /**
     * City matched from the located name. It is cached so a later tap on the located-city label
     * selects it without matching again.
     */
    private CityInfo mLocCity;
    /**
     * Set once a location callback arrives. Until then, a tap on the located-city label starts a
     * location request instead of selecting.
     */
    private boolean mIsGetLocation = false;

    //搜搜结果相关
    private ClearEditText mEtSearch;
    private View mSearchView;
    private ListView mLvResult;
    private SearchCityAdapter mAdapter;
    /**
     * Search results. The same list instance is given to SearchCityAdapter and refilled in place
     * for each search.
     */
    private List<CityInfo> mResults = new ArrayList<>();
    private View mTvNoResult;
    private View mRvresult;
    private LinearLayout mVSlideBarLayout;
    private TextView mCurrentSelectedCityTv;
    /**
     * Stays true when the launching intent has no GLOBAL extra, as with start().
     */
    private boolean isGlobal = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_area_choice);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        if (intent.hasExtra(GLOBAL)) {
            isGlobal = intent.getBooleanExtra(GLOBAL, true);
        }
    }

    @Override
    public void initView() {

        mCurrentSelectedCityTv = findViewById(R.id.tv_location);
        // With no saved city, the label falls back to a fixed default city name.
        if (CityInfoUtils.getInstance().getCityInfo() == null) {
            mCurrentSelectedCityTv.setText("当前城市：广州市");
        } else {
            mCurrentSelectedCityTv.setText("当前城市：" + CityInfoUtils.getInstance().getCityInfo().cityName);
        }
        View view = findViewById(R.id.back);
        view.setOnClickListener(this);
        //内容主视图
        mVContent = findViewById(R.id.v_content);
        mVSlideBarLayout = findViewById(R.id.field_slidbar);
        //浮动字母提示框
        mTvFloatLetter = (TextView) findViewById(R.id.tv_float_letter);
        //加载头布局，
        mLayoutHeader = View.inflate(this, R.layout.layout_area_header, null);
        mTvCity = (TextView) mLayoutHeader.findViewById(R.id.tv_locate_city);
        mHistoryView = mLayoutHeader.findViewById(R.id.layout_city_history);
        mHotView = mLayoutHeader.findViewById(R.id.layout_city_hot);
        //历史记录GridView
        mHistoryCityView = (NoScrollGridView) mHistoryView.findViewById(R.id.gv_city);
        mHistoryCityView.setNumColumns(3);
        //加载热门城市列表信息
        mAreaHandler = new AreaChoiceHandler();
        //加载历史记录数据。
        mHisCities.addAll(getPresenter().getHistory());
        if (mHisCities.size() != 0) {
            // complement returns the list it is given, so grid positions index mHisCities
            // directly, which onItemClick relies on for type 1.
            List<CityInfo> cities = mAreaHandler.complement(mHisCities, 4);
            mHisAdapter = new AreaGridAdapter(this, cities, 1, 3);
            mHisAdapter.setOnItemClickListener(this);
            mHistoryCityView.setAdapter(mHisAdapter);
            TextView tvSecondTitle = (TextView) mHistoryView.findViewById(R.id.tv_second_title);
            tvSecondTitle.setText("定位/最近访问");
            mHistoryView.setVisibility(View.VISIBLE);
        }

        activityRootView = findViewById(R.id.root_layout);
        mOverlayView = findViewById(R.id.area_choice_overlay);
        // Watches layout passes to tell whether the soft keyboard is open, and shows or hides the
        // overlay that sits over the list while searching.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        // r will be populated with the coordinates of your view that area still visible.
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        // Window height minus the bottom of the visible frame. An open keyboard
                        // covers the bottom of the window, so this difference grows.
                        int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                        // Below 60dp counts as keyboard hidden. The overlay is hidden only on the
                        // change from up to down, so repeated layouts do nothing.
                        if (heightDiff < UIHelper.dip2px(60)) {
                            if(softIsUp) {
                                softIsUp = false;
                                mOverlayView.setVisibility(View.GONE);
                            }
                        } else {
                            softIsUp = true;
                            // With the keyboard up, the overlay covers the list only while the
                            // search box is empty. mEtSearch is read on a later layout pass, after
                            // initSearchViews has assigned it at the end of initView.
                            if(mEtSearch.getText().toString().length() > 0){
                                mOverlayView.setVisibility(View.GONE);
                            }else {
                                mOverlayView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        //热门城市GridView
        mHotCityView = (NoScrollGridView) mHotView.findViewById(R.id.gv_city);
        mHotCityView.setNumColumns(3);
        //默认在未获取到数据的时候，列表是不显示的
        mListView = (ListView) findViewById(R.id.lv_arers);
        mListView.setVisibility(View.INVISIBLE);
        // The header takes position 0 and is not selectable, so every letter-list row sits one
        // position lower than its index in the adapter's titles.
        mListView.addHeaderView(mLayoutHeader, null, false);
        mAreaAdapter = new AreaLetterListAdapter(this);
        mAreaAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mAreaAdapter);
        initSearchViews();
    }

    /**
     * 初始化搜索相关的View
     */
    private void initSearchViews() {
        mEtSearch = (ClearEditText) findViewById(R.id.et_search);
        mSearchView = findViewById(R.id.field_search);
        mEtSearch.addTextChangedListener(this);
        mTvNoResult = findViewById(R.id.tv_nodata);
        mRvresult = findViewById(R.id.tv_result_title);
        mLvResult = (ListView) findViewById(R.id.lv_results);
        mLvResult.setOnItemClickListener(this);
        mAdapter = new SearchCityAdapter(this, mResults);
        mLvResult.setAdapter(mAdapter);
    }


    @Override
    public void bindData() {

        setTitle("选择地区");

        requestData(true);
    }

    @Override
    public void setListener() {
        mTvCity.setOnClickListener(this);
    }

    //初始化右侧快速滑动面板
    private void initSlidBar(List<String> letters) {

        // Built only after the area list arrives, because the letters come from the list that
        // prepareList was given.
        mSlideBar = new SlideBarView(this, letters);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mVSlideBarLayout.addView(mSlideBar, params);
        //设置滑动监听
        mSlideBar.setOnTouchLetterChangeListener(new SlideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String text) {
                // The two hot characters are separate bar entries. They are not copied into the
                // floating letter, which keeps its previous text.
                if (!"热".equals(text) && !"门".equals(text)) {
                    mTvFloatLetter.setText(text);
                }

                if (isTouched) {
                    //选中避免移动
                    mTvFloatLetter.setVisibility(View.VISIBLE);
                    // indexOf gives -1 for a missing title, so index 0 means not found; the +1
                    // skips the header row. For example, a title at index 2 of getTitles selects
                    // list position 3.
                    int index = mAreaAdapter.getTitles().indexOf(text) + 1;
                    if (index != 0) {
                        mListView.setSelection(index);
                    } else if (text.equals("热门")) {
                        mListView.setSelection(0);
                    }
                } else {
                    //不移动移动消失
                    refreshHandler.sendEmptyMessageDelayed(MSG_FLOAT_LATER, 100);
                }
            }
        });
    }

    /**
     * Starts without the GLOBAL extra, so the chosen city is saved and no result is set.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AreaChoiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Launches in non-global mode: the chosen city is saved and also returned under the CITY extra
     * with RESULT_OK.
     */
    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, AreaChoiceActivity.class);
        intent.putExtra(GLOBAL, false);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity overload, but the result is delivered to the given Fragment.
     */
    public static void startForResult(Fragment context, int requestCode) {
        Intent intent = new Intent(context.getContext(), AreaChoiceActivity.class);
        intent.putExtra(GLOBAL, false);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 如果网络错误的话让用户重新加载数据。
     */
    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        // Makes the content that onNetworkError hid visible again before reloading.
        mVContent.setVisibility(View.VISIBLE);
        hideLoadErrorView();
        requestData(true);
    }

    @Override
    public void onItemClick(int position, int type) {
        CityInfo city = null;
        switch (type) {
            case 2:
                city = mHotCities.get(position);
                break;
            case 3:
                // The letter adapter holds AreaListElement items, and position is the adapter's
                // own index.
                city = ((AreaListElement) mAreaAdapter.getItem(position)).getCity();
                break;
            case 1:
                city = mHisCities.get(position);
                break;
        }
        selected(city);
    }

    private void selected(CityInfo city) {
        // addTistoryCity returns true for a null city or an empty name. In that case nothing is
        // saved and the screen stays open.
        boolean failed = addTistoryCity(city);
        if (failed)
            return;
        // The city is saved in both modes; only non-global mode also sets the result before
        // finishing.
        if (isGlobal) {
            CityInfoUtils.getInstance().save(city);
        } else {
            CityInfoUtils.getInstance().save(city);
            Intent intent = new Intent();
            intent.putExtra("CITY", city);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the search panel is open, back clears the query and closes the panel instead of
        // leaving. Clearing the text also lets afterTextChanged show the slide bar again.
        if (mSearchView.getVisibility() == View.VISIBLE) {
            mEtSearch.setText("");
            mSearchView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Moves the city to the front of the recent list, matched by name, keeps at most six entries
     * and saves the list through the presenter. For example, [A, B, C] with B chosen becomes [B,
     * A, C]. Returns true when the city is null or has no name.
     */
    private boolean addTistoryCity(CityInfo city) {
        if (city == null || TextUtils.isEmpty(city.cityName)) {
            return true;
        }

        if (!TextUtils.isEmpty(city.cityName)) {
            //移除曾经存在的city
            for (int i = 0; i < mHisCities.size(); i++) {
                CityInfo info = mHisCities.get(i);
                if (city.cityName.equals(info.cityName)) {
                    mHisCities.remove(info);
                    break;
                }
            }
            ((LinkedList) mHisCities).addFirst(city);
            if (mHisCities.size() > 6) {
                ((LinkedList) mHisCities).removeLast();
            }
            getPresenter().addHistory(mHisCities);
        } else {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first press of a gesture is checked; the event is always passed on to normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            isShouldHideInput(v, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the touch falls outside the focused EditText's window bounds. For example,
     * a box at left 0 and width 300 gives true for x 350. Returns false when the focus is not an
     * EditText.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在 EditText 上和，用户用轨迹球选择其他的焦点
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_locate_city:
                // Once located, a tap selects the located city, matching it from the name first if
                // it is not cached. Before that, a tap shows progress text and requests the
                // location.
                if (mIsGetLocation) {
                    if (mLocCity != null) {
                        selected(mLocCity);
                    } else if (!TextUtils.isEmpty(mLocCityName)) {
                        mLocCity = mAreaHandler.getLocCities(mLocCityName, mCities);
                        selected(mLocCity);
                    }
                } else {
                    mTvCity.setText("定位中…");
                    getPresenter().requestLocation();
                }
                break;
            case R.id.back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    protected boolean keyboardEnable() {
        return false;
    }

    //刷新数据
    Handler refreshHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEARCHING:
                    // Searches made before the area list has loaded are dropped, since there is
                    // nothing to match against.
                    if (mCities == null) {
                        return;
                    }
                    // The query is upper-cased so it can match the upper-cased simple codes in
                    // searchCities.
                    List<CityInfo> positions = mAreaHandler.searchCities(((String) msg.obj).toUpperCase(Locale
                            .CHINA), mCities);
                    mResults.clear();
                    mResults.addAll(positions);
                    // mResults is refilled in place first, and the views are updated in a separate
                    // message.
                    refreshHandler.sendEmptyMessage(MSG_SET_RESULTS);
                    break;
                case MSG_FLOAT_LATER:
                    mTvFloatLetter.setVisibility(View.GONE);
                    break;
                case MSG_SET_RESULTS:
                    // Non-empty results show the title and the list; empty results show only the
                    // no-result text.
                    if (mResults.size() != 0) {
                        mRvresult.setVisibility(View.VISIBLE);
                        mTvNoResult.setVisibility(View.GONE);
                        mLvResult.setVisibility(View.VISIBLE);
                        mAdapter.setData(mResults);
                    } else {
                        mRvresult.setVisibility(View.GONE);
                        mTvNoResult.setVisibility(View.VISIBLE);
                        mLvResult.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    public void showAreaInfo(AreasInfo infoList) {
        mListView.setVisibility(View.VISIBLE);
        mLayoutHeader.setVisibility(View.VISIBLE);

        // The hot-city characters are added first, so they head the slide bar.
        List<String> hotLetters = new ArrayList<>();
        hotLetters.add("热");
        hotLetters.add("门");
        // A fresh city list goes to prepareList along with the sorted groups. The same list is
        // later used for search and located-city matching.
        mCities = new ArrayList<>();
        List<AreaListElement> datas = getPresenter().prepareList(infoList.getData().getSortCityList(), hotLetters,
                mCities);
        mAreaAdapter.setDataLs(datas);
        // If a located name was known before the list arrived, it is matched now that cities
        // exist.
        if (!TextUtils.isEmpty(mLocCityName)) {
            mLocCity = mAreaHandler.getLocCities(mLocCityName, mCities);
            mTvCity.setText(mLocCity.cityName);
        }
        mHotCities = infoList.getData().getHotCity();
        //设置字母栏
        initSlidBar(hotLetters);
        // The hot grid uses type 2, so onItemClick reads mHotCities, and complement keeps
        // positions aligned with it.
        List<CityInfo> cities = mAreaHandler.complement(mHotCities, 4);
        mHotAdapter = new AreaGridAdapter(this, cities, 2, 3);
        mHotAdapter.setOnItemClickListener(this);
        mHotCityView.setAdapter(mHotAdapter);

        mVContent.setVisibility(View.VISIBLE);
        // The hot section and its title appear only when the response holds at least one hot city.
        if (mHotCities.size() != 0) {
            mHotView.setVisibility(View.VISIBLE);
            TextView tvSecondTitle = (TextView) mHotView.findViewById(R.id.tv_second_title);
            tvSecondTitle.setText("热门");
        }
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
        mVContent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setLocation(Location location) {
        // Location counts as obtained even if no city matches, so later taps on the label try to
        // select instead of locating again.
        mIsGetLocation = true;
        mTvCity.setText(mLocCityName);
        if (!TextUtils.isEmpty(mLocCityName)) {
            mLocCity = mAreaHandler.getLocCities(mLocCityName, mCities);
            if (mLocCity != null) {
                mLocCity.isLocation = true;
            }
            // The located city goes into history, where a null match is ignored. History is then
            // reloaded from the presenter and its grid rebuilt.
            addTistoryCity(mLocCity);
            mHisCities.clear();
            mHisCities.addAll(mPresenter.getHistory());
            if (mHisCities.size() != 0) {
                List<CityInfo> cities = mAreaHandler.complement(mHisCities, 4);
                mHisAdapter = new AreaGridAdapter(this, cities, 1, 3);
                mHisAdapter.setOnItemClickListener(this);
                mHistoryCityView.setAdapter(mHisAdapter);
                TextView tvSecondTitle = (TextView) mHistoryView.findViewById(R.id.tv_second_title);
                tvSecondTitle.setText("定位/最近访问");
                mHistoryView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void locateError(String message) {
        mTvCity.setText("定位失败，请重试");
    }

    @Override
    public void showAreaError() {

    }

    /**
     * 加载地区数据
     */
    public void requestData(boolean isShowLoading) {
        if (isShowLoading) {
            showPageLoadingView();
        }

        getPresenter().requestAreaList();

    }

    /**
     * 获取presenter
     */
    @Override
    public AreaPresenter getPresenter() {
        // Created lazily on first use. setLocation reads mPresenter directly and relies on an
        // earlier call here, as made in initView.
        if (null == mPresenter) {
            mPresenter = new AreaPresenter(this, this);
        }
        return mPresenter;
    }


    //搜索相关变量
    private View activityRootView;
    private boolean softIsUp;
    private View mOverlayView;
    private View mHotView;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mResults, the list the search adapter shows.
        selected(mResults.get(position));
    }

    /**
     * 在未输入之前就已经调用了的
     *
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 在输入中触发的事件
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 输入完成后根据内容搜索城市
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty checks the untrimmed text. A query of only spaces therefore opens the
        // search panel, sends an empty key and ends in the no-result view.
        if (!TextUtils.isEmpty(s)) {
            mSearchView.setVisibility(View.VISIBLE);
            mVSlideBarLayout.setVisibility(View.GONE);
            refreshHandler.sendMessage(Message.obtain(refreshHandler, MSG_SEARCHING, s.toString().trim()));
        } else {
            mSearchView.setVisibility(View.GONE);
            mVSlideBarLayout.setVisibility(View.VISIBLE);
        }
    }

}
