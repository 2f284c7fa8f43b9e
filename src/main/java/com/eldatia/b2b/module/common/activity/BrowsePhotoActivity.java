/*
 * Shows a full-screen, swipeable gallery of image URLs passed in through Intent extras, with a
 * "current/total" counter. A startMe overload packs the list, the start index and optional flags
 * into the Intent, and onCreate reads them back to build a ViewPager. Its adapter inflates one
 * zoomable photo page per URL and loads each image asynchronously. When saving is enabled, each
 * loaded bitmap is cached by page index so that a long press can offer it through SaveImageDialog.
 */
package com.eldatia.b2b.module.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.wholesaler_module.product.dialog.SaveImageDialog;
import com.torsanix.ui.CustPhotoView;
import com.torsanix.utils.ImageUtil;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片放大展示浏览界面
 */
public class BrowsePhotoActivity extends Activity
{
    private ViewPager mPager;
    private ImageView mIvBack;
    private TextView mTvShowNum;
    private List<String> mPhotos;
    /**
     * Loaded bitmaps keyed by page index. The array is created on the first completed load and is
     * only filled when isSaveImage is true.
     */
    private SparseArray<Bitmap> mBitmapCache;
    private SaveImageDialog mSaveImageDialog;
    /**
     * Bitmap passed to the latest showSaveImageDialog call. The dialog's single listener reads
     * this field, so it saves the most recently long-pressed image.
     */
    private Bitmap mSaveBitmap;
    /**
     * Read once from the "isSaveImage" extra. It stays false unless the caller used an overload
     * that sets it.
     */
    private boolean isSaveImage;
    /**
     * 七牛服务器上面的图片链接
     */
    public static final int QI_NIU_SERVER = 0;
    /**
     * 内部服务器上的图片链接
     */
    public static final int INTERNAL_SERVER = 1;
    /**
     * Intent extra key holding QI_NIU_SERVER or INTERNAL_SERVER. Only the five-argument startMe
     * writes it.
     */
    public static final String FROM_TYPE = "from_type";
    // 当前来至哪里服务器的类型 默认为七牛
    private int currentFromType = QI_NIU_SERVER;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        mTvShowNum = findViewById(R.id.tv_show_num);
        // When the "photos" extra is absent, mPhotos is null, getCount reports zero pages and the
        // counter below is left unset.
        mPhotos = getIntent().getStringArrayListExtra("photos");
        // Zero-based index of the first page. The counter shows it one-based, so position 2 of 5
        // photos reads "3/5".
        int position = getIntent().getIntExtra("position", 0);
        isSaveImage = getIntent().getBooleanExtra("isSaveImage", false);
        if (getIntent().hasExtra(FROM_TYPE)) {
            // The field already defaults to Qiniu, so without the extra the type stays
            // QI_NIU_SERVER.
            currentFromType = getIntent().getIntExtra(FROM_TYPE, QI_NIU_SERVER);
        }
        if(!ListUtils.isEmpty(mPhotos)){
            mTvShowNum.setText(getSpanString(position + 1,mPhotos.size()));
        }
        mIvBack = findViewById(R.id.back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mPager = findViewById(R.id.pager);
        // Gap between pages in pixels, converted from 15 dp with the screen density. For example,
        // density 3.0 gives 45 px.
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        // 设置适配器
        mPager.setAdapter(new PagerAdapter()
        {

            // 获取大图需要显示图片的数目
            @Override
            public int getCount()
            {
                return mPhotos != null ? mPhotos.size() : 0;
            }

            // 判断是否由对象生成界面
            @Override
            public boolean isViewFromObject(View view, Object object)
            {
                // instantiateItem returns the inflated root view itself as the page key, so an
                // identity check is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object)
            {
                // Removes a page once it leaves the pager's offscreen range. Its bitmap stays in
                // mBitmapCache.
                container.removeView((View) object);
            }

            // 初始化对应位置的内容 -- 与listview复用item机制不同
            @Override
            public Object instantiateItem(ViewGroup container, final int position)
            {
                // Inflated with a null parent because the container adds the view explicitly at
                // the end. Each page gets a fresh view rather than a recycled one.
                View inflate = LayoutInflater.from(BrowsePhotoActivity.this).inflate(R.layout.layout_load_image,null);
                final ProgressBar loadView = inflate.findViewById(R.id.img_page_loading);
                final TextView reLoad = inflate.findViewById(R.id.tv_reload);
                final CustPhotoView view = inflate.findViewById(R.id.iv_photo);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.enable();
                // Ties CustPhotoView's load lifecycle to this page's own spinner and reload label.
                view.setmLoadProgressListener(new CustPhotoView.LoadProgressListener() {
                    @Override
                    public void loadStart() {
                        loadView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void loadComplte(Bitmap bitmap) {
                        loadView.setVisibility(View.INVISIBLE);
                        if (isSaveImage) {
                            if (mBitmapCache == null) {
                                mBitmapCache = new SparseArray<>();
                            }
                            // position is captured per page, so each page fills its own slot. A
                            // later load on the same page overwrites that slot.
                            mBitmapCache.put(position,bitmap);
                        }
                    }

                    @Override
                    public void loadFail() {
                        loadView.setVisibility(View.INVISIBLE);
                        reLoad.setVisibility(View.VISIBLE);
                    }
                });
                // INTERNAL_SERVER URLs are used as given, while Qiniu URLs are first turned into
                // their big-image form by UrlUtil. Any other type value leaves the view without a
                // requested image.
                if (currentFromType == INTERNAL_SERVER) {
                    view.setImageUri(mPhotos.get(position));
                } else if (currentFromType == QI_NIU_SERVER) {
                    view.setImageUri(UrlUtil.wrapImageByType(mPhotos.get(position), UrlUtil.TARGET_BIG));
                }
                if (isSaveImage) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Nothing is offered until this page's load has completed, because a
                            // bitmap only enters the cache in loadComplte.
                            if (mBitmapCache != null) {
                                if (mBitmapCache.get(position) != null)
                                    showSaveImageDialog(mBitmapCache.get(position));
                            }
                            // Returns false, leaving the long press unconsumed.
                            return false;
                        }
                    });
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A single tap on the photo closes the viewer.
                        finish();
                    }
                });
                reLoad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the reload label and requests the big-image URL again. loadStart
                        // then shows the spinner once more.
                        reLoad.setVisibility(View.GONE);
                        view.setImageUri(UrlUtil.wrapImageByType(mPhotos.get(position),UrlUtil.TARGET_BIG));
                    }
                });
                container.addView(inflate);
                return inflate;
            }

        });
        // Called after setAdapter so the index falls within the adapter's count. It also runs
        // before the listener is attached, which is why the initial counter text is set earlier in
        // onCreate.
        mPager.setCurrentItem(position);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes, showing the new page one-based against
                // the list size.
                mTvShowNum.setText(getSpanString(position + 1,mPhotos.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onPause() {
        // Clears the pending window transition so the screen leaves without the default animation.
        overridePendingTransition(0,0);
        super.onPause();
    }

    private void showSaveImageDialog(final Bitmap bitmap) {
        // The bitmap is stored in a field rather than captured, because the listener is created
        // once with the dialog and reused for later images.
        mSaveBitmap = bitmap;
        if (mSaveImageDialog == null) {
            // The dialog is created on the first long press and reused afterwards.
            mSaveImageDialog = new SaveImageDialog(this);
            mSaveImageDialog.setOnSaveImageListener(new SaveImageDialog.OnSaveImageListener() {
                @Override
                public void saveImage() {
                    mSaveImageDialog.dismiss();
                    // Dismisses the dialog first, then hands the chosen bitmap to ImageUtil for
                    // writing to the device.
                    ImageUtil.saveImage2Phone(BrowsePhotoActivity.this,mSaveBitmap);
                }
            });
        }
        mSaveImageDialog.show();
    }

    private void dismissSaveImageDialog() {
        // Only dismisses a dialog that exists and is currently showing.
        if (mSaveImageDialog != null && mSaveImageDialog.isShowing()) {
            mSaveImageDialog.dismiss();
        }
    }

    /**
     * Builds "position/length" with the current number enlarged 1.45 times. For (3, 12) the text
     * is "3/12" and the span covers index 0 to 1, just the "3". For (10, 12) it covers "10".
     */
    private SpannableString getSpanString(int position, int length) {
        StringBuilder sb = new StringBuilder();
        sb.append(position).append("/").append(String.valueOf(length));
        SpannableString spanText = new SpannableString(sb.toString());
        spanText.setSpan(new RelativeSizeSpan(1.45f), 0, String.valueOf(position).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    public static void startMe(Context context, ArrayList<String> photos, int initialPosition)
    {
        // Launch with only the list and start index, so saving stays off and Qiniu URL wrapping
        // applies.
        Intent intent = new Intent(context, BrowsePhotoActivity.class);
        intent.putStringArrayListExtra("photos", photos);
        intent.putExtra("position", initialPosition);
        context.startActivity(intent);

    }

    public static void startMe(Activity context, View transitionView,
                               ArrayList<String> photos, int initialPosition)
    {
        // Same launch as the plain overload, plus a shared-element transition from transitionView
        // under the product_img_transition name. It therefore needs an Activity rather than a
        // Context.
        ActivityOptionsCompat compat = ActivityOptionsCompat
                .makeSceneTransitionAnimation(context, transitionView,
                        context.getString(R.string.product_img_transition));
        Intent intent = new Intent(context, BrowsePhotoActivity.class);
        intent.putStringArrayListExtra("photos", photos);
        intent.putExtra("position", initialPosition);
        ActivityCompat.startActivity(context,intent,compat.toBundle());
    }

    public static void startMe(Context context, List<String> photos, int position, boolean isSaveImage)
    {
        Intent intent = new Intent(context, BrowsePhotoActivity.class);
        // photos must actually be an ArrayList, because the cast here throws a ClassCastException
        // for any other List type.
        intent.putStringArrayListExtra("photos", (ArrayList<String>) photos);
        intent.putExtra("position", position);
        intent.putExtra("isSaveImage", isSaveImage);
        context.startActivity(intent);
    }

    /**
     * @param type        0： 七牛服务器，1：内部服务器
     */
    public static void startMe(Context context, List<String> photos, int position, boolean isSaveImage, int type) {
        // The only overload that sets FROM_TYPE. It has the same ArrayList requirement on photos
        // as the four-argument version.
        Intent intent = new Intent(context, BrowsePhotoActivity.class);
        intent.putStringArrayListExtra("photos", (ArrayList<String>) photos);
        intent.putExtra("position", position);
        intent.putExtra("isSaveImage", isSaveImage);
        intent.putExtra(FROM_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (mPager != null) {
            // Detaches the page views, then closes any showing save dialog before the activity
            // finishes tearing down.
            mPager.removeAllViews();
        }
        dismissSaveImageDialog();
        super.onDestroy();
    }

}
