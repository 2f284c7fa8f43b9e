/*
 * Renders each receive address as one text line in a selection list and shows a marker only on the
 * address whose bean is flagged as selected.
 */
package com.eldatia.b2b.module.account.address_mag.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.torsanix.model.user_entity.ReceiveAddressBean;

import java.util.List;

public class AddressDialogAdapter extends CommonAdapter<ReceiveAddressBean> {

    public AddressDialogAdapter(Context context, List<ReceiveAddressBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final ReceiveAddressBean t, int position) {
        TextView txtAddress = holder.getView(R.id.txt_address);
        txtAddress.setSelected(t.isSelect());

        ImageView imgSelect = holder.getView(R.id.img_select);
        // When province and city names match, the city is left out: province "X", city "X", area
        // "A", address "S" gives "XAS" instead of "XXAS".
        if (t.getReProvince().equals(t.getReCity())) {
            txtAddress.setText(t.getReProvince() + t.getReArea() + t.getReAddress());
        } else {
            txtAddress.setText(t.getReProvince() + t.getReCity() + t.getReArea() + t.getReAddress());
        }
        // The text's selected state and the marker both follow the same flag, so a row is styled
        // as selected exactly when the marker shows.
        imgSelect.setVisibility(t.isSelect() ? View.VISIBLE : View.GONE);
    }

}
