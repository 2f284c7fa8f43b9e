/*
 * Shows a read-only list of products handed over by the launching screen. initView takes the
 * serialized "products" extra and gives it to a ShopCarProductListAdapter on the list view. The
 * back button closes the screen. No presenter is used.
 */
package com.eldatia.b2b.module.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.order.adapter.ShopCarProductListAdapter;
import com.torsanix.model.order_entity.ProductItemBean;

import java.util.ArrayList;

public class ShopProductListActivity extends BasicActivity implements View.OnClickListener {
	private ArrayList<ProductItemBean> products;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_shopcar_productlist);
	}

	@Override
	public void initView() {
		ImageView back = (ImageView) findViewById(R.id.back);
		TextView title = (TextView) findViewById(R.id.title);

		back.setOnClickListener(this);
		title.setText("商品清单");


		// The caller must put a serializable ArrayList of ProductItemBean under the key
		// "products". Any other serializable type fails this unchecked cast, and a missing extra
		// leaves products null.
		products = (ArrayList<ProductItemBean>) getIntent().getSerializableExtra("products");

		ListView lvContent = (ListView) findViewById(R.id.lv_product_list);
		lvContent.setAdapter(new ShopCarProductListAdapter(this, products));
	}

	@Override
	public BasePresenter getPresenter() {
		return null;
	}

	@Override
	public void setListener() {

	}

	@Override
	public void bindData() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
