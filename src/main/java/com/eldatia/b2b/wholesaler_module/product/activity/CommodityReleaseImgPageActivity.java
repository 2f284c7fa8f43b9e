/*
 * A full-screen, swipeable image viewer with no presenter. startMe packs a start index and a list
 * of image strings into the intent. bindData reads them back, attaches a pager adapter that
 * inflates one page per string, and keeps a "current/total" counter in step with the selected
 * page. A string starting with "http" is loaded as a remote URL. Any other non-empty string is
 * treated as a local file path and turned into a URI first.
 */
package com.eldatia.b2b.wholesaler_module.product.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommodityReleaseImgPageActivity extends BasicActivity {
    /**
     * Intent extra keys; startMe writes them and bindData reads them back.
     */
    public static final String POSITION = "position";
    public static final String DATAS = "datas";
    private ImageButton mIbBack;
    private ViewPager mViewPager;
    private int mPosition;
    private List<String> mDatas;
    private TextView mTvCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_commodity_release_img_page);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mTvCount = (TextView) findViewById(R.id.tv_count);
    }

    @Override
    public void bindData() {
        // The index defaults to 0 when absent. The counter is 1-based, so index 2 in a list of 5
        // shows "3/5".
        mPosition = getIntent().getIntExtra(POSITION, 0);
        mDatas = getIntent().getStringArrayListExtra(DATAS);
        mTvCount.setText((mPosition + 1) + "/" + mDatas.size());
        mViewPager.setAdapter(new MyPagerAdapter());
        // The jump to the start page is posted to the view's queue, so it runs after this setup
        // has finished.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(mPosition);
            }
        });
        // Only page selection matters here; the scroll callbacks are left empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // i is the 0-based page index, shown 1-based to match the initial counter.
                mTvCount.setText((i + 1) + "/" + mDatas.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used because this screen only displays intent data.
        return null;
    }

    /**
     * Pages the intent's strings. The inflated page view is itself the key object, so
     * isViewFromObject is an identity check.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh layout is inflated for each page; destroyItem removes it again, so nothing
            // is reused.
            View view = View.inflate(CommodityReleaseImgPageActivity.this, R.layout.layout_max_pager, null);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.iv_img);
            String url = mDatas.get(position);
            if (!TextUtils.isEmpty(url)) {
                // The "http" prefix also matches "https" URLs, which are passed to the image view
                // as strings.
                if (url.startsWith("http")) {
                    imageView.setImageURI(url);
                } else {
                    Uri imgUri;
                    // Above API 23, the file is exposed as a content URI through the app's
                    // FileProvider authority, which must match a declared provider path or
                    // getUriForFile throws. On older versions, a plain file URI is used.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        imgUri = FileProvider.getUriForFile(CommodityReleaseImgPageActivity.this, "com.eldatia.b2b.file_provider", new File(url));
                    } else {
                        imgUri = Uri.fromFile(new File(url));
                    }
                    imageView.setImageURI(imgUri);
                }
            } else {
                // An empty or null entry still gets a page, set with an empty URI.
                imageView.setImageURI("");
            }
            // The page must be added to the container and returned, because destroyItem later
            // removes exactly this object.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * The cast requires callers to pass an actual ArrayList; any other List type throws
     * ClassCastException here.
     */
    public static void startMe(Context context, int position, List<String> datas) {
        Intent intent = new Intent(context, CommodityReleaseImgPageActivity.class);
        intent.putExtra(POSITION, position);
        intent.putStringArrayListExtra(DATAS, (ArrayList) datas);
        context.startActivity(intent);
    }
}
