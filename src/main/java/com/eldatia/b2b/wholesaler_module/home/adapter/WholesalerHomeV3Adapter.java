/*
 * Shows a list of profile entries, each an icon plus a description text, through a single row
 * layout. An entry whose image id is 8 loads its picture from a URL kept in cached configuration,
 * while every other entry uses its id as a drawable resource.
 */
package com.eldatia.b2b.wholesaler_module.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.utils.FrescoUtils;
import com.torsanix.model.wholesaler_entity.person_entity.PersonInfoV3Bean;

public class WholesalerHomeV3Adapter extends BaseQuickAdapter<PersonInfoV3Bean, BaseViewHolder> {

    /**
     * Cached configuration, read again on every bind of an entry with image id 8.
     */
    private CacheConfigOperation mOperation =  new CacheConfigOperation();

    public WholesalerHomeV3Adapter() {
        super(null);
        // The delegate returns 0 for every item, so the list has a single view type.
        setMultiTypeDelegate(new MultiTypeDelegate<PersonInfoV3Bean>() {
            @Override
            protected int getItemType(PersonInfoV3Bean personInfoV3Bean) {
                return 0;
            }
        });
        getMultiTypeDelegate().registerItemType(0, R.layout.item_person_info_v3);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonInfoV3Bean item) {
        // An id of 8 is not used as a resource. When the cached URL is empty, the icon view is
        // left as it was.
        if (item.getImageResId() == 8) {
            if(!TextUtils.isEmpty(mOperation.getMarketStudy().getPicUrl())){
                SimpleDraweeView imageView =  helper.getView(R.id.iv_icon);
                FrescoUtils.showThumb(mOperation.getMarketStudy().getPicUrl(), imageView);
            }
        } else {
            helper.setImageResource(R.id.iv_icon, item.getImageResId());
        }
        helper.setText(R.id.tv_desc, item.getDesc());
    }
}
