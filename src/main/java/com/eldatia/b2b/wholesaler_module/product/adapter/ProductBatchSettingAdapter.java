/*
 * Shows one editable row per ProductPriceStock entry and writes each edit straight back into that
 * entry. The entries are the objects in the list passed to the constructor, which
 * getProductPriceStockList returns. onBindViewHolder first strips the TextWatchers left on a
 * recycled holder and fills the fields from the entry. Only then does it call setListenerForEt to
 * attach new watchers, so that filling the fields does not write back into any entry. Typing a
 * unit wholesale price also fills the box price when a box count is set. Losing focus on the
 * suggested price checks that it is not below the wholesale price.
 */
package com.eldatia.b2b.wholesaler_module.product.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.TipDialog;
import com.torsanix.model.wholesaler_entity.product_entity.ProductPriceStock;
import com.torsanix.utils.ext.ToastUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ProductBatchSettingAdapter extends RecyclerView.Adapter<ProductBatchSettingAdapter.ViewHolder> {

    private Context mContext;
    private List<ProductPriceStock> mProductPriceStockList;
    /**
     * Multiplier for the automatic box price; when it is 0 or less, the box price is never filled
     * in from the unit price.
     */
    private int mBoxCount;
    /**
     * Formats prices with two decimals, e.g. 2.5 becomes "2.50" and 12 becomes "12.00".
     */
    private DecimalFormat mFormat;
    private OnClickBatchImageListener onClickBatchImageListener;

    public interface OnClickBatchImageListener{
        void clickBatchImage(int position);
    }

    public ProductBatchSettingAdapter(Context context,List<ProductPriceStock> list,int boxCount) {
        mContext = context;
        mProductPriceStockList = list;
        mBoxCount = boxCount;
        mFormat = new DecimalFormat("#0.00");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater =
                LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.item_product_batch_setting, parent,
                false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The entry is looked up by the holder's current adapter position and captured by the
        // watchers attached below, so every edit in this row goes to this object.
        final ProductPriceStock priceStock = mProductPriceStockList.get(holder.getAdapterPosition());
        //数据回显设置
        holder.tvBatchName.setText(priceStock.getName());
        // The tag holds the watcher from this holder's last bind, which was created for the entry
        // it showed then. Removing it before setText stops the new text from being written into
        // that other entry.
        if (holder.etFirstcost.getTag() instanceof TextWatcher){
            holder.etFirstcost.removeTextChangedListener((TextWatcher) holder.etFirstcost.getTag());
        }
        // Any value of 0 or less is shown as an empty field rather than "0.00", so an unset price
        // appears blank.
        if (priceStock.getOriginalPrice() > 0){
            holder.etFirstcost.setText(mFormat.format(priceStock.getOriginalPrice()));
        }else{
            holder.etFirstcost.setText("");
        }
        if (holder.etWholesale.getTag() instanceof TextWatcher){
            holder.etWholesale.removeTextChangedListener((TextWatcher) holder.etWholesale.getTag());
        }
        if (priceStock.getMinUnitPrice() > 0){
            holder.etWholesale.setText(mFormat.format(priceStock.getMinUnitPrice()));
        }else{
            holder.etWholesale.setText("");
        }

        if (holder.etWholesaleBox.getTag() instanceof TextWatcher){
            holder.etWholesaleBox.removeTextChangedListener((TextWatcher) holder.etWholesaleBox.getTag());
        }
        if (priceStock.getWholesalePrice() > 0){
            holder.etWholesaleBox.setText(mFormat.format(priceStock.getWholesalePrice()));
        }else{
            holder.etWholesaleBox.setText("");
        }

        if (holder.etSuggestPrice.getTag() instanceof TextWatcher){
            holder.etSuggestPrice.removeTextChangedListener((TextWatcher) holder.etSuggestPrice.getTag());
        }
        if (priceStock.getSuggestPrice() > 0){
            holder.etSuggestPrice.setText(mFormat.format(priceStock.getSuggestPrice()));
        }else{
            holder.etSuggestPrice.setText("");
        }

        if (holder.etStock.getTag() instanceof TextWatcher){
            holder.etStock.removeTextChangedListener((TextWatcher) holder.etStock.getTag());
        }
        // Stock is an integer and is written without decimal formatting; 0 or less shows as empty.
        if (priceStock.getStock() > 0){
            holder.etStock.setText(String.valueOf(priceStock.getStock()));
        }else{
            holder.etStock.setText("");
        }
        // An empty logo passes an empty URI so a recycled row does not keep the previous row's
        // image.
        if (!TextUtils.isEmpty(priceStock.getLogo())){
            holder.imageBatch.setImageURI(priceStock.getLogo());
        }else{
            holder.imageBatch.setImageURI("");
        }
        // Reports the position given to this bind call, not a position read when the click
        // happens.
        holder.imageBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBatchImageListener!=null){
                    onClickBatchImageListener.clickBatchImage(position);
                }
            }
        });
        // The hint icon opens a tip dialog with no title and a single button, showing fixed text
        // about which image serves as the batch image.
        holder.ivBatchImageCanNull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialog tipDialog = new TipDialog(mContext);
                tipDialog.hideTitleText();
                tipDialog.setSingleBtnText("我知道了");
                tipDialog.setMessage("1.系统将使用您发布的首张商品图片作为规格图片;\n2.若您已批量设置规格图片,系统将使用该图片作为规格图片");
                tipDialog.show();
            }
        });

        // Watchers are attached only after every field has been filled, so the setText calls above
        // do not fire them.
        setListenerForEt(holder,priceStock);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mProductPriceStockList == null ? 0 : mProductPriceStockList.size();
    }

    /**
     * 获取adapter的数据
     */
    public List<ProductPriceStock> getProductPriceStockList(){
        // Returns the same list the adapter edits in place, so the entries hold whatever the user
        // has typed so far.
        return mProductPriceStockList;
    }

    public void setOnClickBatchImageListener(OnClickBatchImageListener listener) {
        onClickBatchImageListener = listener;
    }

    /**
     * Caches the row's views; each rl* layout is a larger tap area that focuses its matching
     * EditText.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvBatchName;
        private ImageView ivBatchImageCanNull;
        private SimpleDraweeView imageBatch;
        private EditText etFirstcost, etWholesale, etWholesaleBox, etStock, etSuggestPrice;
        private RelativeLayout rlFirstcost, rlWholesale, rlWholeSaleBox, rlStock, rlSuggestPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBatchName =  itemView.findViewById(R.id.tv_batch);
            ivBatchImageCanNull =  itemView.findViewById(R.id.iv_cannull_tip);
            imageBatch =  itemView.findViewById(R.id.image_batch);
            etFirstcost =  itemView.findViewById(R.id.et_firstcost);
            etWholesale =  itemView.findViewById(R.id.et_wholesale);
            etWholesaleBox =  itemView.findViewById(R.id.et_wholesalebox);
            etStock =  itemView.findViewById(R.id.et_stock);
            etSuggestPrice =  itemView.findViewById(R.id.et_suggest_price);
            rlFirstcost =  itemView.findViewById(R.id.rl_firstcoat);
            rlWholesale =  itemView.findViewById(R.id.rl_wholesale);
            rlWholeSaleBox =  itemView.findViewById(R.id.rl_wholesale_box);
            rlStock =  itemView.findViewById(R.id.rl_stock);
            rlSuggestPrice =  itemView.findViewById(R.id.rl_suggest_price);
        }
    }

    /**
     * Creates one watcher per input for this holder and entry, and stores each in its EditText's
     * tag so the next bind can remove it. It also sets the focus check on the suggested price and
     * the tap handlers on the rows. An emptied field stores 0 or 0.0 in the entry.
     */
    private void setListenerForEt(final ViewHolder holder, final ProductPriceStock priceStock){
        /**首批成本价输入框*/
        TextWatcher firstcostWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is not a number, such as a lone ".", is stored as 0.0.
                if (s.length() > 0){
                    priceStock.setOriginalPrice(parsePrice(s.toString()));
                }else{
                    priceStock.setOriginalPrice(0.0);
                }
            }
        };
        holder.etFirstcost.addTextChangedListener(firstcostWatcher);
        // This tag is what the removal checks at the start of onBindViewHolder look for.
        holder.etFirstcost.setTag(firstcostWatcher);

        /**批发价输入框*/
        TextWatcher wholesaleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    // parsePrice turns text that is not a number into 0.0 instead of throwing.
                    priceStock.setMinUnitPrice(parsePrice(s.toString()));
                    if (mBoxCount > 0){
                        // Example: a unit price of "2.5" with mBoxCount 12 sets the box field to
                        // "30.00". That setText fires the box watcher, which stores 30.0 as the
                        // wholesale price.
                        holder.etWholesaleBox.setText(new DecimalFormat("#0.00").format(parsePrice(s.toString()) * mBoxCount));
                    }
                }else{
                    priceStock.setMinUnitPrice(0.0);
                }
            }
        };
        holder.etWholesale.addTextChangedListener(wholesaleWatcher);
        holder.etWholesale.setTag(wholesaleWatcher);

        /**箱价输入框*/
        TextWatcher wholesaleBoxWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    priceStock.setWholesalePrice(parsePrice(s.toString()));
                }else{
                    priceStock.setWholesalePrice(0.0);
                }
            }
        };
        holder.etWholesaleBox.addTextChangedListener(wholesaleBoxWatcher);
        holder.etWholesaleBox.setTag(wholesaleBoxWatcher);

        /**建议零售价输入框*/
        TextWatcher suggestPriceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    priceStock.setSuggestPrice(parsePrice(s.toString()));
                }else{
                    priceStock.setSuggestPrice(0.0);
                }
            }
        };
        holder.etSuggestPrice.addTextChangedListener(suggestPriceWatcher);
        holder.etSuggestPrice.setTag(suggestPriceWatcher);
        // On losing focus, the two fields are compared only when both are non-empty.
        holder.etSuggestPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange (View v,boolean hasFocus){
                if (!hasFocus){
                    if (!TextUtils.isEmpty(holder.etWholesale.getText().toString())
                            && !TextUtils.isEmpty(holder.etSuggestPrice.getText().toString())){
                        // Example: a wholesale price of "10" and a suggested price of "8" give 10
                        // > 8, so the suggestion is rejected. Equal values pass.
                        if (Double.valueOf(holder.etWholesale.getText().toString()) > Double.valueOf(holder.etSuggestPrice.getText().toString())){
                            ToastUtils.show(mContext,"建议零售价必须大于等于批发价,请重新输入");
                            // Clearing the text fires the suggested-price watcher, which resets
                            // the entry's suggested price to 0.0.
                            holder.etSuggestPrice.setText("");
                            holder.itemView.clearFocus();
                            // Focus is cleared first and then requested again after 100 ms, so the
                            // user is sent back to re-enter the suggested price.
                            holder.etSuggestPrice.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.etSuggestPrice.setFocusable(true);
                                    holder.etSuggestPrice.setFocusableInTouchMode(true);
                                    holder.etSuggestPrice.requestFocus();
                                }
                            },100);
                        }
                    }
                }
            }
        });

        /**库存输入框*/
        TextWatcher stockWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    // An empty field stores stock 0.
                    priceStock.setStock(Integer.valueOf(s.toString()));
                }else{
                    priceStock.setStock(0);
                }
            }
        };
        holder.etStock.addTextChangedListener(stockWatcher);
        holder.etStock.setTag(stockWatcher);

        // Tapping anywhere in a field's row focuses that field and opens the keyboard.
        holder.rlFirstcost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInputFromWindow(holder.etFirstcost);
            }
        });

        holder.rlWholesale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInputFromWindow(holder.etWholesale);
            }
        });

        holder.rlWholeSaleBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInputFromWindow(holder.etWholesaleBox);
            }
        });

        holder.rlStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInputFromWindow(holder.etStock);
            }
        });

        holder.rlSuggestPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInputFromWindow(holder.etSuggestPrice);
            }
        });

    }

    /**
     * 让输入框获取焦点并弹出软键盘
     */
    public void showSoftInputFromWindow(EditText editText) {
        // The view is made focusable in both modes before requestFocus, then the keyboard is shown
        // with SHOW_FORCED through the context's InputMethodManager.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Returns 0.0 for any text that Double.valueOf rejects, so a partial entry stores 0.0 instead
     * of throwing.
     */
    private double parsePrice(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
