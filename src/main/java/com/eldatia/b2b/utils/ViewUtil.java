/*
 * Builds empty-state views in code for lists and pages. Both variants return a vertical
 * LinearLayout holding a grey 14sp message with a 20dp top margin. One centers the message in both
 * directions, and the other centers horizontally and places an image above the message.
 */
package com.eldatia.b2b.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 *UI相关工具类
 */
public class ViewUtil {
    /**
     * 获取只含文字的空布局
     * @param msg
     * @return
     */
    public static View createEmptyView(Context context,String msg) {
        LinearLayout ll=new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        //空标识
        TextView emptyTv=new TextView(context);
        emptyTv.setTextColor(0xff999999);
        emptyTv.setTextSize(14);
        emptyTv.setText(msg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // UIHelper.dip2px converts 20dp to pixels for the current screen density.
        lp.topMargin = UIHelper.dip2px(20);
        ll.addView(emptyTv,lp);
        return ll;
    }
    
    /**
     * 获取默认空布局
     * @param msg
     * @return
     */
    public static View createEmptyView(Context context,int resId,String msg,int margin) {
        LinearLayout ll=new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        //空标识图片
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margin above the image is applied as raw pixels, with no dp conversion.
        layoutParams.topMargin=margin;
        ImageView emptyImgv=new ImageView(context);
        emptyImgv.setImageResource(resId);
        ll.addView(emptyImgv,layoutParams);
        //空标识
        TextView emptyTv=new TextView(context);
        emptyTv.setTextColor(0xff999999);
        emptyTv.setTextSize(14);
        emptyTv.setText(msg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = UIHelper.dip2px(20);
        ll.addView(emptyTv,lp);
        return ll;
    }
}
