/*
 * A bottom-sheet dialog that picks a province, then a city, then an area from one cached place
 * tree, each level on its own pager page with a tab title. On construction it lays out the window,
 * registers with the event bus and loads place data. It uses the cache if present, otherwise it
 * posts to the city-info endpoint and caches the reply before building the first page. Each tap
 * builds the next level's list and trims or extends the page and title lists to match. The final
 * area tap records the codes and hands the three names to SelectAction. Owners must call onDestroy
 * to undo the event-bus registration.
 */
package com.eldatia.b2b.module.account.address_mag.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.module.account.address_mag.adapter.AreaAdapter;
import com.eldatia.b2b.module.account.address_mag.adapter.CityAdapter;
import com.eldatia.b2b.module.account.address_mag.adapter.ProvinceAdapter;
import com.eldatia.b2b.module.account.address_mag.adapter.ProvinceCityAreaAdapter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.ui.SlidingTabLayout;
import com.torsanix.ui.loadingindicatorview.AVLoadingIndicatorView;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class BottomListDialog extends Dialog {

    private ProvinceCityAreaAdapter mAdapter;
    private ViewPager mProvinceCityAreaViewPager;

    /**
     * mViews and mTitleArray run in parallel by index: 0 is the province page, 1 the city page, 2
     * the area page. Every change to one is matched in the other before the adapter is notified.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    private List<String> mTitleArray = new ArrayList<>();
    private SelectAction mSelectAction;

    private ImageView mCloseImg;
    private AVLoadingIndicatorView mLoadingView;
    private SlidingTabLayout mSlidingTabSlidingTabLayout;
    private PlaceModel placeModel;

    public BottomListDialog(@NonNull Context context) {
        super(context, R.style.CitySelectDialogStyle);
        initDialog();
    }
    /**
     * Codes of the latest province, city and area taps; they stay empty until the matching level
     * is tapped.
     */
    public String mProvinceCode = "";
    public String mCityCode = "";
    public String mAreaCode = "";
    private void initDialog() {
        placeModel = new PlaceModel();

        // Registration happens here, and only onDestroy undoes it; dismiss does not.
        EventBus.getDefault().register(this);

        setContentView(R.layout.dialog_bttom_list);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Half the display height at full width, pinned to the bottom; for example, a 1920 px tall
        // display gives a 960 px sheet.
        lp.height = UIHelper.getDisplayHeight() / 2;
        lp.width = UIHelper.getDisplayWidth();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        mCloseImg = (ImageView)findViewById(R.id.img_close);
        mLoadingView = (AVLoadingIndicatorView)findViewById(R.id.img_loading);
        mSlidingTabSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.layout_sliding_tab);
        mProvinceCityAreaViewPager = (ViewPager) findViewById(R.id.pager_province_city_area);
        mCloseImg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Runs last because loading shows mLoadingView, and bindData needs the tab layout and
        // pager found above.
        getProvinceCityInfo();
    }

    public void setSelectAction(SelectAction selectAction){
        mSelectAction = selectAction;
    }
    /**
     * Counterpart to the register call in initDialog; call it when the dialog is no longer needed.
     */
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
    }
    public interface SelectAction{
        /**
         * Receives the dialog's own mTitleArray, not a copy, holding the province, city and area
         * names in that order.
         */
        void onSelectedFinish(List<String> title);
    }

    /**
     * Requires the place cache to be filled; it is reached only from the cached branch of
     * getProvinceCityInfo or after a successful fetch. It starts with one page and a placeholder
     * title, then hides the loading indicator.
     */
    private void bindData(){
        mSlidingTabSlidingTabLayout.setCustomTabView(R.layout.layout_place_indicator_tv, 0);
        mSlidingTabSlidingTabLayout.setSelectedIndicatorColors(0xFFF75B47);
        mViews.add(generateProvince());
        mTitleArray.add("请选择");
        mAdapter = new ProvinceCityAreaAdapter(getContext(),  mViews);
        mAdapter.setPageTitleList(mTitleArray);
        mProvinceCityAreaViewPager.setAdapter(mAdapter);

        mSlidingTabSlidingTabLayout.setViewPager(mProvinceCityAreaViewPager);
        mLoadingView.setVisibility(View.GONE);
    }

    private View generateProvince(){
        // The same cached list backs the adapter and the tap lookups, so positions map directly to
        // provinces.
        final List<PlaceInfoBean.ProvinceInfo> provinceInfoList = placeModel.getCacheCities().getData();
        ListView provinceListView = new ListView(getContext());
        provinceListView.setDivider(getContext().getResources().getDrawable(R.color.c_d6d7dc));
        provinceListView.setDividerHeight(UIHelper.dip2px(0.5f));
        provinceListView.setSelector(R.drawable.item_list_selector);
        final ProvinceAdapter provinceAdapter = new ProvinceAdapter(getContext(),provinceInfoList,R.layout.item_single_text);
        provinceListView.setAdapter(provinceAdapter);
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceAdapter.setSelected(position);
                provinceAdapter.notifyDataSetChanged();

                ListView cityListView= generateCity(position);

                mProvinceCode = provinceInfoList.get(position).getProvinceCode();
                mTitleArray.set(0, provinceInfoList.get(position).getProvinceName());
                // Example: with pages [province, city, area], a province tap puts the new city
                // list at 1, resets its title to the placeholder and removes index 2, leaving two
                // pages. With only the province page, the city page is appended instead.
                if(mViews.size() > 1){
                    mViews.set(1, cityListView);
                    mTitleArray.set(1, "请选择");
                }else{
                    mViews.add(cityListView);
                    mTitleArray.add("请选择");
                }
                if(mViews.size() > 2){
                    mViews.remove(2);
                    mTitleArray.remove(2);
                }
                mAdapter.setPageTitleList(mTitleArray);
                mAdapter.notifyDataSetChanged();

                // The tab layout is re-bound so its tabs follow the changed page count and titles.
                mProvinceCityAreaViewPager.setCurrentItem(1, true);
                mSlidingTabSlidingTabLayout.setViewPager(mProvinceCityAreaViewPager);
            }
        });
        return provinceListView;
    }

    private ListView generateCity(final int provinceIndex){
        ListView cityListView = new ListView(getContext());
        // provinceIndex is captured so a city tap can pass it on, letting generateArea walk the
        // same path in the cache.
        final List<PlaceInfoBean.CityInfo> cityInfoList = placeModel.getCacheCities().getData().get(provinceIndex).getCityList();
        cityListView.setDivider(getContext().getResources().getDrawable(R.color.c_d6d7dc));
        cityListView.setDividerHeight(UIHelper.dip2px(0.5f));
        cityListView.setSelector(R.drawable.item_list_selector);
        final CityAdapter adapter = new CityAdapter(getContext(),cityInfoList,R.layout.item_single_text);
        cityListView.setAdapter(adapter);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();

                ListView areaListView = generateArea(provinceIndex,position);
                // Page 2 is replaced if present or appended. The title list gets the same
                // treatment, so both lists end at length three.
                if(mViews.size() > 2){
                    mViews.set(2, areaListView);
                }else{
                    mViews.add(areaListView);
                }
                mCityCode = cityInfoList.get(position).getCityCode();
                mTitleArray.set(1, cityInfoList.get(position).getCityName());
                if(mTitleArray.size() > 2){
                    mTitleArray.set(2, "请选择");
                }else{
                    mTitleArray.add("请选择");
                }

                mAdapter.setPageTitleList(mTitleArray);
                mAdapter.notifyDataSetChanged();
                mProvinceCityAreaViewPager.setCurrentItem(2, true);
                mSlidingTabSlidingTabLayout.setViewPager(mProvinceCityAreaViewPager);
            }
        });
        return cityListView;
    }

    /**
     * Looks the area list up by walking the cache from province to city by index, so both indexes
     * must still be valid in the cached data.
     */
    private ListView generateArea(int provinceIndex,int cityIndex){
        PlaceInfoBean.ProvinceInfo provinceInfo = placeModel.getCacheCities().getData().get(provinceIndex);
        PlaceInfoBean.CityInfo cityInfo = provinceInfo.getCityList().get(cityIndex);
        final List<PlaceInfoBean.AreaInfo> areaInfoList = cityInfo.getAreaList();
        ListView areaListView = new ListView(getContext());
        areaListView.setDivider(getContext().getResources().getDrawable(R.color.c_d6d7dc));
        areaListView.setDividerHeight(UIHelper.dip2px(0.5f));
        areaListView.setSelector(R.drawable.item_list_selector);
        final AreaAdapter adapter = new AreaAdapter(getContext(),areaInfoList,R.layout.item_single_text);
        areaListView.setAdapter(adapter);
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
                // The area code is stored even without a SelectAction. Dismissal, the title update
                // and the callback happen only when one is set.
                mAreaCode = areaInfoList.get(position).getAreaCode();
                if(mSelectAction != null){
                    dismiss();
                    // The title is filled in before the callback fires, so the receiver sees all
                    // three names rather than the placeholder.
                    mTitleArray.set(2, areaInfoList.get(position).getAreaName());
                    mSelectAction.onSelectedFinish(mTitleArray);
                }
            }
        });
        return areaListView;
    }

    private void getProvinceCityInfo() {
        mLoadingView.setVisibility(View.VISIBLE);
        // Both the cache wrapper and its data must be non-null to skip the network; otherwise it
        // posts with an empty parameter map.
        if(placeModel.getCacheCities() != null && placeModel.getCacheCities().getData() != null){
            bindData();
        }else{
            HashMap<String,String> params = new HashMap<>();
            OkRestUtils.postJson(getContext(), InterfaceValues.CommonInterface.CITY_INFO_V2, params, new GenericsCallback<PlaceInfoBean>(){
                @Override
                public void onError(Call call, ErrorEntity errorEntity, int id) {
                    onGetCityInfoError(errorEntity);
                }

                @Override
                public void onSuccess(PlaceInfoBean placeInfoBean, int id) {
                    onGetCityInfo(placeInfoBean);
                }
            });
        }
    }

    public void onGetCityInfo(PlaceInfoBean placeInfoBean) {
        // A null reply or any status other than "1" is dropped. Nothing is cached, bindData is not
        // called, and the loading indicator stays visible.
        if(placeInfoBean == null || !"1".equals(placeInfoBean.getStatus())){
            return;
        }
        placeModel.cacheCities(placeInfoBean);
        bindData();
    }

    /**
     * A null error does nothing; otherwise its message is shown and the dialog closes.
     */
    public void onGetCityInfoError(ErrorEntity errorEntity){
        if (errorEntity != null) {
            ToastUtils.show(getContext(), errorEntity.getMessage());
            this.dismiss();
        }
    }
}
