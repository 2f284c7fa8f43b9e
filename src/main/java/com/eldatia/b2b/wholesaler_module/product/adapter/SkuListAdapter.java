/*
 * Renders a flat list of product spec rows as an editable form: each title row holds a spec name
 * and is followed by the content rows that hold that spec's values, all sharing the same original
 * group index. onBindViewHolder sets up each row's text, visibility and click and focus listeners.
 * Add and delete requests go back to the caller through SkuAddListener and AddListener. Typing
 * reaches the data through one shared TextWatcher, which is attached when a row is attached and
 * removed when it is detached, and which writes to the row in etFocusPos, updated each time an
 * edit field gains focus.
 */
package com.eldatia.b2b.wholesaler_module.product.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.torsanix.model.wholesaler_entity.product_entity.ProductBatch;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SkuListAdapter extends RecyclerView.Adapter<SkuListAdapter.ViewHolder> {

    /**
     * These values are compared directly with ProductBatch.getType(), so the data's type field
     * must use the same numbers.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;
    private Context context;
    /**
     * Assigned in onCreateViewHolder, so it is null until the first row has been created.
     */
    InputMethodManager inputMethodManager;

    /**
     * Name field of the last title row, recorded during binding so focus2NewSku can focus it after
     * a spec is added.
     */
    private EditText newSkuEdt;
    private List<ProductBatch> mDatas;
    private SkuAddListener mListener;
    /**
     * Adapter position of the last edit field that gained focus; the shared textWatcher writes
     * into this row, and attach and detach use it to restore or hide focus. It stays -1 until a
     * field is focused.
     */
    int etFocusPos = -1;
    private AddListener mAddListener;


    /**
     * Keeps the caller's list itself, so changes the listeners make to it show after the adapter
     * is notified.
     */
    public SkuListAdapter(List<ProductBatch> date, SkuAddListener listener) {
        mDatas = date;
        mListener = listener;
    }

    /**
     * Asks the input method to show the keyboard for the field, then toggles forced input on.
     */
    public static void openKeyBord(EditText mEditText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Waits 500 ms so the new row can be laid out before it takes focus. context is set by then,
     * because newSkuEdt is only assigned in onBindViewHolder, which runs after onCreateViewHolder.
     */
    public void focus2NewSku() {

        if (newSkuEdt != null) {
            newSkuEdt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    newSkuEdt.requestFocus();
                    openKeyBord(newSkuEdt, context);
                }
            }, 500);
        }
    }

    @Override
    public SkuListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Returned as null for any view type other than the two constants.
        SkuListAdapter.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                View view = inflater.inflate(R.layout.item_skuadd, parent, false);
                holder = new SkuListAdapter.ViewHolder(view);
                break;
            case TYPE_CONTENT:
                View viewContent = inflater.inflate(R.layout.item_recyclergroup_skuadd, parent,
                        false);
                holder = new SkuListAdapter.ViewHolder(viewContent);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getType();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SkuListAdapter.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Removing the shared watcher here and adding it back on attach keeps it on each visible
        // field only once, so recycled views do not write through it while off screen.
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:
                holder.edtSkuName.removeTextChangedListener(textWatcher);
                holder.edtSkuName.clearFocus();
                // The keyboard is hidden only when the row leaving the screen is the one being
                // edited.
                if (etFocusPos == holder.getAdapterPosition()) {
                    inputMethodManager.hideSoftInputFromWindow(holder.edtSkuName.getWindowToken(),
                            0);
                }
                break;
            case TYPE_CONTENT:
                holder.edtSkuContent.removeTextChangedListener(textWatcher);
                holder.edtSkuContent.clearFocus();
                if (etFocusPos == holder.getAdapterPosition()) {
                    inputMethodManager.hideSoftInputFromWindow(holder.edtSkuContent.getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SkuListAdapter.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:
                holder.edtSkuName.addTextChangedListener(textWatcher);
                // When the edited row scrolls back, focus returns to it with the cursor after the
                // last character.
                if (etFocusPos == holder.getAdapterPosition()) {
                    holder.edtSkuName.requestFocus();
                    holder.edtSkuName.setSelection(holder.edtSkuName.getText().length());
                }
                break;
            case TYPE_CONTENT:
                holder.edtSkuContent.addTextChangedListener(textWatcher);
                if (etFocusPos == holder.getAdapterPosition()) {
                    holder.edtSkuContent.requestFocus();
                    holder.edtSkuContent.setSelection(holder.edtSkuContent.getText().length());
                }
                break;
            default:
                break;
        }

    }

    @Override
    public synchronized void onBindViewHolder(final SkuListAdapter.ViewHolder holder, final int currentPos) {
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:

                //记录最后一个规格名称输入框，供新增规格后获取焦点
                if (currentPos == mDatas.size() - 2) {

                    newSkuEdt = holder.edtSkuName;
                }

                //设置显示部分数据
                holder.edtSkuName.setText(mDatas.get(currentPos).getName());

                //设置规格标题索引
                int serial = mDatas.get(currentPos).getOriginalpostion() + 1;
                holder.tvTitle.setText("规格" + serial);

                //设置删除按钮监听器
                int delsku = mDatas.get(currentPos).getOriginalpostion();
                //删减时的位置索引
                holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.deleteSku(delsku);
                    }
                });

                holder.edtSkuName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // On losing focus the name is compared with the non-empty names of all
                        // other title rows; on the first match the field is cleared and a
                        // duplicate-name toast is shown. Gaining focus records this row as the one
                        // being edited.
                        if (!hasFocus) {
                            for (int i = 0; i < mDatas.size(); i++) {
                                ProductBatch bean = mDatas.get(i);
                                if (bean.getType() == TYPE_TITLE && i != currentPos && !StringUtils.isEmpty(bean.getName())) {
                                    if (bean.getName().equals(holder.edtSkuName.getText().toString())) {
                                        holder.edtSkuName.setText("");
                                        ToastUtils.show(context, "不能填写重复的规格名称");
                                        return;
                                    }
                                }
                            }
                        } else {
                            etFocusPos = currentPos;
                        }
                    }
                });

                holder.edtSkuName.setFilters(new InputFilter[]{inputFilterName});

                break;
            case TYPE_CONTENT:
                // Only the final row in the list shows the add-spec text.
                if (currentPos == mDatas.size() - 1) {
                    holder.tvAddSku.setVisibility(View.VISIBLE);
                } else {
                    holder.tvAddSku.setVisibility(View.GONE);
                }
                holder.tvAddSku.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mAddListener != null) {
                            mAddListener.addSku();
                        }
                    }
                });

                // The add icon is shown on the last value of a group (next row is a title) and the
                // value label on the first one (previous row is a title). For [T, C, C, T, C]:
                // index 1 shows the label only, index 2 the icon only, and index 4, the last row,
                // shows both because a title precedes it.
                if (currentPos != mDatas.size() - 1) {
                    if (mDatas.get(currentPos + 1).getType() == TYPE_TITLE) {
                        holder.ivAdd.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivAdd.setVisibility(View.INVISIBLE);
                    }
                    if (currentPos != 0 && mDatas.get(currentPos - 1).getType() == TYPE_TITLE) {
                        holder.skuName.setVisibility(View.VISIBLE);
                    } else {
                        holder.skuName.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (mDatas.get(currentPos - 1).getType() == TYPE_TITLE) {
                        holder.skuName.setVisibility(View.VISIBLE);
                    } else {
                        holder.skuName.setVisibility(View.INVISIBLE);
                    }
                    holder.ivAdd.setVisibility(View.VISIBLE);
                }


                //设置删除按钮监听器
                holder.ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //判断edt的前后position对应的类型,如果都是规格名称，说明是该规格下唯一的属性
                        if ((int) holder.edtSkuContent.getTag() + 1 < mDatas.size()
                                && (int) holder.edtSkuContent.getTag() - 1 >= 0
                                && mDatas.get((int) holder.edtSkuContent.getTag() - 1).getType()
                                == TYPE_TITLE
                                && mDatas.get((int) holder.edtSkuContent.getTag() + 1).getType()
                                == TYPE_TITLE) {
                            //唯一的属性不删除
                            return;
                        }
                        //如果删除的是最后一个属性，且它前面是规格名称，则不删除
                        if ((int) holder.edtSkuContent.getTag() + 1 == mDatas.size()
                                && mDatas.get((int) holder.edtSkuContent.getTag() - 1).getType()
                                == TYPE_TITLE) {
                            return;
                        }
                        //删减时的位置索引
                        mListener.deleteSingleSku((Integer) holder.edtSkuContent.getTag());
                    }
                });
                //设置添加按钮监听器
                holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.addSku((Integer) holder.edtSkuContent.getTag());
                    }
                });


                //设置显示部分数据
                holder.edtSkuContent.setText(mDatas.get(currentPos).getSkuContent());

                holder.edtSkuContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            //失去焦点，校验当前规格下是否有重复的属性项
                            ProductBatch currentBean = null;
                            try {
                                currentBean = mDatas.get(currentPos);
                            } catch (Exception e) {
                            }
                            if (currentBean != null)
                                for (int i = 0; i < mDatas.size(); i++) {//遍历整个集合
                                    ProductBatch bean = mDatas.get(i);//从集合中取一个对象
                                    //判断类型，且不是当前操作的属性，属性不为空，且属性名称重复
                                    if (bean.getType() == TYPE_CONTENT && currentBean.getOriginalpostion() == bean.getOriginalpostion() && i != currentPos && !StringUtils.isEmpty(bean.getSkuContent())) {
                                        if (bean.getSkuContent().equals(holder.edtSkuContent.getText().toString())) {
                                            holder.edtSkuContent.setText("");
                                            ToastUtils.show(context, "同一规格名称下的规格内容不能重复");
                                            return;
                                        }
                                    }
                                }
                        } else {
                            etFocusPos = currentPos;
                        }
                    }
                });
                //记录当前位置索引
                holder.edtSkuContent.setTag(currentPos);

                // Both field types share one filter instance.
                holder.edtSkuContent.setFilters(new InputFilter[]{inputFilterName});
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return mDatas == null ? 0 : mDatas.size();

    }

    /**
     * Serves both layouts; fields whose id is missing from the inflated layout are null, so each
     * view type only touches its own fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private EditText edtSkuName;

        private EditText edtSkuContent;

        private TextView tvTitle;

        private TextView skuName;

        private TextView tvDelete;
        private ImageView ivDel;
        private ImageView ivAdd;
        private TextView tvAddSku;


        public ViewHolder(View itemView) {
            super(itemView);
            edtSkuName = itemView.findViewById(R.id.edt_skuname);
            edtSkuContent = itemView.findViewById(R.id.edt_skucontent);
            tvTitle = itemView.findViewById(R.id.tv_skutitle);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            ivDel = itemView.findViewById(R.id.iv_skudel);
            ivAdd = itemView.findViewById(R.id.iv_addsku);
            skuName = itemView.findViewById(R.id.tv_sku_name);
            tvAddSku = itemView.findViewById(R.id.tv_addsku);
        }
    }

    private InputFilter inputFilterName = new InputFilter() {

        // Matches a character in any of the three listed ranges; case flags do not change those
        // ranges.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The whole inserted text is searched, so one match drops the entire insertion.
            Matcher emojiMatcher = emoji.matcher(source);

            if (emojiMatcher.find()) {
                ToastUtils.show(context, "不支持输入表情");
                // An empty result discards the input and a no-emoji toast is shown; returning null
                // below accepts the text unchanged.
                return "";
            }
            return null;
        }
    };

    /**
     * A null listener is allowed; the add-spec click then does nothing.
     */
    public void setAddListener(AddListener listener) {
        mAddListener = listener;
    }

    public interface AddListener {
        void addSku();
    }

    /**
     * A single watcher shared by every attached field: it does not know which view fired, so it
     * relies on etFocusPos having been set by a focus listener before typing.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The row's type decides whether the text is stored as the spec name or as the value.
            if (mDatas.get(etFocusPos).getType() == TYPE_TITLE) {
                mDatas.get(etFocusPos).setName(s.toString());
            } else {
                mDatas.get(etFocusPos).setSkuContent(s.toString());
            }
        }
    };

    /**
     * Positions differ per method: deleteSku receives the group index, while addSku and
     * deleteSingleSku receive the adapter position of the value row.
     */
    public interface SkuAddListener {
        //通过序列号增加
        void addSku(int position);

        //通过序列号删除
        void deleteSku(int position);

        //通过序列号删除单个子条目
        void deleteSingleSku(int position);
    }
}
