/*
 * Binds grid cells of personal menu items through BaseQuickAdapter, which calls convert for each
 * item with the grid_item_personal layout. An icon value of 0 gives a blank cell. Values 1 to 3
 * load a picture URL read from CacheConfigOperation, and any other value is loaded as a drawable
 * resource id. A click on a cell hands its image view, tagged with the icon value, to the listener
 * registered through setOnItemImgClickListener.
 */
package com.eldatia.b2b.module.home.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.utils.FrescoUtils;
import com.torsanix.model.user_entity.PersonalItemBean;

import java.util.List;

public class MainMyV2Adapter extends BaseQuickAdapter<PersonalItemBean, BaseViewHolder> {

    private PersonalItemAdapterRV.OnItemClickListener onItemClickListener;
    /**
     * Created once per adapter; its cached picture URLs are read again on every bind.
     */
    private CacheConfigOperation mOperation;

    public MainMyV2Adapter(List<PersonalItemBean> data) {
        super(R.layout.grid_item_personal,data);
        mOperation = new CacheConfigOperation();
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalItemBean itemBean) {
        SimpleDraweeView imageView = helper.getView(R.id.grid_personal_icon);
        TextView textName = helper.getView(R.id.grid_personal_name);
        // Clearing the image, tag and title explicitly keeps a recycled cell from showing the
        // previous item.
        if (itemBean.getIcon() == 0) {
            imageView.setImageDrawable(null);
            imageView.setTag(null);
            textName.setText("");
        } else {
            textName.setText(itemBean.getTitle());
            // A URL is loaded only when it is non-empty: 1 reads score info, 2 market study and 3
            // business know.
            if (1 == itemBean.getIcon()) {
                if (!TextUtils.isEmpty(mOperation.getScoreInfo().getPicUrl())) {
                    FrescoUtils.showThumb(mOperation.getScoreInfo().getPicUrl(), imageView);
                }
            } else if (2 == itemBean.getIcon()) {
                if (!TextUtils.isEmpty(mOperation.getMarketStudy().getPicUrl())) {
                    FrescoUtils.showThumb(mOperation.getMarketStudy().getPicUrl(), imageView);
                }
            } else if (3 == itemBean.getIcon()) {
                if (!TextUtils.isEmpty(mOperation.getBusinessKnow().getPicUrl())) {
                    FrescoUtils.showThumb(mOperation.getBusinessKnow().getPicUrl(), imageView);
                }
            } else {
                // Fresco's res scheme takes a resource id as the path, so here the icon value
                // itself must be a drawable id.
                Uri uri = Uri.parse("res://drawable/" + itemBean.getIcon());
                imageView.setImageURI(uri);
            }
            // The tag carries the icon value to the click listener, which receives only the image
            // view.
            imageView.setTag(itemBean.getIcon());
        }
        // The handler is set again on each bind and reads the listener field at click time, so a
        // listener registered later still receives clicks.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(imageView);
                }
            }
        });
    }

    public void setOnItemImgClickListener(PersonalItemAdapterRV.OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ImageView imageView);
    }

}
