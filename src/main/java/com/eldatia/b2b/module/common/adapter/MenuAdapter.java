/*
 * Binds menu rows from a list of string keys: for each row, convert finds the icon and label views
 * in the holder and passes them with the key to setMenuResourcesTxt, which sets a drawable and a
 * fixed label for each of seven known keys.
 */
package com.eldatia.b2b.module.common.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;

import java.util.List;

public class MenuAdapter extends CommonAdapter<String> {
    public MenuAdapter(Context context, List<String> datas,int  layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, String s, int position) {
        // Both ids must exist in the layout given to the constructor, because they are looked up
        // for each row.
        ImageView imgMenu = holder.getView(R.id.img_menu_icon);
        TextView txt_menu = holder.getView(R.id.txt_menu);
        setMenuResourcesTxt(txt_menu,imgMenu,s);
    }

    private void setMenuResourcesTxt(TextView menuTxt, ImageView img, String type) {
        // Matching is exact and case-sensitive, so a key outside the seven cases leaves both icon
        // and label untouched. A null key throws NullPointerException from the string switch.
        switch (type){
            case "myStar":
                img.setImageResource(R.drawable.star_normal);
                menuTxt.setText("收藏");
                break;
            case "shopCar":
                img.setImageResource(R.drawable.shoppingcar);
                menuTxt.setText("购物车");
                break;
            case "backToHome":
                img.setImageResource(R.drawable.home_white);
                menuTxt.setText("首页");
                break;
            case "search":
                img.setImageResource(R.drawable.search_white);
                menuTxt.setText("搜索");
                break;
            case "IM":
                img.setImageResource(R.drawable.message_white);
                menuTxt.setText("消息");
                break;
            case "refresh":
                img.setImageResource(R.drawable.refresh_white);
                menuTxt.setText("刷新");
                break;
            case "share":
                img.setImageResource(R.drawable.share_white);
                menuTxt.setText("分享");
                break;


        }
    }
}
