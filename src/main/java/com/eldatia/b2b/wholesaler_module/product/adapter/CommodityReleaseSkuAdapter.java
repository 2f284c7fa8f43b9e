/*
 * Edits a list of product specs, each a name field plus a three-column grid of value chips that
 * ends in an "add" cell. convert binds the name, a delete button and a TextWatcher that writes the
 * name back into mData, and gives each spec a fresh CommodityReleaseSkuItemAdapter that edits that
 * spec's values list in place. New values come from a BaseDialog with an EditText, and values at
 * or past the spec's oldValue index can be deleted. mCanEditSkuName switches name editing and spec
 * deletion on or off. isRepeatName finds duplicate non-empty spec names.
 */
package com.eldatia.b2b.wholesaler_module.product.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.CommodityReleaseSku;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommodityReleaseSkuAdapter extends BaseQuickAdapter<CommodityReleaseSku, BaseViewHolder> {

    /**
     * Read in convert, so a change only shows once rows are rebound.
     */
    private boolean mCanEditSkuName = true;
    public CommodityReleaseSkuAdapter(@Nullable List<CommodityReleaseSku> data) {
        super(R.layout.item_commodity_release_sku, data);
    }

    public void setCanEditSkuName(boolean canEditSkuName){
        this.mCanEditSkuName=canEditSkuName;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommodityReleaseSku item) {

        EditText et_name = helper.getView(R.id.et_name);
        et_name.setEnabled(mCanEditSkuName);
        // The tag records the position this view is now bound to. It is set before setText so that
        // watchers from earlier binds of a recycled view see a different position and skip
        // writing; e.g. a view moved from position 0 to 3 keeps spec 0's name intact.
        et_name.setTag(helper.getAdapterPosition());
        RecyclerView rvList=helper.getView(R.id.rv_list);
        // Each bind gives the nested list a new three-column grid manager and, below, a new values
        // adapter.
        rvList.setLayoutManager(new GridLayoutManager(mContext,3));
        et_name.setText(item.name);
        // An empty name takes focus so the user can type it; otherwise the cursor goes to the end
        // of the name.
        if(TextUtils.isEmpty(item.name)){
            et_name.requestFocus();
        }else{
            et_name.clearFocus();
            et_name.setSelection(item.name.length());
        }
        helper.setVisible(R.id.ib_del,mCanEditSkuName);
        helper.getView(R.id.ib_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes by object rather than by position, then rebinds all rows so tags and
                // watcher positions are refreshed.
                mData.remove(item);
                notifyDataSetChanged();
            }
        });
        et_name.addTextChangedListener(new MyTextChange(helper.getAdapterPosition(),
                et_name));

        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        rvList.setAdapter(new CommodityReleaseSkuItemAdapter(item));
    }

    /**
     * Binds one spec's values, plus one extra cell at the end for adding a value.
     */
    class CommodityReleaseSkuItemAdapter extends RecyclerView.Adapter<CommodityReleaseSkuItemAdapter.SkuItemHolder> {

        private CommodityReleaseSku mSku;

        public CommodityReleaseSkuItemAdapter(CommodityReleaseSku sku) {
            mSku = sku;
            // A null values list becomes an empty list so the add dialog has somewhere to append.
            if (mSku.values == null)
                mSku.values = new ArrayList<String>();
        }

        @Override
        public SkuItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.item_commodity_release_sku_item, null);
            return new SkuItemHolder(view);
        }

        @Override
        public void onBindViewHolder(SkuItemHolder holder, int position) {
             holder.parserData(holder, position);
        }

        @Override
        public int getItemCount() {
            return mSku.values != null ? mSku.values.size() + 1 : 1;
        }

        class SkuItemHolder extends RecyclerView.ViewHolder {
            private TextView mTvName;
            private ImageView mIvDel;
            private ImageView mIvAdd;
            private LinearLayout mLayoutContent;

            public SkuItemHolder(View itemView) {
                super(itemView);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mIvDel = (ImageView) itemView.findViewById(R.id.iv_del);
                mIvAdd = (ImageView) itemView.findViewById(R.id.iv_add);
                mLayoutContent = (LinearLayout) itemView.findViewById(R.id.fl_content);
            }

            public void parserData(SkuItemHolder holder, final int position) {
                // The index equal to values.size() is the trailing add cell.
                if (mSku.values == null || position == mSku.values.size()) {
                    mLayoutContent.setBackgroundResource(R.drawable.round_12_bg_f1f1f1);
                    mIvDel.setVisibility(View.GONE);
                    mTvName.setTextColor(mContext.getResources().getColor(R.color.c_999999));
                    mTvName.setText("添加");
                    mIvAdd.setVisibility(View.VISIBLE);
                } else {
                    mIvAdd.setVisibility(View.GONE);
                    mTvName.setText(mSku.values.get(position));
                    mTvName.setTextColor(mContext.getResources().getColor(R.color.c_333333));
                    // Values below index oldValue hide their delete icon; only later ones can be
                    // removed.
                    if(position>=mSku.oldValue){
                        mIvDel.setVisibility(View.VISIBLE);
                    }else{
                        mIvDel.setVisibility(View.GONE);
                    }
                    mLayoutContent.setBackgroundResource(R.drawable.round_12_bg_f8f0e7_broder_1_bg_f88210);
                }

                mIvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind; notifyDataSetChanged rebinds,
                        // so every cell's captured position is renewed.
                        mSku.values.remove(position);
                        notifyDataSetChanged();
                    }
                });

                mLayoutContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the add cell reacts to clicks; tapping an existing value does
                        // nothing.
                        if (mSku.values == null || position == mSku.values.size()) {
                            final BaseDialog dialog = new BaseDialog(mContext);
                            final EditText editText=new EditText(mContext);
                            showAddDialog(dialog, editText, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The keyboard is hidden and the dialog closed before
                                    // validation, so empty input only shows a toast and the dialog
                                    // must be opened again. Non-empty text is appended as is, with
                                    // no duplicate check.
                                    hideKeyboard(editText);
                                    dialog.dismiss();
                                    String content=editText.getText().toString();
                                    if (TextUtils.isEmpty(content)) {
                                        ToastUtils.show(mContext,"请输入内容");
                                    } else {
                                        mSku.values.add(content);
                                        notifyDataSetChanged();
                                    }
                                }
                            });

                        }
                    }
                });
            }
        }
    }

    /**
     * Writes a spec name into mData only while the EditText's tag still equals the position
     * captured when this watcher was made, so watchers left on a recycled view stay silent.
     */
    class MyTextChange implements TextWatcher {
        private int position;
        private EditText name;

        public MyTextChange(int position, EditText et_name) {
            this.position = position;
            this.name = et_name;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The tag is always the Integer set in convert, so the cast unboxes it.
            int tag = (int) name.getTag();

            if (position == tag) {
                mData.get(position).name = s.toString();
            }
        }
    }

    /**
     * Called from the dialog's show callback, when the dialog window exists, so the soft keyboard
     * can attach to the field.
     */
    public void showKeyboard(final EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(editText, 0);
        }
    }

    private void hideKeyboard(EditText view) {
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
    }

    /**
     * Builds the add-value dialog around the given EditText; cancel hides the keyboard and closes
     * it, and confirm is handled entirely by listener.
     */
    public void showAddDialog(final BaseDialog dialog, final EditText editText, View.OnClickListener listener) {
        dialog.setTitleText("添加规格值");
        editText.setTextSize(14);
        editText.setHint("请输入规格值名称");
        editText.setBackgroundColor(Color.parseColor("#ededed"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dip2px(43));
        editText.setPadding(UIHelper.dip2px(10),0,UIHelper.dip2px(10),0);
        editText.setLayoutParams(params);
        dialog.setContent(editText);
        dialog.setRightBtnText("确定");
        dialog.setLeftBtnText("取消");
        editText.setGravity(Gravity.CENTER_VERTICAL);

        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(editText);
                dialog.dismiss();
            }
        });
        dialog.setOnSureListener(listener);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showKeyboard(editText);
            }
        });
        dialog.show();
    }

    /**
     * Compares every pair of specs with String.equals, so matching is exact and case-sensitive.
     * Empty or null names are skipped as the first of a pair, and the outer loop stops one short
     * because the last spec has no later partner; e.g. names "Color", "", "Color" return true at i
     * = 0, k = 2.
     */
    public boolean isRepeatName() {
        for (int i = 0, end = mData.size() - 1; i < end; i++) {

            if(!TextUtils.isEmpty(mData.get(i).name)){
                for (int k = i + 1; k < mData.size(); k++) {
                    if (mData.get(i).name.equals(mData.get(k).name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
