/*
 * Lets the user turn automatic printing on or off, backed by the auto-print flag in
 * ConfigOperation. At setup the two checkboxes start from the locally stored flag. bindData then
 * asks the presenter for the setting, and its onBlueToothState callback overwrites the flag and
 * the boxes and reveals the options and save button. Click listeners keep the two boxes mutually
 * exclusive, and onCheckedChanged restyles the two rows. Saving sends the automatic box's state to
 * the presenter, and its saveChange callback stores the flag locally and closes the screen.
 */
package com.eldatia.b2b.wholesaler_module.bluetooth_print.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.presenter.BlueToothSettingPresenter;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.view.IBluetoothSettingView;

/**
 * 蓝牙设置页面
 */
public class BluetoothSettingActivity extends BasicActivity implements CompoundButton.OnCheckedChangeListener, IBluetoothSettingView {

    @BindView(R.id.check_automatic)
    CheckBox checkAutomatic;
    @BindView(R.id.check_close)
    CheckBox checkClose;
    @BindView(R.id.tv_save_setting)
    TextView tvSaveSetting;
    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.linear_container)
    LinearLayout linearContainer;

    /**
     * Created lazily in getPresenter. bindData, onViewClicked and reloadDataIfNetworkError
     * dereference it, so they need getPresenter to have run first.
     */
    private BlueToothSettingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_bluetooth_setting);
    }

    @Override
    public void bindData() {
        mPresenter.getSetting();
    }

    @Override
    public void initView() {
        setTitle("自动打印设置");
    }

    @Override
    public void getDataFromIntent(Intent intent) {

    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new BlueToothSettingPresenter(this, this);
        }
        return mPresenter;
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void setListener() {
        // Registering the change listener before the setChecked calls below lets those calls
        // restyle the rows whenever they change a box's state.
        checkClose.setOnCheckedChangeListener(this);
        checkAutomatic.setOnCheckedChangeListener(this);

        boolean autoPrint = ConfigOperation.getInstance().isAutoPrint();
        checkAutomatic.setChecked(autoPrint);
        checkClose.setChecked(!autoPrint);
        // CompoundButton toggles its state before onClick runs, so isChecked here is the new
        // state. Tapping a checked "close" box unchecks it, and this turns "automatic" on, so one
        // tap always flips the whole setting.
        checkClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkClose.isChecked()) {
                    checkAutomatic.setChecked(false);
                } else {
                    checkAutomatic.setChecked(true);
                }
            }
        });
        checkAutomatic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkAutomatic.isChecked()) {
                    checkClose.setChecked(false);
                } else {
                    checkClose.setChecked(true);
                }
            }
        });
    }


    @OnClick(R.id.tv_save_setting)
    public void onViewClicked() {
        mPresenter.commitChange(checkAutomatic.isChecked());

    }

    /**
     * Ignores both arguments and reads only checkAutomatic. The result is the same whichever box
     * fired, including the second, mirrored change that the click listeners cause.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkAutomatic.isChecked()) {
            rlClose.setBackgroundResource(R.drawable.shape_f9f9f9_3_coner_bg);
            rlOpen.setBackgroundResource(R.drawable.shape_coner_3_stroke_1_e1e1e1_solid_white);
        } else {
            rlOpen.setBackgroundResource(R.drawable.shape_f9f9f9_3_coner_bg);
            rlClose.setBackgroundResource(R.drawable.shape_coner_3_stroke_1_e1e1e1_solid_white);
        }
    }


    public static void startMe(Context context) {
        context.startActivity(new Intent(context, BluetoothSettingActivity.class));
    }

    @Override
    public void onBlueToothState(String data) {
        // Only the exact string "1" means on. Any other value, including null, gives false, since
        // "1".equals(null) is false.
        boolean on = "1".equals(data);
        ConfigOperation.getInstance().setAutoPrint(on);
        checkAutomatic.setChecked(on);
        checkClose.setChecked(!on);
        // The options and save button are shown only once the setting has loaded through this
        // callback.
        linearContainer.setVisibility(View.VISIBLE);
        tvSaveSetting.setVisibility(View.VISIBLE);
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getSetting();
    }

    @Override
    public void saveChange() {
        // Reads the box again rather than using a value from the presenter, so the stored flag is
        // whatever was checked when save was tapped.
        ConfigOperation.getInstance().setAutoPrint(checkAutomatic.isChecked());
        onBackPressed();
    }
}
