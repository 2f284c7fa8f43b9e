/*
 * Lets a wholesaler edit three settings (shipping fee, sales range and warehouse-owner password)
 * and log out. Each row click builds a fresh BusinessConfigDialog through showDialog, passing in
 * the values saved so far. Its save listener validates the input, stores it in fields of this
 * activity and renders a summary with the numbers styled in orange. The sales-range dialog can
 * open an AreaSelectDialog that is reused between opens and fed by areaLists, which comes from the
 * PlaceModel cache or from setDataForCity. Logout goes through a confirm dialog, then the
 * presenter, then loginOutSuccess.
 */
package com.eldatia.b2b.wholesaler_module.business_side_config.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.BusinessConfigDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.eldatia.b2b.receiver.JpushTagControler;
import com.eldatia.b2b.wholesaler_module.business_side_config.presenter.BusinessConfigPresenter;
import com.eldatia.b2b.wholesaler_module.business_side_config.view.IBusinessConfigView;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.common_entity.RecordEntity;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户配置
 */
public class BusinessConfigActivity extends BasicActivity implements IBusinessConfigView {
    private TextView title;
    private TextView tvFee;       // 运费配置
    private TextView tvSale;      // 销售范围配置
    private TextView tvCommand;   // 仓主密码配置
    private RelativeLayout relFee;
    private RelativeLayout relSale;
    private RelativeLayout relCommand;
    private Button btnExit;
    /**
     * The current config dialog, replaced on every row click; the save, cancel and area callbacks
     * all read this field, so they act on whichever dialog was opened last.
     */
    private BusinessConfigDialog dialog;
    /**
     * Holds this activity so the anonymous listeners can pass it as a Context, where a bare this
     * would mean the listener.
     */
    private BusinessConfigActivity mInstance;
    /**
     * These are the last values accepted by the dialogs. Each is null until its first save and is
     * passed back into showDialog when the dialog reopens.
     */
    private String distance, postage, freight, password, provinceName;
    /**
     * Kept as the strings "true" and "false" because they travel through showDialog's String
     * varargs; a successful sales save sets exactly one of them to "true".
     */
    private String isNationwide = "false", isProvince = "false";  //选择全国范围or省或直辖市范围
    private SpannableString styledText;
    private PlaceModel placeModel;
    /**
     * The province tree for the area picker; it starts empty and is filled from the PlaceModel
     * cache in bindData or by setDataForCity.
     */
    private List<PlaceInfoBean.ProvinceInfo> areaLists = new ArrayList<>();
    /**
     * Built once and reused; onLoadFail sets it back to null so the next open rebuilds it.
     */
    private AreaSelectDialog bottomListDialog;
    /**
     * Written by onPlaceSet so a reopened picker starts at the last pick.
     */
    private int defpro, defcity, defarea; //省市区列表选中的位置，默认是0
    private String mCityCode, mCity, mProvince, mProvinceCode, mDistrict, mDistrictCode;
    private BusinessConfigPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        setContent(R.layout.activity_business_config);
    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        tvFee = (TextView) findViewById(R.id.tv_business_config_fee_content);
        tvSale = (TextView) findViewById(R.id.tv_business_config_sale_content);
        tvCommand = (TextView) findViewById(R.id.tv_business_config_command_content);
        relFee = (RelativeLayout) findViewById(R.id.rel_business_config_fee);
        relSale = (RelativeLayout) findViewById(R.id.rel_business_config_sale);
        relCommand = (RelativeLayout) findViewById(R.id.rel_business_config_command);
        btnExit = (Button) findViewById(R.id.btn_business_config_exit);
    }

    @Override
    public void bindData() {
        title.setText("批发配置");
        placeModel = new PlaceModel();
        // The cached province list is used only if it exists and has data; otherwise the presenter
        // is asked to fetch it, and setDataForCity is the view callback that replaces areaLists.
        PlaceInfoBean cacheCities = placeModel.getCacheCities();
        if (cacheCities != null && !ListUtils.isEmpty(cacheCities.getData())) {
            areaLists = cacheCities.getData();
        } else {
            mPresenter.getProvinceCityInfo();
        }
    }

    @Override
    public void setListener() {
        relFee.setOnClickListener(this);
        relSale.setOnClickListener(this);
        relCommand.setOnClickListener(this);
        btnExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_business_config_fee:      // 点击运费
                // Varargs order here: type code "1", title, save label, cancel label, then the
                // saved postage and freight.
                showDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {    // 点击保存
                        if (TextUtils.isEmpty(dialog.getPostage())) {
                            ToastUtils.show(mInstance, "包邮金额不能为空");
                        } else if (TextUtils.isEmpty(dialog.getFreight())) {
                            ToastUtils.show(mInstance, "运费不能为空");
                        } else {
                            postage = dialog.getPostage();
                            freight = dialog.getFreight();

                            // With postage 10 and freight 5 the text is 不满10元，收5元. The first 元
                            // gives i = 4, so the first span covers indices 2 to 4 (the 10). The
                            // second span starts at i + 3, past 元，收, and ends before the final 元,
                            // which covers the 5.
                            String str = "不满" + dialog.getPostage() + "元，收" + dialog.getFreight() + "元";
                            int i = str.indexOf("元");
                            styledText = new SpannableString(str);
                            styledText.setSpan(new TextAppearanceSpan(mInstance, R.style.style_text_color_f88210), 2, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            styledText.setSpan(new TextAppearanceSpan(mInstance, R.style.style_text_color_f88210), i + 3, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvFee.setText(styledText);
                            hideSoftKeyboard();
                            dialog.dismiss();
                        }
                    }
                }, "1", "运费配置", "保存", "取消", postage, freight);
                dialog.show();
                break;
            case R.id.rel_business_config_sale:     // 点击销售范围
                showDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {    // 点击保存
                        // Both a range choice and a distance are required. If the dialog reports
                        // both nationwide and province, nationwide wins because it is tested
                        // first.
                        if (!(dialog.isNationwide() || dialog.isProvince()))
                            ToastUtils.show(mInstance, "请选择配送范围");
                        else if (TextUtils.isEmpty(dialog.getDistance()))
                            ToastUtils.show(mInstance, "配送距离不能为空");
                        else {
                            if (dialog.isNationwide()) {
                                isNationwide = "true";
                                isProvince = "false";
                            } else {
                                isProvince = "true";
                                isNationwide = "false";
                            }
                            distance = dialog.getDistance();
                            // For a distance of 12 the text is 12KM, and the span from 0 to length
                            // - 2 colors only the 12.
                            String dis = dialog.getDistance() + "KM";
                            styledText = new SpannableString(dis);
                            styledText.setSpan(new TextAppearanceSpan(mInstance, R.style.style_text_color_f88210), 0, dis.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvSale.setText(styledText);
                            hideSoftKeyboard();
                            dialog.dismiss();
                        }
                    }
                }, "2", "销售范围配置", "确定", "取消", isNationwide, isProvince, distance, provinceName);
                // The province row opens the shared area picker, whose result is written into the
                // dialog the dialog field points to.
                dialog.setProvinceOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAreaDialog();
                    }
                });
                dialog.show();
                break;
            case R.id.rel_business_config_command:  // 点击仓主密码
                showDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {    // 点击保存
                        if (TextUtils.isEmpty(dialog.getPassword())) {
                            ToastUtils.show(mInstance, "仓主密码不能为空");
                        } else {
                            password = dialog.getPassword();
                            tvCommand.setText(dialog.getPassword());
                            hideSoftKeyboard();
                            dialog.dismiss();
                        }
                    }
                }, "3", "仓主密码配置", "确定", "取消", password);
                dialog.show();
                break;
            case R.id.btn_business_config_exit:     // 点击退出
                // Only the sure button logs out; cancel just closes the prompt.
                final TipDialog cancelDialog = new TipDialog(this);
                cancelDialog.hideTitleText();
                cancelDialog.setMessage("确定退出登录？");
                cancelDialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDialog.dismiss();
                    }
                });
                cancelDialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The exit event is recorded before the logout request goes out.
                        EventManager.record(RecordEntity.RecordEvent.generateEnterEvent("2", ""));
                        cancelDialog.dismiss();
                        // The presenter gets the current user id; local cleanup happens in
                        // loginOutSuccess.
                        mPresenter.loginOut(UserOperation.getInstance().getUserId());
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on every call, overwrites the dialog field and passes the varargs
     * through unchanged. Cancel hides the keyboard and dismisses, while save runs the given
     * listener. The caller must still call show.
     */
    private void showDialog(View.OnClickListener listener, String... dataand) {
        dialog = new BusinessConfigDialog(this, dataand);
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {    // 点击取消
                hideSoftKeyboard();
                dialog.dismiss();
            }
        });
        dialog.setOnSaveListener(listener);

    }

    /**
     * On first use the picker is built from the current areaLists and the saved indices; later
     * opens only reset its selection. A list that setDataForCity delivers after construction
     * reaches the picker only after onLoadFail has cleared it.
     */
    private void showAreaDialog() {
        if (bottomListDialog == null) {
            bottomListDialog = new AreaSelectDialog(this, defpro, defcity, defarea,
                    areaLists, new AreaSelectDialog.onAreaChangeListener() {
                @Override
                public void onPlaceSet(PlaceInfoBean.ProvinceInfo province, PlaceInfoBean.CityInfo
                        city, PlaceInfoBean.AreaInfo district, int defpros, int defcitys, int
                                               defareas) {
                    // Indices are saved so the next open starts at this pick.
                    defpro = defpros;
                    defcity = defcitys;
                    defarea = defareas;
                    mProvince = province.getProvinceName();
                    mProvinceCode = province.getProvinceCode();
                    mCity = city.getCityName();
                    mCityCode = city.getCityCode();
                    mDistrict = district.getAreaName();
                    mDistrictCode = district.getAreaCode();
                    // When province and city share a name, the city is left out so it is not
                    // repeated. For example, 北京 + 北京 + 朝阳区 gives 北京朝阳区, while 广东 + 广州 + 天河区 gives
                    // 广东广州天河区.
                    if (!province.getProvinceName().equals(city.getCityName())) {
                        dialog.setProvince(province.getProvinceName() + city.getCityName() + district.getAreaName());
                        provinceName = province.getProvinceName() + city.getCityName() + district.getAreaName();
                    } else {
                        dialog.setProvince(province.getProvinceName() + district.getAreaName());
                        provinceName = province.getProvinceName() + district.getAreaName();
                    }
                    // Marks the province option as chosen in the current dialog.
                    dialog.setProvinceCheck(true);
                }

                @Override
                public void onLoadFail() {
                    // Clearing the picker makes the next showAreaDialog build a new one from the
                    // areaLists of that moment.
                    bottomListDialog = null;
                }
            });
        } else {
            bottomListDialog.setDefaultSelection(defpro, defcity, defarea);
        }
        bottomListDialog.show();
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once on the first call and reused; bindData and the exit handler call mPresenter
        // directly.
        if (mPresenter == null) {
            mPresenter = new BusinessConfigPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * 退出成功之后的跳转
     */
    @Override
    public void loginOutSuccess() {
        //退出即解绑当前tag和alias
        JpushTagControler.getInstance().removeTagAndAlias(this, UserOperation.getInstance()
                .getUserPhone());
        // The phone is read before onUpgrade so it can be put back on a fresh UserEntity that
        // holds only the phone.
        String userPhone = UserOperation.getInstance().getUserPhone();
        UserOperation.getInstance().onUpgrade();
        UserEntity user = new UserEntity();
        user.setPhone(userPhone);
        UserOperation.getInstance().setUserInfo(user);
        EventManager.logout("注销成功");
        // Leaves this screen once the stored user has been replaced.
        onBackPressed();
    }

    @Override
    public void setDataForCity(List<PlaceInfoBean.ProvinceInfo> data) {
        this.areaLists = data;
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        // 隐藏软键盘的
        View view = getWindow().peekDecorView();
        // peekDecorView returns null before the window has a decor view, and in that case nothing
        // is hidden.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A plain start with no extras and no result.
     */
    public static void startMe(Activity act) {
        Intent intent = new Intent(act, BusinessConfigActivity.class);
        act.startActivity(intent);
    }
}
