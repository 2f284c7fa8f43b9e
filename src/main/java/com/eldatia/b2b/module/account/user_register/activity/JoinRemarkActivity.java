/*
 * Shows the join options for the type read from the intent and hides the panel that does not
 * apply. It then sends the user to phone registration, with type 1 for the shop action and type 2
 * for the warehouse action. For the store-upgrade type, the warehouse action goes to warehouse
 * certification instead. The screen is started with request code 101 and finishes when any screen
 * it opened returns RESULT_OK.
 */
package com.eldatia.b2b.module.account.user_register.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.user_mag.activity.CertificationWarehouseActivity;

public class JoinRemarkActivity extends BasicActivity {
	/**
	 * When type equals this value, the screen gets a different title and the warehouse action goes
	 * to certification instead of phone registration.
	 */
	public static final int StoreUpgradeFlag = 3;
	private TextView mTvJoinShop, mTvJoinWarehouse;
	private LinearLayout mLyShop, mLyWarehouse;
	/**
	 * Read from the "type" extra, defaulting to 0 when absent; 0 hides neither panel.
	 */
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_join_warehouse);
	}

	@Override
	public void initView() {
		mTvJoinShop = findViewById(R.id.tv_join_shop);
		mTvJoinWarehouse = findViewById(R.id.tv_join_warehouse);
		mLyShop = findViewById(R.id.ly_joinwholesale);
		mLyWarehouse = findViewById(R.id.ly_joinwarehouse);
	}

	@Override
	public void getDataFromIntent(Intent intent) {
		type = intent.getIntExtra("type", 0);
	}

	@Override
	public void bindData() {
		setBackImageResource(R.drawable.ic_arrow_back);
		setTitle("加盟示例平台");
		// type 1 = 加盟商铺;  type 2 = 加盟仓库
		//不显示加盟仓库
		if (type == 1) {
			mLyWarehouse.setVisibility(View.GONE);
		}
		if (type == 2) {
			mLyShop.setVisibility(View.GONE);
		}
		// Type 3 hides the shop panel as type 2 does, and it also replaces the title set above;
		// this check must come after that setTitle call for the override to remain.
		if (type == StoreUpgradeFlag) {
			setTitle("加盟综合仓");
			mLyShop.setVisibility(View.GONE);
		}
	}

	@Override
	public void setListener() {
		mTvJoinShop.setOnClickListener(this);
		mTvJoinWarehouse.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_join_shop:
				// Request code 101 is reused here; onActivityResult ignores the code, so any OK
				// result from registration closes this screen.
				RegisterPhoneActivity.startMe(this, 101, 1);
				break;
			case R.id.tv_join_warehouse:
				// For example, startMe(activity, 3) leads here to CertificationWarehouseActivity
				// with 1, while type 2 opens phone registration with type 2.
				if(type == StoreUpgradeFlag){
					CertificationWarehouseActivity.startMe(this, 1);
				}else {
					RegisterPhoneActivity.startMe(this, 101, 2);
				}
				break;
		}
	}

	public static void startMe(Activity context, int type) {
		Intent intent = new Intent(context, JoinRemarkActivity.class);
		intent.putExtra("type", type);
		// The caller must be an Activity so it can receive the result for request code 101.
		context.startActivityForResult(intent, 101);
	}

	@Override
	public BasePresenter getPresenter() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			finish();
		}
	}
}
