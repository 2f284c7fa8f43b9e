/*
 * Lets the user pick a Bluetooth printer: paired and discovered devices appear as child rows under
 * two expandable headers in one ExpandAdapter list, and the chosen device's name and address are
 * saved through ConfigOperation. bindData builds the headers, then either leaves the screen, asks
 * for Bluetooth to be enabled, or calls init, which loads paired devices and starts a
 * permission-gated discovery. The receiver registered in onCreate routes discovery, adapter-state
 * and bond-state broadcasts to the bt* methods, which edit the flat adapter list in place. Tapping
 * a row either selects an already paired device or starts bonding, whose completion arrives later
 * as a bond broadcast. The two bottom entries open auto-print settings or send a test print,
 * depending on the flags returned by PrintQueue.check().
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.PermissionManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.adapter.ExpandAdapter;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util.BtRealService;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util.PrintQueue;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.presenter.BlueToothDevicePresenter;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.view.IBlueToothDeviceView;
import com.torsanix.model.wholesaler_entity.bluetooth.BlueTooThBean;
import com.torsanix.model.wholesaler_entity.bluetooth.BlueTooThHeadBean;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 选择蓝牙设备
 *
 */
public class BlueToothDeviceActivity extends BasicActivity implements IBlueToothDeviceView {

    /**
     * Permission checked before discovery; bindData switches it to fine location when
     * isQOrHigher() holds and the target SDK is 29 or higher, and passPermission and
     * failPermission react only to this exact value.
     */
    private String location_permission = Manifest.permission.ACCESS_COARSE_LOCATION;
    @BindView(R.id.ll_bluetooth_automatic)
    LinearLayout llBluetoothAutomatic;
    @BindView(R.id.ll_bluetooth_test)
    LinearLayout llBluetoothTest;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.cl_container)
    ConstraintLayout clContainer;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.forget_zhifu)
    TextView forgetZhifu;


    /**
     * Request code for the system enable-Bluetooth prompt; onActivityResult matches it.
     */
    private static final int REQUEST_ENABLE_BT = 100;
    /**
     * Null until isSupportBluetooth assigns the default adapter; most methods here dereference it
     * without a check, so they rely on that call having returned true.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Header rows whose subItems hold the device rows: mBonded for paired devices, mFound for
     * devices found by discovery.
     */
    private BlueTooThHeadBean mBonded;
    private BlueTooThHeadBean mFound;
    private ExpandAdapter adapter;
    private BlueToothDevicePresenter mPresenter;


    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_blue_tooth_device);

        IntentFilter intent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intent.addAction(BluetoothDevice.ACTION_FOUND);
        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        // Registered here and unregistered in onDestroy, so every broadcast in the filter reaches
        // mBtReceiver for the whole lifetime of the activity.
        registerReceiver(mBtReceiver, intent);
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onDestroy() {
        // Discovery is stopped before the receiver goes away; the null check covers devices where
        // isSupportBluetooth found no adapter.
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
        unregisterReceiver(mBtReceiver);
        super.onDestroy();
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        // Android 10 and later require fine location for Bluetooth discovery by apps that target
        // API 29+, so the permission to request is chosen here, before searchDevice can run.
        if (AppTools.isQOrHigher() && AppTools.getTagertSdk(this) >= 29) {
            location_permission = Manifest.permission.ACCESS_FINE_LOCATION;
        } else {
            location_permission = Manifest.permission.ACCESS_COARSE_LOCATION;
        }
        setTitle("选择蓝牙设备");
        // A name saved by an earlier connectBlt shows the selected-device panel right away, before
        // any scan.
        String blueToothName = ConfigOperation.getInstance().getBlueToothName();
        if (!TextUtils.isEmpty(blueToothName)) {
            clContainer.setVisibility(View.VISIBLE);
            name.setText(blueToothName);
        }
        // The adapter is built here and setListener dereferences it, so setListener must run after
        // bindData.
        adapter = new ExpandAdapter(this.recyclerView);
        //关闭 head view 点击，通知适配器不需要自动帮我们处理head view的点击事件
        adapter.setRealControlMoreEnable(false);
        // Both headers start expanded so their child rows show as soon as subItems are filled and
        // the adapter is notified.
        mBonded = new BlueTooThHeadBean();
        mBonded.name = "已配对设备";
        mBonded.setExpanded(true);

        mFound = new BlueTooThHeadBean();
        mFound.name = "其它未配对设备";
        mFound.setExpanded(true);
        List<MultiItemEntity> list = new ArrayList<>();
        list.add(mBonded);
        list.add(mFound);
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);

        // isSupportBluetooth must be called first because it assigns mBluetoothAdapter;
        // isBluetoothOpen returns false while the field is still null.
        if (!isSupportBluetooth()) {
            ToastUtils.show(this, "设备不支持蓝牙");
            onBackPressed();
        } else if (!isBluetoothOpen()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, REQUEST_ENABLE_BT);
        } else {
            init();
        }
    }

    @Override
    protected String getPermissionMessage(String permission) {
        // Both location permissions share one rationale text; any other permission falls back to
        // the base class message.
        switch (permission) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "蜘点订货通需要获取您的位置信息，以为您精准搜索附近的蓝牙设备配对";
        }
        return super.getPermissionMessage(permission);
    }

    /**
     * Paired devices are listed first, then discovery adds unpaired ones as ACTION_FOUND
     * broadcasts arrive.
     */
    private void init() {
        getBondeds();
        searchDevice();
    }

    //搜索设备
    private void searchDevice() {
        // With the permission already granted, discovery starts at once; otherwise the request
        // result comes back through passPermission or failPermission.
        if (PermissionManager.getInstance().hasPremission(location_permission)) {
            findBluetoothDevice();
        } else {
            requestNeedPermissions(location_permission);
        }
    }

    @Override
    public void passPermission(String permission) {
        // Only a grant of the current location permission starts discovery; other permissions are
        // ignored here.
        if (location_permission.equals(permission)) {
            findBluetoothDevice();
        }
    }


    @Override
    public void failPermission(String permission) {

        // On a denial, a "search devices" footer button is added so the user can ask again through
        // searchDevice.
        if (location_permission.equals(permission)) {
            Button buttonfRefresh = new Button(this);
            buttonfRefresh.setText("搜索设备");
            buttonfRefresh.setBackgroundColor(Color.WHITE);
            buttonfRefresh.setTextSize(14f);
            buttonfRefresh.setTextColor(0xFF333333);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = UIHelper.dip2px(15f);
            buttonfRefresh.setLayoutParams(layoutParams);
            buttonfRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchDevice();
                }
            });
            // Earlier footers are removed first, so repeated denials leave one button, not a
            // stack.
            adapter.removeAllFooterView();
            adapter.addFooterView(buttonfRefresh);
        }
    }

    /**
     * 开始查找蓝牙设备
     */
    @SuppressLint("MissingPermission")
    public void findBluetoothDevice() {
        // Runs only when the adapter exists, is enabled and is not already discovering; results do
        // not return from here but arrive as DISCOVERY_STARTED, ACTION_FOUND and
        // DISCOVERY_FINISHED broadcasts.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            if (!mBluetoothAdapter.isDiscovering()) {
                if (mBluetoothAdapter.startDiscovery()) {
                    // 开启查找设备
                    mBluetoothAdapter.startDiscovery();
                }
            }
        }
    }

    /**
     * 获取已配对设备
     */
    @SuppressLint("MissingPermission")
    private void getBondeds() {
        // Devices with an empty name are skipped, so three paired devices with one unnamed give
        // two rows; the header's list is replaced as a whole, and with no paired devices it is
        // left unchanged.
        Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
        if (devices.size() > 0) {
            List<BlueTooThBean> list = new ArrayList<>();
            for (BluetoothDevice device : devices) {
                //放入到已配对集合中
                String name = device.getName();
                if (TextUtils.isEmpty(name))
                    continue;
                String address = device.getAddress();
                BlueTooThBean bean = new BlueTooThBean();
                bean.name = name;
                bean.address = address;
                bean.state = "已配对";
                bean.device = device;
                list.add(bean);
            }
            mBonded.subItems = list;
            adapter.notifyExpandDataChange();
        }
    }

    /**
     * @return true 蓝牙设备已打开 false 蓝牙设备未打开
     */
    public boolean isBluetoothOpen() {
        // Returns false, not an error, when no adapter has been assigned.
        if (mBluetoothAdapter != null) {
            return mBluetoothAdapter.isEnabled();
        } else {
            return false;
        }
    }

    /**
     * @return true 支持  false 不支持
     */
    public boolean isSupportBluetooth() {
        // Assigns mBluetoothAdapter as a side effect; null means the device has no Bluetooth.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * Any result other than RESULT_OK, including a cancelled prompt, leaves the screen because
     * nothing can be listed with Bluetooth off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                if (resultCode == RESULT_OK) {
                    init();
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void setListener() {
        // Only device rows react; header rows are skipped by the instanceof check.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
                if (item instanceof BlueTooThBean) {
                    // Discovery is cancelled before bonding or selecting, since an ongoing scan
                    // slows Bluetooth connections.
                    mBluetoothAdapter.cancelDiscovery();
                    BluetoothDevice device = ((BlueTooThBean) item).device;
                    // A paired device is selected at once; an unpaired one is bonded through the
                    // reflected createBond method, and its selection happens later in
                    // btBondStatusChange once BOND_BONDED is broadcast.
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        //已经配对
                        connectBlt(device);
                    } else {
                        // Any failure to find or call createBond is swallowed, so the row then
                        // stays as it was.
                        Method createBondMethod = null;
                        try {
                            createBondMethod = BluetoothDevice.class.getMethod("createBond");
                            //配对
                            createBondMethod.invoke(device);
                        } catch (Exception e) {
                        }
                    }

                    //断开之前的设备
                    PrintQueue.getQueue(getApplicationContext()).disconnect();

                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The pull animation is ended at once because the search result comes through
                // broadcasts, not through this callback.
                smartRefreshLayout.finishRefresh();
                searchDevice();
            }
        });

    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily and then reused, so each call returns the same presenter.
        if (mPresenter == null) {
            mPresenter = new BlueToothDevicePresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * 搜索到设备
     *
     * @param intent
     */
    @SuppressLint("MissingPermission")
    public void btFoundDevice(Intent intent) {
        // Unnamed devices are dropped, matching the filter used for paired devices.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        String name = device.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String address = device.getAddress();
        //加入队列
        BlueTooThBean bean = new BlueTooThBean();
        bean.name = name;
        bean.address = address;
        bean.state = "未配对";
        bean.device = device;
        // subItems is created on first use because getBondeds fills only the paired header's list.
        if (mFound.subItems == null) {
            mFound.subItems = new ArrayList<>();
        }
        // Duplicate check uses BlueTooThBean's contains match; a new row goes both into the
        // header's subItems and, at the end of the flat adapter data, e.g. with five rows the new
        // one lands at index 5 and notifyItemInserted(5) is sent.
        if (!mFound.subItems.contains(bean)) {
            mFound.subItems.add(bean);
            adapter.getData().add(bean);
            adapter.notifyItemInserted(adapter.getData().size() - 1);
        }
    }

    /**
     * 开始查找，更新按钮文本
     *
     * @param intent
     */
    @SuppressLint("MissingPermission")
    public void btStartDiscovery(Intent intent) {
        // Sets the loading flag on the unpaired header and redraws only that row; indexOf gives -1
        // when the header is not in the data, and then nothing is redrawn.
        mFound.isLoading = true;
        if (!ListUtils.isEmpty(adapter.getData())) {
            int indexOf = adapter.getData().indexOf(mFound);
            if (indexOf >= 0) {
                adapter.notifyItemChanged(indexOf);
            }
        }
    }

    /**
     * 结束查找，更新按钮文本
     *
     * @param intent
     */
    @SuppressLint("MissingPermission")
    public void btFinishDiscovery(Intent intent) {
        // Clears the loading flag set in btStartDiscovery and redraws the same header row.
        mFound.isLoading = false;
        if (!ListUtils.isEmpty(adapter.getData())) {
            int indexOf = adapter.getData().indexOf(mFound);
            if (indexOf >= 0) {
                adapter.notifyItemChanged(indexOf);
            }
        }
    }

    /**
     * 蓝牙状态改变  未打开打开它 已打开开始查找
     *
     * @param intent
     */
    @SuppressLint("MissingPermission")
    public void btStatusChanged(Intent intent) {
        // Turning Bluetooth off triggers a request to switch it back on; that request is
        // asynchronous, so the search normally starts on the later STATE_CHANGED broadcast that
        // reports STATE_ON.
        if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            mBluetoothAdapter.enable();
        }
        if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            searchDevice();
        }

    }

    /**
     * Updates the row of a device whose bond state changed, and selects the device once bonding
     * completes.
     */
    public void btBondStatusChange(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // A fresh bean holding only name and address serves as the indexOf search key for the row
        // already in the list.
        BlueTooThBean bean = new BlueTooThBean();
        bean.name = device.getName();
        bean.address = device.getAddress();

        // BOND_NONE puts the unpaired label back and BOND_BONDING shows a connecting label; in
        // both cases nothing changes if no row matches.
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_NONE:
                Log.d("BlueToothTestActivity", "取消配对");
                if (!ListUtils.isEmpty(adapter.getData())) {
                    int indexOf = adapter.getData().indexOf(bean);
                    if (indexOf >= 0) {
                        BlueTooThBean blueTooThBean = (BlueTooThBean) adapter.getData().get(indexOf);
                        blueTooThBean.state = "未配对";
                        adapter.notifyItemChanged(indexOf);
                    }
                }
                break;
            case BluetoothDevice.BOND_BONDING:
                Log.d("BlueToothTestActivity", "正在配对......");
                if (!ListUtils.isEmpty(adapter.getData())) {
                    int indexOf = adapter.getData().indexOf(bean);
                    if (indexOf >= 0) {
                        BlueTooThBean blueTooThBean = (BlueTooThBean) adapter.getData().get(indexOf);
                        blueTooThBean.state = "连接中...";
                        adapter.notifyItemChanged(indexOf);
                    }
                }
                break;
            // Completing a bond started from a row tap leads to the same selection step as tapping
            // an already paired device.
            case BluetoothDevice.BOND_BONDED:
                Log.d("BlueToothTestActivity", "完成配对");
                connectBlt(device);
                break;
        }
    }

    /**
     * Selecting a device removes its row, shows it in the top panel, and saves it for later
     * launches.
     */
    private void connectBlt(BluetoothDevice device) {
        //移除配对过的
        BlueTooThBean bean = new BlueTooThBean();
        bean.name = device.getName();
        bean.address = device.getAddress();
        // The row is found by a name-and-address search key, as in btBondStatusChange, and removed
        // only from the flat adapter data.
        if (!ListUtils.isEmpty(adapter.getData())) {
            int indexOf = adapter.getData().indexOf(bean);
            if (indexOf >= 0) {
                adapter.getData().remove(indexOf);
                adapter.notifyItemRemoved(indexOf);
            }
        }
        // The panel shown here is the same one bindData shows from the saved name.
        clContainer.setVisibility(View.VISIBLE);
        name.setText(device.getName());
        // Address and name are persisted together; bindData reads the name back to restore the
        // panel.
        ConfigOperation.getInstance().setBlueToothAddress(device.getAddress());
        ConfigOperation.getInstance().setBlueToothName(device.getName());
    }


    /**
     * 选择配对设备
     *
     * @param intent
     */
    public void btPairingRequest(Intent intent) {
    }


    /**
     * Dispatches each action registered in onCreate to its bt* handler; a null intent or an empty
     * action is ignored.
     */
    protected BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                btStartDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                btFinishDiscovery(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                btStatusChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                btFoundDevice(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                btBondStatusChange(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                btPairingRequest(intent);
            }
        }
    };


    /**
     * Starts this screen from any Context with no extras.
     */
    public static void startMe(Context context) {
        context.startActivity(new Intent(context, BlueToothDeviceActivity.class));
    }

    /**
     * Both entries first call PrintQueue.check(); only when its first flag is true do they open
     * settings or print.
     */
    @OnClick({R.id.ll_bluetooth_automatic, R.id.ll_bluetooth_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bluetooth_automatic:
                // Automatic-print settings open only when check().first is true; otherwise a toast
                // asks to select and connect a printer.
                Pair<Boolean, Boolean> prepared = PrintQueue.getQueue(mContext.getApplicationContext()).check();
                if (prepared.first) {
                    BluetoothSettingActivity.startMe(this);
                } else {
                    ToastUtils.show(mContext, "需选择打印机并连接才可设置自动打印");
                }
                break;
            case R.id.ll_bluetooth_test:
                Pair<Boolean, Boolean> prepared2 = PrintQueue.getQueue(mContext.getApplicationContext()).check();
                // The test print is sent to BtRealService with the "action_print_test" action
                // rather than printed here.
                if (prepared2.first) {
                    Intent intent = new Intent(mContext, BtRealService.class);
                    intent.setAction("action_print_test");
                    mContext.startService(intent);
                    ToastUtils.show(mContext, "开始打印...");
                } else {
                    // The failure toast shows only when both flags are false; with first false and
                    // second true, nothing is shown.
                    if (!prepared2.second) {
                        ToastUtils.show(mContext, "打印失败，需选择打印机并连接或重启打印机再试");
                    }
                }

                break;
            default:
                break;
        }
    }
}
