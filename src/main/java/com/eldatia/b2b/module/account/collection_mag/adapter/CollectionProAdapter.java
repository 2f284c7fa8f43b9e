/*
 * Binds each saved product to a row showing its thumbnail, name and price, and puts a delete icon
 * on the row. Tapping the icon opens a confirmation dialog. Only confirming forwards the product
 * to the registered OnDeleteProListener, and if no listener is set, confirming just closes the
 * dialog.
 */
package com.eldatia.b2b.module.account.collection_mag.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.collection_entity.CollectionProBean;
import com.torsanix.utils.ext.StringUtils;

import java.util.List;

public class CollectionProAdapter extends CommonAdapter<CollectionProBean> {
    private OnDeleteProListener mListener;

    public CollectionProAdapter(Context context, List<CollectionProBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final CollectionProBean t, int position) {
        // The image URL is wrapped for the small target size at 80dp by 80dp, converted to pixels
        // for the current screen density.
        holder.setImageByUrlSmallPlaceHolder(R.id.img,
                UrlUtil.wrapImageByType(t.getCommodityImagePath(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(80f), UIHelper.dip2px(80f)));
        holder.setText(R.id.pro_name, t.getCommodityName());
        // The price is formatted by convertPrice with a "¥" prefix.
        holder.setText(R.id.price, StringUtils.convertPrice(t.getPresentPrice(), "¥"));
        ImageView del = holder.getView(R.id.del);
        // A new click listener is attached on every bind, so a recycled row always deletes the
        // item it currently shows.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancal(t);
            }
        });

    }




    public void cancal(final CollectionProBean bean) {
        final TipDialog tipDialog = new TipDialog(mContext);
        tipDialog.hideTitleText();
        tipDialog.setMessage("确定取消收藏此商品吗？");
        tipDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so it closes even if the
                // delete request fails later.
                tipDialog.dismiss();
                if (mListener != null) mListener.deletePro(bean);

            }
        });
        tipDialog.show();

    }




    public void setOnDeleteProListener(OnDeleteProListener listener) {
        mListener = listener;
    }

    public interface OnDeleteProListener {
        void deletePro(CollectionProBean itemProBean);
    }
}
