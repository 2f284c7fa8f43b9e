/*
 * Lists the user's receiving addresses through AddressListPresenter and fetches them again on
 * every onResume, so changes made in AddOrEditAddressActivity show up on return. Started through
 * startMeForResult, which sets "TYPE" to 1, it works as a picker: tapping a row returns that
 * ReceiveAddressBean as "bean" and closes. Adapter callbacks for delete and set-default go to the
 * presenter, and edit opens the edit screen with the bean. An intent "client" value of 1 puts the
 * screen in wholesale mode, which is passed to the presenter and to the add and edit screens.
 */
package com.eldatia.b2b.module.account.address_mag.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.address_mag.adapter.MyReceiveAddressAdapter;
import com.eldatia.b2b.module.account.address_mag.presenter.AddressListPresenter;
import com.eldatia.b2b.module.account.address_mag.view.IAddressListView;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.user_entity.ReceiveAddressBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class AddressListActivity extends BasicActivity implements AdapterView.OnItemClickListener, MyReceiveAddressAdapter.DeleteListener, IAddressListView {
    public static final int ADD_ADDRESS_REQUST = 0x15;
    private ListView addressList;
    private ImageView mBack;
    private TextView mTitle;
    private AddressListActivity context = this;
    private MyReceiveAddressAdapter mAdapter;
    /**
     * AddOrEditAddressActivity reads the same literal key, so both screens share the wholesale
     * flag through it.
     */
    public static final String IS_WHOSALE = "isWhosale";
    /**
     * Request code for the add screen. Like EDIT_ADDRESS, its result is not handled here, because
     * onResume reloads the list.
     */
    private final int NEWADDRESS = 1;
    private TextView addAddress;
    private TextView Empty_addAddress;
    private LinearLayout mEmptyLinear;
    private Button mBtnadd;
    private boolean isWhosale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_receiveaddress_list);
    }


    @Override
    public void initView() {
        mBack = Utils.findViewById(context, R.id.back);
        mTitle = Utils.findViewById(context, R.id.title);
        mEmptyLinear = Utils.findViewById(context, R.id.linear_empty);
        addressList = Utils.findViewById(context, R.id.addressList);
        addAddress = Utils.findViewById(context, R.id.addAddress);
        Empty_addAddress = Utils.findViewById(context, R.id.Empty_addAddress);
        mBtnadd = (Button) findViewById(R.id.btn_addaddress);


    }
    @Override
    public void getDataFromIntent(Intent intent) {
        // Only a value of exactly 1 sets wholesale mode. A missing extra or any other value leaves
        // it false.
        if (intent.getIntExtra("client",0)==1){
            isWhosale=true;
        }
    }
    @Override
    public void bindData() {
        mTitle.setText("地址管理");
        // Depends on getPresenter having created mPresenter before this runs.
        mPresenter.setWhose(isWhosale);
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        addressList.setOnItemClickListener(this);
        addAddress.setOnClickListener(this);
        Empty_addAddress.setOnClickListener(this);
        mBtnadd.setOnClickListener(this);

    }

    AddressListPresenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new AddressListPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getAddressList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Outside picker mode a row tap does nothing. In picker mode the tapped bean goes back
        // with RESULT_OK.
        if (getIntent().getIntExtra("TYPE", 0) == 1) {
            Intent intent = new Intent();
            intent.putExtra("bean", (ReceiveAddressBean) parent.getItemAtPosition(position));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void delete(ReceiveAddressBean bean) {
        mPresenter.deleteAddress(bean);
    }

    @Override
    public void edit(ReceiveAddressBean t) {
        Intent intent = new Intent(this, AddOrEditAddressActivity.class);
        intent.putExtra("bean", t);
        intent.putExtra(IS_WHOSALE,isWhosale);
        startActivityForResult(intent, EDIT_ADDRESS);
    }

    @Override
    public void setDefault(ReceiveAddressBean bean) {
        mPresenter.setDefaultAddress(bean);
    }

    /**
     * A new adapter is built for every delivered list. The ListView shows mEmptyLinear when the
     * list is empty, and that layout carries its own add button, so the top add link is hidden
     * then.
     */
    @Override
    public void setDataForView(List<ReceiveAddressBean> list) {
        mAdapter = new MyReceiveAddressAdapter(context, list, R.layout.item_listview_address);
        mAdapter.setOnDeleteListener(this);
        addressList.setEmptyView(mEmptyLinear);
        addressList.setAdapter(mAdapter);
        if (list.size() == 0)
            addAddress.setVisibility(View.GONE);
        else
            addAddress.setVisibility(View.VISIBLE);
    }
    /**
     * When the last address is gone, an empty-string event is posted under "tag_reset_address" so
     * other subscribers can reset any address they hold.
     */
    @Override
    public void deleteSuccess() {
        mAdapter.notifyDataSetChanged();
        if (ListUtils.isEmpty(mPresenter.getDatas())) {
            addAddress.setVisibility(View.GONE);
            EventBus.getDefault().post("", "tag_reset_address");
        } else{
            addAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also covers returning from the add and edit screens and the
        // first display.
        mPresenter.getAddressList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.addAddress:
            case R.id.Empty_addAddress:
            case R.id.btn_addaddress:
                // All three add buttons open the same add screen with the current wholesale flag.
                AddOrEditAddressActivity.startMe(this,NEWADDRESS,isWhosale);
                break;
        }
    }

    private static final int EDIT_ADDRESS = 20;

    /**
     * Users who are not logged in are sent to the login screen instead of the list.
     */
    public static void startMe(Context context) {
        if (UserOperation.getInstance().isUserLogin()) {
            context.startActivity(new Intent(context, AddressListActivity.class));
        } else {
            LoginActivity.startMe(context);
        }
    }

    public static void startMeForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("TYPE", 1);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The Fragment overload starts the screen from the fragment, so the picked result is delivered
     * to that fragment's onActivityResult.
     */
    public static void startMeForResult(Fragment context, int requestCode) {
        Intent intent = new Intent(context.getActivity(), AddressListActivity.class);
        intent.putExtra("TYPE", 1);
        context.startActivityForResult(intent, requestCode);
    }
}
