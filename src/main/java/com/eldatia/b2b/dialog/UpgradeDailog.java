/*
 * An upgrade prompt that reuses TipDialog's window setup but swaps in a layout supplied by the
 * caller, with two text lines and a download link. The link opens an in-app web page at a fixed
 * download address.
 */
package com.eldatia.b2b.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.utils.UIHelper;

public class UpgradeDailog extends TipDialog {
    private TextView mTvName1;
    private TextView mTvName2;
    private TextView tvDownload;

    public UpgradeDailog(Context context, int res) {
        // super(context) has already built the tip content. The window is then centred at five
        // sixths of the display width (1080 pixels gives 900), and setContent replaces the tip
        // content with the res layout.
        super(context);

        WindowManager.LayoutParams lays = getWindow().getAttributes();
        lays.gravity = android.view.Gravity.CENTER;
        lays.dimAmount = 0.3f;
        int width = UIHelper.getDisplayWidth() * 5 / 6;
        lays.width = width;
        lays.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(lays);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // The layout passed as res must contain tv_name1, tv_name2 and tv_download, because all
        // three are looked up and used below.
        View content = View.inflate(getContext(), res, null);
        mTvName1 = (TextView) content.findViewById(R.id.tv_name1);
        mTvName2 = (TextView) content.findViewById(R.id.tv_name2);
        tvDownload = (TextView) content.findViewById(R.id.tv_download);

        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowHtml5Activity.startMe(getContext(), "下载优选商城APP", "https://m.shop.example/h5_downloads.html");
            }
        });
        setContent(content);

    }

    //设置文本
    public void setTvName1(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            //如果包含
            if (txt.contains("<font")) {
                // Only text that contains a font tag is parsed as HTML. Any other text, including
                // other markup, is shown literally.
                mTvName1.setText(Html.fromHtml(txt));
            } else {
                mTvName1.setText(txt);
            }

        } else {
            // Empty or null text removes the line from the layout.
            mTvName1.setVisibility(View.GONE);
        }
    }

    public void setTvName2(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            if (txt.contains("<font")) {
                mTvName2.setText(Html.fromHtml(txt));
            } else {
                mTvName2.setText(txt);
            }

        } else {
            // Same rule as setTvName1: font-tagged text is parsed as HTML, and empty text removes
            // the line.
            mTvName2.setVisibility(View.GONE);
        }
    }
}
