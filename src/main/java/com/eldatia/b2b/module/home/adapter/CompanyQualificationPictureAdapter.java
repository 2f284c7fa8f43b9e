/*
 * Shows each image URL of the list as a thumbnail through FrescoUtils and, on tap, opens
 * BrowsePhotoActivity over the whole list starting at the tapped item.
 */
package com.eldatia.b2b.module.home.adapter;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.CommonAdapter;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.module.common.activity.BrowsePhotoActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyQualificationPictureAdapter extends CommonAdapter<String> {
    public CompanyQualificationPictureAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_company_qualification_picture, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final String item, final int position) {
        SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.image);
        FrescoUtils.showThumbQiNiu(item, image, 67, 50);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtils.isEmpty(mDatas)) {
                    return;
                }
                // The cast requires mDatas to be an ArrayList at click time or a
                // ClassCastException is thrown; position is the index captured when this row was
                // bound, so tapping the item at index 2 opens the browser on the third image.
                BrowsePhotoActivity.startMe(mContext, (ArrayList<String>) mDatas, position);
            }
        });
    }
}
