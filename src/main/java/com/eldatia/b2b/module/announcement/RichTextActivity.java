/*
 * Shows a title and an HTML body, rendered as styled text in a TextView. The body comes either
 * from a string extra or from a stored notice picked by list index. Callers launch it through one
 * of the two startMe overloads. bindData reads the extras and uses the -1 default of POSITION_KEY
 * to choose the source, then renders with Html.fromHtml using a URLImageParser for images.
 */
package com.eldatia.b2b.module.announcement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.StorageOperation;

public class RichTextActivity extends BasicActivity {

    private TextView mTvRichText;
    public static final String TITLE_KEY = "title_key";
    public static final String POSITION_KEY = "position_key";
    public static final String CONTENT = "content_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_rich_text);

    }

    @Override
    public void initView() {
        mTvRichText = (TextView) findViewById(R.id.tv_rich_text);
    }

    @Override
    public void bindData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra(TITLE_KEY);
        // The content-string launcher never writes POSITION_KEY, so that launch arrives here as
        // -1.
        int position = intent.getIntExtra(POSITION_KEY, -1);
        setTitle(title);
        // Html.fromHtml asks this parser for a Drawable for each img tag while it builds the
        // Spanned.
        URLImageParser p = new URLImageParser(mTvRichText, this);
        Spanned spanned = null;
        // Any exception from the notice lookup or the HTML parsing is caught and ignored, and the
        // TextView is then left without the body text.
        try {
            if (position == -1) {
                String content = intent.getStringExtra(CONTENT);
                // 获取Html
                spanned = Html.fromHtml(content, p, null);
                mTvRichText.setText(spanned);
            } else {
                // Position indexes the stored notice list, so an index out of range throws here.
                String content = StorageOperation.getInstance().getStorageInfo()
                        .getStorageNotices().get(position).getContent();
                // 获取Html
                spanned = Html.fromHtml(content, p, null);
                mTvRichText.setText(spanned);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Opens a stored notice, where position is its index in the storage notice list.
     */
    public static void startMe(Context mContext, String title, int position) {
        Intent intent = new Intent(mContext, RichTextActivity.class);
        Bundle bundle = new Bundle();
        // 标题
        bundle.putString(TITLE_KEY, title);
        bundle.putInt(POSITION_KEY, position);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens raw HTML passed by the caller and leaves POSITION_KEY unset.
     */
    public static void startMe(Context mContext, String title, String content) {
        Intent intent = new Intent(mContext, RichTextActivity.class);
        Bundle bundle = new Bundle();
        // 标题
        bundle.putString(TITLE_KEY, title);
        bundle.putString(CONTENT, content);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void setListener() {

    }
}
