/*
 * Lets the user pick up to five brands from a list sorted by pinyin initial, with a side letter
 * bar that jumps to the first brand under the touched letter. onBrandListData tags each brand with
 * a sort letter, sorts the brands and copies them into mDatas, which backs the adapter. Tapping a
 * row toggles that brand's own selected flag. The back and confirm buttons both call onClickBack
 * and then report the adapter's current selection to the listener set with
 * setSelectBrandActionListener.
 */
package com.eldatia.b2b.module.product.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.product.adapter.SelectBrandListAdapter;
import com.eldatia.b2b.module.product.presenter.SelectBrandPresenter;
import com.eldatia.b2b.module.product.view.ISelectBrandView;
import com.eldatia.b2b.utils.CharacterParser;
import com.eldatia.b2b.utils.PinyinComparator;
import com.torsanix.model.product_entity.ProductFilterBean;
import com.torsanix.ui.SideBar;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 品牌选择
 *
 */

public class SelectBrandFragment extends BasicFragment implements ISelectBrandView {

	private SideBar mSideBar;
	private TextView mTvDialog;
	private SelectBrandListAdapter mAdapter;
	/**
	 * Created in bindData and only ever cleared and refilled, so the adapter keeps the same list.
	 */
	private List<ProductFilterBean> mDatas;
	private ListView mLvBrand;
	private ImageView mIvBack;
	private SelectBrandActionListener mListener;
	private SelectBrandPresenter mPresenter;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private TextView mTvSure;

	@Override
	public View initView() {
		View view = View.inflate(getContext(), R.layout.fragment_select_brand, null);
		mIvBack = view.findViewById(R.id.iv_back);
		mTvSure = view.findViewById(R.id.tv_sure);
		mLvBrand = view.findViewById(R.id.brand_list);
		mTvDialog = view.findViewById(R.id.tv_dialog);
		mSideBar = view.findViewById(R.id.sidebar);
		// The side bar shows the letter being touched in this text view.
		mSideBar.setTextView(mTvDialog);
		return view;
	}

	@Override
	public void bindData() {
		mDatas = new ArrayList<>();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		mAdapter = new SelectBrandListAdapter(getContext(), R.layout.item_listview_select_brand, mDatas);
		mLvBrand.setAdapter(mAdapter);
	}

	@Override
	public void setListener() {
		mIvBack.setOnClickListener(this);
		mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = mAdapter.getPositionForSection(s.charAt(0));
				// -1 means no brand has that letter, and the list stays where it is.
				if (position != -1) {
					mLvBrand.setSelection(position);
				}

			}
		});

		mLvBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProductFilterBean brand = (ProductFilterBean) parent.getItemAtPosition(position);
				if (mAdapter.getSelectMaxNum() >= 5) {//达到最多只能选择五项，只取消之前选过的
					if (brand.isSelected()) {//取消
						brand.setSelected(false);
						mAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.show(getContext(), "最多只能选择5项哦~");
					}
				} else {
					// Below the limit, a tap toggles in either direction; for example, with 4
					// selected, tapping an unselected brand makes 5, and from then on only
					// deselecting is allowed.
					brand.setSelected(!brand.isSelected());
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		mTvSure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				// Back and confirm take the same path. With no listener set, neither button does
				// anything, and the fragment does not close itself.
				if (mListener != null) {
					mListener.onClickBack();
					mListener.onMoreClickSure(mAdapter.getSelectList());
				}
				break;
			case R.id.tv_sure:
				if (mListener != null) {
					mListener.onClickBack();
					mListener.onMoreClickSure(mAdapter.getSelectList());
				}
				break;
			default:
		}
	}

	@Override
	public BasePresenter getPresenter() {
		if (mPresenter == null) {
			mPresenter = new SelectBrandPresenter(getContext(), this);
		}
		return mPresenter;
	}

	@Override
	public void onBrandListData(List<ProductFilterBean> brandList) {
		// Skips callbacks that arrive after the fragment is detached. A null or empty list leaves
		// the current brands as they are.
		if (isAdded()) {
			if (!ListUtils.Companion.isEmpty(brandList)) {
				mDatas.clear();
				for (ProductFilterBean brand : brandList) {
					//汉字转换成拼音
					String pinyin = characterParser.getSelling(brand.getName());
					String sortString = pinyin.substring(0, 1).toUpperCase();
					// 正则表达式，判断首字母是否是英文字母
					if (sortString.matches("[A-Z]")) {
						// Letters get their own section; any other first character groups the
						// brand under "#".
						brand.setSortLetters(sortString.toUpperCase());
					} else {
						brand.setSortLetters("#");
					}
				}
				// Sorts the caller's list in place before copying it into mDatas.
				Collections.sort(brandList, pinyinComparator);
				mDatas.addAll(brandList);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void reloadDataIfNetworkError() {
		mPresenter.getBrandList();
	}

	/**
	 * Lets the owner redraw rows after changing selection flags from outside; it does nothing
	 * while the fragment is detached.
	 */
	public void notifyDataChange() {
		if (isAdded()) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public interface SelectBrandActionListener {
		void onClickBack();

		void onMoreClickSure(List<ProductFilterBean> brandsList);
	}

	public void setSelectBrandActionListener(SelectBrandActionListener listener) {
		mListener = listener;
	}
}
