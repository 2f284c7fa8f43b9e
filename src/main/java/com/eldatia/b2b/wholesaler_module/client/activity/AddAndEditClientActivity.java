package com.eldatia.b2b.wholesaler_module.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.client.presenter.AddAndEditPresenter;
import com.eldatia.b2b.wholesaler_module.client.view.IAddAndEditView;
import com.eldatia.b2b.wholesaler_module.client.widget.ClientLevelListPopuWindow;
import com.eldatia.b2b.wholesaler_module.client.widget.SalesmanListPopuWindow;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.wholesaler_entity.client_entity.ClientDetailBean;
import com.torsanix.model.wholesaler_entity.client_entity.ClientDetailV2Bean;
import com.torsanix.model.wholesaler_entity.client_entity.ClientLevelListBean;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;
import com.torsanix.model.wholesaler_entity.client_entity.SalemanListBean;
import com.torsanix.ui.ClearEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 新增/编辑客户Atc
 */
public class AddAndEditClientActivity extends BasicActivity implements IAddAndEditView {
    public static final String FROM_PAGE = "from_page";
    public static final int FROM_PAGE_VALET_PLACE = 1;
    public static final int ADD_CLIENT = 1;
    public static final int CLIENT_INFO = 2;
    public static final int EDIT_CLIENT = 3;
    public static final String GOTO_TYPE = "goto_type";
    public static final String CLIENT_LIST_BEAN_KEY = "client_list_bean_key";
    private ClearEditText mCetClientName;
    private ClearEditText mCetClientPhone;
    private TextView mTvAttributionClerk;
    private TextView mTvCustomerLevel;
    private TextView mTvAddress;
    private ClearEditText mCetAddress;
    private TextView mTvSave;
    private ClientLevelListPopuWindow mClientLevelListPopuWindow;
    private SalesmanListPopuWindow mSalesmanListPopuWindow;
    private int mGotoType;
    private ClientListBean mClientListBean;
    private View mViewDisableClick;
    private Disposable mDispose;
    /**
     * 展示提示标签的container
     */
    private View mTipContainer;
    private View linear_address;
    private int mFromPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_add_and_edit);
    }

    @Override
    public void initView() {
        mTvSave = getTopRightTv();
        mCetClientName = (ClearEditText) findViewById(R.id.client_name);
        mCetClientPhone = (ClearEditText) findViewById(R.id.client_phone);
        mTvAttributionClerk = (TextView) findViewById(R.id.tv_attribution_clerk);
        mTvCustomerLevel = (TextView) findViewById(R.id.tv_customer_level);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mCetAddress = (ClearEditText) findViewById(R.id.cet_address);
        mViewDisableClick = findViewById(R.id.view_disable_click);
        mTipContainer = findViewById(R.id.ll_tip_container);
        linear_address=findViewById(R.id.linear_address);
    }

    private final String saveStr = "保存";
    private final String editStr = "编辑";
    private String title = "";
    private String rightText = "";
    private boolean isEditStatus;
    private String clientLevelId;
    private String salesmanId;
    private String id;


    @Override
    public void bindData() {
        // Both extras default to 0 when absent. A GOTO_TYPE of 0 leaves title and rightText empty,
        // so neither colour branch in setTextColor applies.
        mGotoType = getIntent().getIntExtra(GOTO_TYPE, 0);
        mFromPage = getIntent().getIntExtra(FROM_PAGE, 0);
        if (getIntent().hasExtra(CLIENT_LIST_BEAN_KEY)) {
            mClientListBean = (ClientListBean) getIntent().getSerializableExtra(CLIENT_LIST_BEAN_KEY);
        }
        setTitleText();
        mTvSave.setVisibility(View.VISIBLE);
        rightTopBtnText();
        setTipMsg();
        // Order matters here. setTitleText must run before rightTopBtnText and setTextColor,
        // because both read the rightText it assigns.
        if(mGotoType == CLIENT_INFO){
            requestClientDetail();
            mCetClientPhone.setEnabled(false);
        }else if(mGotoType==ADD_CLIENT){
            mCetClientPhone.setEnabled(true);
            setTextColor();
        }else{
            mCetClientPhone.setEnabled(true);
        }
        if(mFromPage == FROM_PAGE_VALET_PLACE){
            linear_address.setVisibility(View.GONE);
        }else{
            linear_address.setVisibility(View.VISIBLE);
        }
    }

    private void setTipMsg() {
        if(mGotoType == ADD_CLIENT){
            mTipContainer.setVisibility(View.VISIBLE);
        }else{
            mTipContainer.setVisibility(View.GONE);
        }
    }

    private void setTitleText() {
        if (mGotoType == ADD_CLIENT) {
            title = "新增客户";
            rightText = saveStr;
            isEditStatus = false;
        } else if (mGotoType == CLIENT_INFO) {
            title = "客户信息";
            rightText = editStr;
            isEditStatus = true;
        } else if (mGotoType == EDIT_CLIENT) {
            title = "编辑客户信息";
            rightText = saveStr;
            isEditStatus = false;
        }
        setTitle(title);
    }

    @Override
    public void setListener() {
        mTvSave.setOnClickListener(this);
        mTvCustomerLevel.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);
        mTvAttributionClerk.setOnClickListener(this);
        mViewDisableClick.setOnClickListener(this);
        // Waits until the phone number has gone 1.5 seconds without change before it asks the
        // presenter for an address. skipInitialValue keeps the text present at subscription from
        // firing. onTerminateDetach drops the reference to the consumer once the stream ends.
        mDispose = RxTextView.textChanges(mCetClientPhone).skipInitialValue()
                .debounce(1500, TimeUnit.MILLISECONDS)
                .onTerminateDetach()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence o) {
                        // The phone field is disabled in CLIENT_INFO mode, so text the detail load
                        // puts there does not start an address lookup.
                        if(mCetClientPhone.isEnabled()){
                            mAddAndEditPresenter.getAddress(o.toString().trim());
                        }
                    }
                });
    }

    private AreaSelectDialog bottomListDialog;
    int defpro;
    int defcity;
    int defarea;
    List<PlaceInfoBean.ProvinceInfo> areaLists = new ArrayList<>();

    private String mAreaCode;
    private String mCityCode;
    private String mProvinceCode;

    private AddAndEditPresenter mAddAndEditPresenter;

    @Override
    public AddAndEditPresenter getPresenter() {
        if (mAddAndEditPresenter == null) {
            mAddAndEditPresenter = new AddAndEditPresenter(this, this);
        }
        return mAddAndEditPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        requestClientDetail();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_customer_level:
                mAddAndEditPresenter.getClientLevel();
                break;
            case R.id.tv_address:
                onShowCityDialog();
                break;
            case R.id.tv_attribution_clerk:
                mAddAndEditPresenter.getSalesmanList();
                break;
            case R.id.forgetZhifu:
                //非编辑状态
                if(isEditStatus){
                    editStatus();
                    //改为保存
                    rightTopBtnSaveText();
                    //改为编辑状态
                    isEditStatus = false;
                    title = "编辑客户信息";
                    changeTitle();
                    setTextColor();
                    return;
                }
                // Only ADD_CLIENT runs verifyInput. The CLIENT_INFO branch sends getParam
                // unchecked, with the id captured in showClientInfo. EDIT_CLIENT has no branch
                // here, so a save tap in that mode sends nothing.
                if(mGotoType==ADD_CLIENT){
                    //新增客户保存
                    if(verifyInput()){
                        getPresenter().addClient(getParam());
                    }
                }else if(mGotoType==CLIENT_INFO){
                    //保存修改后得客户信息
                    getPresenter().editClient(getParam(),id);
                }
                break;
            default:
                break;
        }
    }

    private void changeTitle() {
        setTitle(title);
    }

    /**
     * 校验数据
     * @return 输入是否有效
     */
    private boolean verifyInput() {
        if(TextUtils.isEmpty(mCetClientName.getText().toString())){
            showToast("请输入客户名称");
            return false;
        }else if(TextUtils.isEmpty(mCetClientPhone.getText().toString())){
            showToast("请输入客户电话");
            return false;
        }else if(mFromPage!=FROM_PAGE_VALET_PLACE&&TextUtils.isEmpty(mTvAddress.getText().toString())){
            showToast("请选择所在地区");
            return false;
        }else if(mFromPage!=FROM_PAGE_VALET_PLACE&&TextUtils.isEmpty(mCetAddress.getText().toString())){
            showToast("请填写详细地址");
            return false;
        }
        return true;
    }

    Map<String,String> params = new HashMap<>();
    /**
     * One shared map is cleared and refilled on each call, so keys from an earlier call do not
     * carry over. Each call returns the same instance.
     */
    private Map<String, String> getParam() {
        if(params!=null&&params.size()>0){
            params.clear();
        }
        //客户名称
        params.put("storageName",mCetClientName.getText().toString());
        //客户级别id
        params.put("customerLevelId", clientLevelId);
        //客户电话
        params.put("phone",mCetClientPhone.getText().toString());
        //业务员id
        params.put("salesmanId",salesmanId);
        // When opened from valet place the address row is hidden, so no address keys are sent.
        // verifyInput skips the address checks under the same condition.
        if(mFromPage!=FROM_PAGE_VALET_PLACE){
            //客户地址
            params.put("address",mCetAddress.getText().toString());
            //省
            params.put("provinceCode",mProvinceCode);
            //市
            params.put("cityCode",mCityCode);
            //区
            params.put("areaCode",mAreaCode);
            //详细地址
            params.put("detailAddress",mTvAddress.getText().toString()+mCetAddress.getText().toString());
        }
        return params;
    }

    @Override
    public void clientDetailSuccess(ClientDetailBean response) {
        showClientInfo(response);
    }

    /**
     * After a successful add or edit the form locks again. isEditStatus set to true means the next
     * button tap unlocks the form rather than saving.
     */
    @Override
    public void addClientInfoSuccess() {
        notEditStatus();
        isEditStatus = true;
        // setTitleText resets isEditStatus from mGotoType, and that overrides the assignment just
        // above. In ADD_CLIENT mode this leaves it false. For that reason rightTopBtnEditText must
        // run after this call to relabel the button as edit.
        setTitleText();
        rightTopBtnEditText();
    }

    @Override
    public void editClientInfoSuccess() {
        notEditStatus();
        isEditStatus = true;
        setTitleText();
        rightTopBtnEditText();
    }

    @Override
    public void clientLevelList(List<ClientLevelListBean> clientLevelListBean) {
        try {
            // The first row, "无", has a null id. Picking it sends a null customerLevelId, which
            // clears the level. Any exception while building or showing the popup is swallowed.
            clientLevelListBean.add(0, new ClientLevelListBean(null, "无"));
            if (mClientLevelListPopuWindow == null) {
                mClientLevelListPopuWindow = new ClientLevelListPopuWindow(this, new ClientLevelListPopuWindow.IListItemClickListener() {
                    @Override
                    public void onListItemClick(ClientLevelListBean level) {
                        // The id is reset before the new level is applied, so a blank id from the
                        // selected row replaces the old one.
                        clearData();
                        clientLevelId = level.getId();
                        mTvCustomerLevel.setText(level.getLevelName());
                    }
                });
            }
            mClientLevelListPopuWindow.setData(clientLevelListBean);
            // The negative y offset equal to the view's height makes the popup open over the level
            // field rather than below it.
            mClientLevelListPopuWindow.showAsDropDown(mTvCustomerLevel, 0, -mTvCustomerLevel.getHeight());
        } catch (Exception e) {
        }
    }

    @Override
    public void salemanList(List<SalemanListBean> salemanListBean) {
        try {
            // The "无" row is added here too, and choosing it clears the salesman. This popup is
            // offset by the level field's height, not the clerk field's, so it lines up only when
            // the two fields share a height.
            salemanListBean.add(0, new SalemanListBean(null, "无"));
            if (mSalesmanListPopuWindow == null) {
                mSalesmanListPopuWindow = new SalesmanListPopuWindow(this, new SalesmanListPopuWindow.IListItemClickListener() {
                    @Override
                    public void onListItemClick(SalemanListBean saleman) {
                        clearSalesmanData();
                        salesmanId = saleman.getId();
                        setAttributionClerk(saleman.getName(),saleman.getNo());
                    }
                });
            }
            mSalesmanListPopuWindow.setData(salemanListBean);
            mSalesmanListPopuWindow.showAsDropDown(mTvAttributionClerk, 0, -mTvCustomerLevel.getHeight());
        } catch (Exception e) {
        }
    }

    @Override
    public void onClientDetailInfo(ClientDetailV2Bean data) {
        mCetClientName.setText(data.getStorageName());
        ClientDetailV2Bean.AddressBean address = data.getAddress();
        if(address!=null){
            mTvAddress.setText(address.getReRegionAddress());
            mCetAddress.setText(address.getReAddress());
            mProvinceCode = address.getReProvinceCode();
            mCityCode = address.getReCityCode();
            mAreaCode = address.getReAreaCode();
        }
    }

    private void showClientInfo(ClientDetailBean clientDetailBean) {
        // Without a list bean nothing is filled in and id stays null. The text colours are still
        // applied.
        if(mClientListBean!=null){
            notEditStatus();
            mCetClientName.setText(clientDetailBean.getStorageName());
            // moveEdit takes the field and the same name text that was just set on it.
            moveEdit(mCetClientName,clientDetailBean.getStorageName());
            mCetClientPhone.setText(clientDetailBean.getPhone());
            setAttributionClerk(clientDetailBean.getSalesmanName(),clientDetailBean.getSalesman());
            mTvCustomerLevel.setText(clientDetailBean.getCustomerLevel());
            setArea(clientDetailBean.getProvinceName(), clientDetailBean.getCityName(),
                    clientDetailBean.getAreaName());
            mCetAddress.setText(clientDetailBean.getAddress());
            clientLevelId = clientDetailBean.getCustomerLevelId();
            mProvinceCode = clientDetailBean.getProvinceCode();
            mCityCode = clientDetailBean.getCityCode();
            mAreaCode = clientDetailBean.getAreaCode();
            salesmanId=clientDetailBean.getSalesmanId();
            id= clientDetailBean.getId();
        }
        setTextColor();
    }

    /**
     * 设置字体颜色
     */
    private void setTextColor() {
        // The colour and style follow the button label, not isEditStatus. The save label gives
        // dark text and dropdown-style pickers with 12dp padding and a 150dp max width. The edit
        // label gives grey, plain, unbounded text.
        if(saveStr.equalsIgnoreCase(rightText)){
            setColor333(mCetClientName);
            setColor333(mCetClientPhone);
            setColor333(mTvAttributionClerk);
            setColor333(mTvCustomerLevel);
            setColor333(mTvAddress);
            setColor333(mCetAddress);
            mTvAttributionClerk.setPadding(UIHelper.dip2px(12),0,UIHelper.dip2px(12),0);
            mTvAttributionClerk.setMaxWidth(UIHelper.dip2px(150));
            mTvAttributionClerk.setBackground(getResources().getDrawable(R.drawable.bg_client_relation));
            mTvAttributionClerk.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.ic_client_triangle),null);
            mTvCustomerLevel.setPadding(UIHelper.dip2px(12),0,UIHelper.dip2px(12),0);
            mTvCustomerLevel.setMaxWidth(UIHelper.dip2px(150));
            mTvCustomerLevel.setBackground(getResources().getDrawable(R.drawable.bg_client_relation));
            mTvCustomerLevel.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.ic_client_triangle),null);
        }else if(editStr.equalsIgnoreCase(rightText)){
            setColor666(mCetClientName);
            setColor666(mCetClientPhone);
            setColor666(mTvAttributionClerk);
            setColor666(mTvCustomerLevel);
            setColor666(mTvAddress);
            setColor666(mCetAddress);
            mTvAttributionClerk.setPadding(0,0,0,0);
            mTvAttributionClerk.setMaxWidth(Integer.MAX_VALUE);
            mTvAttributionClerk.setBackground(null);
            mTvAttributionClerk.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            mTvCustomerLevel.setPadding(0,0,0,0);
            mTvCustomerLevel.setMaxWidth(Integer.MAX_VALUE);
            mTvCustomerLevel.setBackground(null);
            mTvCustomerLevel.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    private void setColor333(TextView tv){
        tv.setTextColor(getResources().getColor(R.color.c_333333));
    }

    private void setColor666(TextView tv){
        tv.setTextColor(getResources().getColor(R.color.c_666666));
    }

    /**
     * 设置所属业务员，格式：姓名（编号）
     * @param name 名字
     * @param id 编号
     */
    private void setAttributionClerk(String name,String id) {
        // For example, name "张三" and id "007" give "张三（007）". An empty name gives just "（007）",
        // and both empty give an empty string.
        String tmp="";
        if(!TextUtils.isEmpty(name)){
            tmp+=name;
        }
        if(!TextUtils.isEmpty(id)){
            tmp+="（"+id+"）";
        }
        mTvAttributionClerk.setText(tmp);
    }

    private void clearSalesmanData() {
        salesmanId = "";
    }


    private void clearData() {
        clientLevelId = "";
    }


    /**
     * 展示选择城市Di
     */
    public void onShowCityDialog() {
        // The dialog is created once and reused. Later opens restore the last chosen indices. If
        // loading fails the reference is cleared so the next tap builds a fresh dialog.
        if (bottomListDialog == null) {
            bottomListDialog = new AreaSelectDialog(this, defpro, defcity, defarea, areaLists, new AreaSelectDialog.onAreaChangeListener() {

                @Override
                public void onPlaceSet(PlaceInfoBean.ProvinceInfo pi, PlaceInfoBean.CityInfo ci, PlaceInfoBean.AreaInfo ai, int defpros, int defcitys, int defareas) {
                    defpro = defpros;
                    defcity = defcitys;
                    defarea = defareas;
                    //普通地址
                    mProvinceCode = pi.getProvinceCode();
                    mCityCode = ci.getCityCode();
                    mAreaCode = ai.getAreaCode();
                    setArea(pi.getProvinceName(), ci.getCityName(),
                            ai.getAreaName());
                    //切换地区时，清空详细地址的内容。勿删！！！
                    mCetAddress.setText("");
                }

                @Override
                public void onLoadFail() {
                    bottomListDialog = null;
                }
            });
        } else {
            bottomListDialog.setDefaultSelection(defpro, defcity, defarea);
        }
        bottomListDialog.show();
    }

    /**
     * 设置所在地区文字，省市同名时省略市
     */
    private void setArea(String provinceName, String cityName, String areaName) {
        // If the province is null, or equals the city name as happens for municipalities, the city
        // is left out. For example, 北京市/北京市/朝阳区 gives "北京市朝阳区".
        if(provinceName!=null && !provinceName.equals(cityName) ){
            mTvAddress.setText((TextUtils.isEmpty(provinceName) ? "" : provinceName) + (TextUtils.isEmpty(cityName) ? "" : cityName) + (TextUtils.isEmpty(areaName) ? "" : areaName));
        }else {
            mTvAddress.setText((TextUtils.isEmpty(provinceName) ? "" : provinceName) +  (TextUtils.isEmpty(areaName) ? "" : areaName));
        }
    }

    /**
     * 修改顶部按钮文字为保存
     */
    private void rightTopBtnSaveText() {
        rightText = saveStr;
        rightTopBtnText();
    }

    /**
     * 修改顶部按钮为编辑
     */
    private void rightTopBtnEditText() {
        rightText = editStr;
        rightTopBtnText();
    }

    /**
     * 设置顶部按钮文字和颜色
     */
    private void rightTopBtnText(){
        mTvSave.setText(rightText);
        if(saveStr.equalsIgnoreCase(rightText)){
            mTvSave.setTextColor(getResources().getColor(R.color.colorPrimary));
        }else if(editStr.equalsIgnoreCase(rightText)){
            mTvSave.setTextColor(getResources().getColor(R.color.c_333333));
        }
    }
    /**
     * 请求客户的详细信息
     */
    private void requestClientDetail() {
        // Does nothing without a list bean, which is also the case when retrying after a network
        // error in add mode.
        if(mClientListBean!=null){
            mAddAndEditPresenter.requestClientDetail(mClientListBean.getId());
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the phone watcher so a late debounce cannot call the presenter after the screen
        // is gone.
        if(mDispose!=null){
            mDispose.dispose();
        }
        super.onDestroy();
    }

    private void editStatus() {
        // The overlay view sits over the pickers. Hiding it lets the level, clerk and area fields
        // take taps again.
        mViewDisableClick.setVisibility(View.GONE);
        mCetAddress.setEditableView();
        mCetClientName.setEditableView();
        mCetClientPhone.setEditableView();

    }

    private void notEditStatus() {
        // Showing the overlay blocks taps on the pickers. The overlay has its own click listener,
        // but no case in onClick handles it.
        mViewDisableClick.setVisibility(View.VISIBLE);
        mCetAddress.setNotEditableView();
        mCetClientName.setNotEditableView();
        mCetClientPhone.setNotEditableView();
    }


    /**
     * Only the third overload sends the list bean. CLIENT_INFO opened without it shows an empty
     * form, because requestClientDetail needs the bean.
     */
    public static void startMe(Context context, int code) {
        Intent intent = new Intent(context, AddAndEditClientActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(GOTO_TYPE, code);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startMe(Context context, int code, int fromPage) {
        Intent intent = new Intent(context, AddAndEditClientActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(GOTO_TYPE, code);
        bundle.putInt(FROM_PAGE, fromPage);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startMe(Context context, int code, ClientListBean bean) {
        Intent intent = new Intent(context, AddAndEditClientActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(GOTO_TYPE, code);
        bundle.putSerializable(CLIENT_LIST_BEAN_KEY, bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
