/*
 * Binds personal menu grid cells through CommonAdapter, using the same icon rules as the
 * RecyclerView version but with no click handling. Icon 0 blanks the cell. Values 1, 2 and 3 load
 * picture URLs cached by CacheConfigOperation, and other values load as drawable resource ids
 * through Fresco's res scheme. The icon value is stored as the image view's tag, which is cleared
 * to null for icon 0.
 */
package com.eldatia.b2b.module.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.utils.FrescoUtils;
import com.torsanix.model.user_entity.PersonalItemBean;

import java.util.List;

public class PersonalItemAdapter extends CommonAdapter<PersonalItemBean> {
/**
 * Built once per adapter; the URLs are read from it on every convert call.
 */
CacheConfigOperation operation;
    public PersonalItemAdapter(Context context, List<PersonalItemBean> datas, int layoutId) {
        super(context, datas, layoutId);
        operation = new CacheConfigOperation();
    }


    @Override
    public void convert(ViewHolder holder, PersonalItemBean t,int position) {
        // Setting image resource 0, a null tag and an empty title resets a reused cell.
        if (t.getIcon() == 0) {
            holder.setImageResource(R.id.grid_personal_icon,0);
            holder.getView(R.id.grid_personal_icon).setTag(null);
            holder.setText(R.id.grid_personal_name, "");
        } else {
            holder.setText(R.id.grid_personal_name, t.getTitle());
            SimpleDraweeView view = holder.getView(R.id.grid_personal_icon);
            // A URL is loaded only when it is non-empty: 1 reads score info, 2 market study and 3
            // business know.
            if (1 == t.getIcon()) {
                if (!TextUtils.isEmpty(operation.getScoreInfo().getPicUrl())) {
                    FrescoUtils.showThumb(operation.getScoreInfo().getPicUrl(), view);
                }
            } else if (2 == t.getIcon()) {
                if (!TextUtils.isEmpty(operation.getMarketStudy().getPicUrl())) {
                    FrescoUtils.showThumb(operation.getMarketStudy().getPicUrl(), view);
                }
            } else if (3 == t.getIcon()) {
                if (!TextUtils.isEmpty(operation.getBusinessKnow().getPicUrl())) {
                    FrescoUtils.showThumb(operation.getBusinessKnow().getPicUrl(), view);
                }
            } else {
                // The res URI path is the icon value, so it must be a drawable resource id.
                Uri uri = Uri.parse("res://drawable/" + t.getIcon());
                view.setImageURI(uri);
            }
            holder.getView(R.id.grid_personal_icon).setTag(t.getIcon());
        }
    }

}
