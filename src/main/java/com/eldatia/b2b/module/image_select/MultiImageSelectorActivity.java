/*
 * Lets the user pick images from the device gallery in a grid, optionally with a camera cell
 * first, and returns their paths under EXTRA_RESULT. getDataFromIntent reads the options from the
 * extras and seeds mResultList with any preselected paths. bindData loads the MediaStore images on
 * a background thread and hands them to ImageGridAdapter together with mResultList, which both
 * classes share as the selection. Single mode returns on the first tap. Multi mode toggles paths
 * up to mMaxCount and returns when the commit button is pressed. A camera shot is written to
 * mTmpFile and returned as a selected path.
 */
package com.eldatia.b2b.module.image_select;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.image_select.adapter.ImageGridAdapter;
import com.eldatia.b2b.module.image_select.bean.Image;
import com.eldatia.b2b.module.image_select.utils.FileUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：列出手机相册中的图片（可选第一格拍照），单选时点一张即返回，多选时勾选后点“完成”返回。
 * 结果放在 select_result（图片路径列表）中。
 */
public class MultiImageSelectorActivity extends BasicActivity {
    /**
     * 是否显示拍照
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    /**
     * 最多选择的图片数，默认 9
     */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /**
     * 选择模式：单选 0，多选 1
     */
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /**
     * 已选中的图片路径
     */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    /**
     * 返回的图片路径列表
     */
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    /**
     * onActivityResult ignores any request code other than this one.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int DEFAULT_COUNT = 9;

    private GridView mGridView;
    private TextView mCommitTv;
    private ImageGridAdapter mAdapter;
    private boolean mShowCamera;
    private int mMode;
    private int mMaxCount;
    /**
     * Selected paths in the order they were chosen. The adapter holds this same list object, so
     * its check marks follow changes here after notifyDataSetChanged, and this list is also the
     * result that is returned.
     */
    private ArrayList<String> mResultList = new ArrayList<>();
    /**
     * The target of the most recent camera launch. It is set only in showCamera and read back in
     * onActivityResult.
     */
    private File mTmpFile;

    /**
     * 多选，显示拍照
     */
    public static void startMe(Activity activity, int maxCount, int requestCode) {
        // No preselected list is passed, so the selection starts empty.
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SHOW_CAMERA, true);
        intent.putExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        intent.putExtra(EXTRA_SELECT_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_multi_image_selector);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        mShowCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        // When a caller omits the extras, the defaults are multi mode, 9 images and no camera
        // cell.
        mMode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        // A count of 0 or less means every new addition in multi mode is refused, because size >=
        // mMaxCount is already true when size is 0.
        mMaxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_COUNT);
        ArrayList<String> defaultList = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (defaultList != null) {
            // Preselected paths count toward mMaxCount. If more paths than the limit are passed,
            // new picks are refused, but removals still work.
            mResultList.addAll(defaultList);
        }
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("选择图片");
        mGridView = findViewById(R.id.grid);
        mCommitTv = findViewById(R.id.btn_commit);
        // The commit button is shown only in multi mode, because single mode returns on the first
        // tap.
        mCommitTv.setVisibility(mMode == MODE_MULTI ? View.VISIBLE : View.GONE);
        mAdapter = new ImageGridAdapter(this, mShowCamera, mMode == MODE_MULTI);
        mGridView.setAdapter(mAdapter);
        // With the defaults this shows 完成(0/9) even before any images have loaded.
        updateCommitText();
    }

    @Override
    public void bindData() {
        // The handler is bound to the main looper, so the adapter update below runs on the UI
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // The MediaStore query and the exists() check on each file are disk I/O, so they run off
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Image> images = loadImages();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have closed while the query ran; in that case the grid is
                        // not updated.
                        if (!isFinishing()) {
                            mAdapter.setData(images, mResultList);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 按添加时间倒序读取媒体库中的图片
     */
    private List<Image> loadImages() {
        List<Image> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = null;
        try {
            // Rows come newest first by DATE_ADDED. The columns are read by index, 0 to 2, in the
            // order of the projection.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with a null path or a file that no longer exists are skipped, so the grid
                // lists only files that are present.
                if (path != null && new File(path).exists()) {
                    images.add(new Image(path, cursor.getString(1), cursor.getLong(2)));
                }
            }
        } catch (Exception e) {
            // On any failure the images read so far are kept, which can be an empty list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;
    }

    @Override
    public void setListener() {
        mCommitTv.setOnClickListener(this);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter.isCameraPosition(position)) {
                    // The limit check applies only in multi mode, because a returned photo is
                    // added to the selection. Single mode always allows the camera.
                    if (mMode == MODE_MULTI && mResultList.size() >= mMaxCount) {
                        ToastUtils.show(MultiImageSelectorActivity.this, "最多只能选择" + mMaxCount + "张图片");
                        return;
                    }
                    showCamera();
                    return;
                }
                // getItem shifts past the camera cell. For example, with the camera shown,
                // position 1 is the first image.
                Image image = mAdapter.getItem(position);
                if (mMode == MODE_SINGLE) {
                    // In single mode any preselected paths are replaced by this one path, and the
                    // screen returns at once.
                    mResultList.clear();
                    mResultList.add(image.path);
                    finishWithResult();
                    return;
                }
                // A tap on a selected path removes it even when the limit is reached. For example,
                // with a limit of 9 and 9 selected, a tenth new image shows the toast and nothing
                // changes.
                if (mResultList.contains(image.path)) {
                    mResultList.remove(image.path);
                } else if (mResultList.size() >= mMaxCount) {
                    ToastUtils.show(MultiImageSelectorActivity.this, "最多只能选择" + mMaxCount + "张图片");
                    return;
                } else {
                    mResultList.add(image.path);
                }
                // The adapter is refreshed so the check marks match the shared list, and then the
                // count on the button is updated.
                mAdapter.notifyDataSetChanged();
                updateCommitText();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            // Committing with nothing selected is refused; the user must pick at least one image.
            if (mResultList.isEmpty()) {
                ToastUtils.show(this, "请选择图片");
                return;
            }
            finishWithResult();
        }
    }

    private void updateCommitText() {
        // Shows the selected count over the limit, for example 完成(3/9).
        mCommitTv.setText(String.format("完成(%d/%d)", mResultList.size(), mMaxCount));
    }

    /**
     * 拍照，照片存到临时文件
     */
    private void showCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle image capture, the user sees a toast and no temp file is made.
        if (cameraIntent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.show(this, "没有可用的相机");
            return;
        }
        // Each launch gets a new timestamped file and replaces mTmpFile.
        mTmpFile = FileUtils.createTmpFile(this);
        // The camera app receives a content URI rather than a file path. The authority must match
        // the FileProvider declared for this app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".file_provider", mTmpFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // This grants the camera app write access to that URI so it can save the photo into the
        // file.
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, or those that arrive when no temp file was set, are ignored.
        if (requestCode != REQUEST_CAMERA || mTmpFile == null) {
            return;
        }
        // Success requires both RESULT_OK and a file that really exists on disk.
        if (resultCode == RESULT_OK && mTmpFile.exists()) {
            // 拍的照片加入媒体库，并作为选中的图片返回
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mTmpFile)));
            // The photo is appended to the current selection, and the screen returns at once
            // without the commit button. In multi mode the earlier limit check leaves room for it.
            mResultList.add(mTmpFile.getAbsolutePath());
            finishWithResult();
        } else if (mTmpFile.exists()) {
            mTmpFile.delete();
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, mResultList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public BasePresenter getPresenter() {
        // This screen has no presenter.
        return null;
    }
}
