/*
 * Shows the logged-in user's avatar and nickname and replaces the avatar through a pick, crop and
 * upload chain. bindData creates a temp file for imageUri and asks the presenter for the profile;
 * setDataForView fills the views from a MyPersonBean. Tapping the avatar row opens
 * MultiImageSelectorActivity, and its result hands the first picked path to startPhotoZoom. That
 * launches the system crop action, which writes into imageUri; the crop result uploads that file
 * through the presenter, and changeHeadSuccess shows the new avatar. imageUri survives recreation
 * through the saved state and is deleted in onDestroy once the screen finishes.
 */
package com.eldatia.b2b.module.personal_center.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;
import com.eldatia.b2b.module.image_select.utils.FileUtils;
import com.eldatia.b2b.module.personal_center.presenter.PersonInfoPersenter;
import com.eldatia.b2b.module.personal_center.view.IPersonInfoView;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.person_entity.MyPersonBean;

import java.io.File;
import java.util.List;

/**
 * 个人信息
 *
 */
public class PersonalInfoActivity extends BasicActivity implements IPersonInfoView {
    private Activity context = this;
    private ImageView mBack;
    private TextView mTitle;
    private LinearLayout mChangeIcon;
    private LinearLayout mChangeName;
    private SimpleDraweeView mIcon;
    private TextView mName;

    PersonInfoPersenter mPresenter;

    private Uri imageUri;
    /**
     * Request codes that tell the two results apart in onActivityResult: 1 for the picker, 0 for
     * the crop.
     */
    private static final int CHANGE_ICON = 0x1;
    private static final int RESULT_REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_xinxi);
        // A screen recreated while the crop app is open keeps the crop target it handed over.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    public static void startMe(Context context) {
        // Logged-out users are sent to the login screen instead of this one.
        if (UserOperation.getInstance().isUserLogin()) {
            Intent intent = new Intent(context, PersonalInfoActivity.class);
            context.startActivity(intent);
        } else {
            LoginActivity.startMe(context);
        }
    }


    @Override
    public void initView() {
        mBack = (ImageView) Utils.findViewById(context, R.id.back);
        mTitle = (TextView) Utils.findViewById(context, R.id.title);
        mTitle.setText("个人信息");
        mChangeIcon = (LinearLayout) Utils.findViewById(context, R.id.changeIcon);
        mChangeName = (LinearLayout) Utils.findViewById(context, R.id.changeName);
        mIcon = (SimpleDraweeView) Utils.findViewById(context, R.id.icon);
        mName = (TextView) Utils.findViewById(context, R.id.name);
    }

    @Override
    public void bindData() {
        // The crop step writes its output to this temp file. onDestroy deletes it again once the
        // screen finishes.
        imageUri = Uri.fromFile(FileUtils.createTmpFile(this));
        mPresenter.getPersonInfo();
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mChangeIcon.setOnClickListener(this);
        mChangeName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.changeIcon:
                Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, CHANGE_ICON);
                break;


        }


    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null)
            mPresenter = new PersonInfoPersenter(this, this);
        return mPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results do nothing; the temp file stays until onDestroy.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == CHANGE_ICON) {
                // Above API 23 the picked file is passed as a content URI from FileProvider, whose
                // authority string must match the provider declared in the manifest. Older
                // versions pass a plain file URI. Both branches expect non-null data with at least
                // one path, and use only the first.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    List<String> path = data.getStringArrayListExtra("select_result");
                    startPhotoZoom(FileProvider.getUriForFile(context, "com.eldatia.b2b.file_provider", new File(path.get(0))));

                } else {
                    List<String> path = data.getStringArrayListExtra("select_result");
                    startPhotoZoom(Uri.fromFile(new File(path.get(0))));
                }

            }

            if (requestCode == RESULT_REQUEST_CODE) {
                // The cropped image comes from imageUri, not from the returned data, because
                // return-data is false; a crop app may return no data at all, so the cropped
                // file itself gates the upload.
                if (new File(imageUri.getPath()).exists()) {
                    //获得图片
                    File file = new File(imageUri.getPath());
                    mPresenter.uploadHead(file);
                }
            }
        }

    }

    @Override
    public void setDataForView(MyPersonBean data) {
        System.out.println("--------" + UrlUtil.wrapHttpURL(UrlUtil.wrapHttpURL(data.getUserImage())));
        mIcon.setImageURI(UrlUtil.wrapHttpURL(data.getUserImage()));
        mName.setText(data.getUserNickName());

    }

    /**
     * 上传头像成功
     *
     * @param imagePath
     */
    @Override
    public void changeHeadSuccess(String imagePath) {
        System.out.println("--------" + UrlUtil.wrapHttpURL(UrlUtil.wrapHttpURL(imagePath)));
        mIcon.setImageURI(UrlUtil.wrapHttpURL(UrlUtil.wrapHttpURL(imagePath)));

    }

    /**
     * A null URI returns without launching the crop.
     */
    private void startPhotoZoom(Uri uri) {
        if (uri == null) {
            return;
        }


        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop app read the content URI passed on newer API levels.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Square 1:1 crop scaled to 120 by 120 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, RESULT_REQUEST_CODE);

    }

    @Override
    protected void onDestroy() {
        // Deletes the crop temp file when the screen finishes; a screen destroyed to be recreated
        // keeps it for its successor. imageUri is set in bindData, so this assumes bindData has
        // run.
        if (isFinishing() && !TextUtils.isEmpty(imageUri.getPath())) {
            File file = new File(imageUri.getPath());
            file.delete();
        }
        super.onDestroy();

    }
}
