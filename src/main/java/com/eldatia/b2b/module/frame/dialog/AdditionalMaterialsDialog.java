/*
 * A modal dialog collects missing account materials: a name field, a licence picture, a region and
 * a street address. The view type of the CheckAddBean passed to show(CheckAddBean, int) decides
 * which of these sections appear. The region picker writes province, city and area codes straight
 * into that same bean. The picture path only arrives through onBindImgInfo, after the hosting
 * Activity gets the picker's result. The left button passes the name, the picture path, the
 * licence flag and the bean to the registered ISaveMaterialsListener, while the right button and
 * the back key share one handler that branches on currentType.
 */
package com.eldatia.b2b.module.frame.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.PictureUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.wholesaler_entity.home_entity.CheckAddBean;
import com.torsanix.ui.ClearEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Context given to the constructor must be an Activity, because selectPics casts it to
 * Activity to start the picker for a result.
 */
public class AdditionalMaterialsDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Request code for the licence picture picker; the same code comes back with the result to the
     * hosting Activity.
     */
    private static final int REQUEST_LICENCE_PICTURE = 1;

    //从首页进入
    public static final int HOME_PAGE_INTO = 1;
    //首页 点击商品 从商品页跳转进入时,返回按钮文字应改为取消
    public static final int PRODUCT_PAGE_INTO = 2;

    private Context mContext;

    private LinearLayout mLlCard3;

    /**
     * Null until show(CheckAddBean, int) runs, yet the left button and the region callback both
     * write into it, so show must come first.
     */
    private CheckAddBean mBean;

    private TextView mTvCard3;


    private TextView mTvSelectArea;

    private TextView mTvLeft;

    private TextView mTvRight;

    private SimpleDraweeView ivCard3;

    /**
     * Absolute path of the file from PictureUtils.scal; it stays null until a picture is bound and
     * is passed on as is even when null.
     */
    private String mID3Path;

    private ClearEditText mCtWarehousename;

    private ClearEditText mCtAddress;

    private TextView mTvTitle;

    private View mLlCompanyName;
    private View mViewBottonLine;
    private View mBusinessLicense;
    private View mLlBusinessLicense;
    private View mAddressContainer;
    private View mViewLine;

    /**
     * 选择的地址
     */
    private List<PlaceInfoBean.ProvinceInfo> areaLists = new ArrayList<>();
    private ISaveMaterialsListener iSaveMaterialsListener;

    /**
     * Indices last chosen in the region picker; they start at 0 and become the default selection
     * when the picker is reopened.
     */
    private int defarea, defcity, defpro;
    private AreaSelectDialog bottomListDialog;

    private int defaultType = 1;
    /**
     * View type taken from the bean: 1 shows name, licence and address, 2 shows name and licence,
     * 3 shows address only. It starts at 1, so before show() the back key acts as type 1.
     */
    private int currentType = 1;

    public AdditionalMaterialsDialog(Context context) {
        super(context);
        mContext = context ;
        // The width is four fifths of the display in integer arithmetic, so a 1080 px display
        // gives 864 px.
        mContentLayout.setPadding(UIHelper.dip2px(10), 0, UIHelper.dip2px(10), 0);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.dimAmount = 0.3f;
        p.width = UIHelper.getDisplayWidth() * 4 / 5;
        p.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(p);
        // Touching outside does nothing, so only the buttons or the back key can leave the dialog.
        this.setCanceledOnTouchOutside(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A repeat count of 0 handles a held back key only once. The returned value tells
                // the dialog whether the key was consumed, and false lets its own back handling
                // run as well.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return rightBtnAndBackKeyEvent() ;
                }
                return false;
            }
        });
        // The views must be built here, because show(CheckAddBean, int) changes their visibility
        // and text.
        initDialog();
    }

    private void initDialog() {
        View view = View.inflate(getContext(), R.layout.dialog_additional_materials, null);
        mLlCompanyName = view.findViewById(R.id.ll_company_name);
        mViewBottonLine = view.findViewById(R.id.view_bottom);
        mBusinessLicense = view.findViewById(R.id.tv_label_business_license);
        mLlBusinessLicense = view.findViewById(R.id.ll_business_license);
        mAddressContainer = view.findViewById(R.id.ll_address_container);
        mViewLine = view.findViewById(R.id.view_line);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mLlCard3 = (LinearLayout) view.findViewById(R.id.layout_card3);
        mTvCard3 = (TextView) view.findViewById(R.id.tv_card3);
        mTvSelectArea = (TextView) view.findViewById(R.id.tv_select_area);
        mTvLeft = (TextView) view.findViewById(R.id.tv_left);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        ivCard3 = (SimpleDraweeView) view.findViewById(R.id.img_id_3);
        mCtWarehousename = (ClearEditText) view.findViewById(R.id.edt_warehousename);
        mCtWarehousename.setShowClear(false);
        mCtAddress = (ClearEditText) view.findViewById(R.id.cet_input_address);
        mCtAddress.setShowClear(false);
        // The inflated layout supplies its own title and left/right buttons.
        hideTitleText();
        hideBottomLayout();
        setContentNotPadding(view);
        initListener();
    }

    private void initListener() {
        mLlCard3.setOnClickListener(this);
        mTvCard3.setOnClickListener(this);
        mTvSelectArea.setOnClickListener(this);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_card3:
            // Both the card container and its label open the same single picture picker.
            case R.id.tv_card3:
                selectPics(REQUEST_LICENCE_PICTURE);
                break;
            case R.id.tv_select_area:
                selectArea();
                break;
            case R.id.tv_left:
                if (null != iSaveMaterialsListener) {
                    String warehousename = mCtWarehousename.getText().toString();
                    boolean flag = needLicense();
                    // The type is copied into the bean so the listener can tell which sections
                    // were shown.
                    mBean.setCurrentType(currentType);
                    // The address is read even when its container is hidden (type 2), so it may be
                    // an empty string.
                    mBean.setAddress(mCtAddress.getText().toString());
                    iSaveMaterialsListener.saveMaterial(warehousename, mID3Path, flag, mBean);
                }
                break;
            case R.id.tv_right:
                // The return value only matters for the back key and is ignored here.
                rightBtnAndBackKeyEvent();
                break;
            default:
                break;
        }
    }

    /**
     * 点击右边按钮或者 back事件的处理
     */
    private boolean rightBtnAndBackKeyEvent() {
        // Types 1 and 2 go to login, clearing the stack and user info, and return true without
        // dismissing. Type 3 dismisses and returns false. Any other type does nothing and returns
        // false.
        boolean result = false ;
        if (currentType == 1
                || currentType == 2) {
            result = true ;
            if(null != mContext) {
                LoginActivity.startMeClearStackAndUserInfo(mContext);
            }
        } else if (currentType == 3) {
            result = false ;
            //只填商家地址时,只能取消或者关闭弹框
            dismiss();
        }
        return result ;
    }

    /**
     * True exactly for the two types that show the licence section.
     */
    public boolean needLicense() {
        return currentType == 1
                || currentType == 2;
    }

    public void setiSaveMaterialsListener(ISaveMaterialsListener iSaveMaterialsListener) {
        this.iSaveMaterialsListener = iSaveMaterialsListener;
    }

    /**
     * Opens the picker in single-select mode with the camera offered; the result returns to the
     * Activity, not to this dialog.
     */
    private void selectPics(int requestCode) {
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 设置单选模式
        intent.putExtra("select_count_mode", 0);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    public void onBindImgInfo(String path) {
        // A null or empty path is ignored and the earlier picture and path are kept.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The thumbnail is drawn from the original file at 100 by 66 dp, while the stored path
        // comes from the file PictureUtils.scal returns.
        FrescoUtils.showThumb("file://" + path, ivCard3, UIHelper.dip2px(100), UIHelper.dip2px(66));
        File file = PictureUtils.scal(path);
        mID3Path = file.getAbsolutePath();

    }

    public void selectArea() {
        // The picker is built once and reused, and a reopen only restores the last indices.
        // onLoadFail drops it so the next call builds a fresh one.
        if (bottomListDialog == null) {
            bottomListDialog = new AreaSelectDialog(mContext, defpro, defcity, defarea, areaLists, new AreaSelectDialog.onAreaChangeListener() {
                @Override
                public void onPlaceSet(PlaceInfoBean.ProvinceInfo province, PlaceInfoBean.CityInfo city, PlaceInfoBean.AreaInfo area, int defpros, int defcitys, int defareas) {
                    defpro = defpros;
                    defcity = defcitys;
                    defarea = defareas;
                    mBean.setProvinceCode(province.getProvinceCode());
                    mBean.setCityCode(city.getCityCode());
                    mBean.setAreaCode(area.getAreaCode());

                    // If the province and city names match, the city name is left out. For
                    // example, province "A", city "A" and area "B" show "AB" rather than "AAB".
                    if (! province.getProvinceName().equals(city.getCityName())){
                        mTvSelectArea.setText(province.getProvinceName() + city.getCityName() + area.getAreaName());
                    }else {
                        mTvSelectArea.setText(province.getProvinceName() + area.getAreaName());
                    }
                    // 每一次切换地址,默认清空下原来的地址
                    mCtAddress.setText("");
                }

                @Override
                public void onLoadFail() {
                    bottomListDialog = null;
                }
            });
        }else {
            bottomListDialog.setDefaultSelection(defpro, defcity, defarea);
        }
        bottomListDialog.show();
    }

    public void show(CheckAddBean validType, int fromType) {
        // validType must not be null. A view type outside 1 to 3 leaves visibility, title and
        // right button text as the last call set them.
        int code = validType.getViewType() ;
        mBean = validType;
        currentType = code;
        if (code == 1) {
            mLlCompanyName.setVisibility(View.VISIBLE);
            mViewBottonLine.setVisibility(View.VISIBLE);
            mBusinessLicense.setVisibility(View.VISIBLE);
            mLlBusinessLicense.setVisibility(View.VISIBLE);
            mAddressContainer.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
            setDialogTitle("\u8bf7\u5148\u8865\u5145\u5b8c\u6574\u76f8\u5173\u4fe1\u606f") ;
            rightBtnText("\u9000\u51fa");
        } else if (code == 2) {
            mLlCompanyName.setVisibility(View.VISIBLE);
            mViewBottonLine.setVisibility(View.VISIBLE);
            mBusinessLicense.setVisibility(View.VISIBLE);
            mLlBusinessLicense.setVisibility(View.VISIBLE);
            mAddressContainer.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
            setDialogTitle("\u8bf7\u5148\u8865\u5145\u5b8c\u6574\u76f8\u5173\u4fe1\u606f") ;
            rightBtnText("\u9000\u51fa");
        } else if (code == 3) {
            mLlCompanyName.setVisibility(View.GONE);
            mViewBottonLine.setVisibility(View.GONE);
            mBusinessLicense.setVisibility(View.GONE);
            mLlBusinessLicense.setVisibility(View.GONE);
            mAddressContainer.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.GONE);
            // For type 3 with a fromType other than the two constants, the title and right button
            // text keep their earlier values.
            if (fromType == HOME_PAGE_INTO) {
                setDialogTitle("\u5546\u5bb6\u5730\u5740\u8865\u5145") ;
                rightBtnText("\u7a0d\u540e\u5b8c\u5584");
            } else if (fromType == PRODUCT_PAGE_INTO) {
                setDialogTitle("\u8bf7\u5148\u8865\u5145\u5546\u5bb6\u5730\u5740\u518d\u53d1\u5e03\u5546\u54c1") ;
                rightBtnText("\u53d6\u6d88");
            }
        }
        show();
    }

    private void rightBtnText(CharSequence charSequence) {
        mTvRight.setText(charSequence);
    }

    private void setDialogTitle(CharSequence charSequence) {
        mTvTitle.setText(charSequence);
    }

    /**
     * needLicensePic is true for types 1 and 2. id3Path may be null when no picture was chosen.
     */
    public interface ISaveMaterialsListener {
        void saveMaterial(String warehousename, String id3Path, boolean needLicensePic, CheckAddBean validType);
    }
}
