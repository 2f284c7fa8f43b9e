/*
 * A centered share dialog for invitation links that fills its title and description from a mode
 * chosen before it is shown. It passes them, with a link, to the embedded ShareItemView. It relays
 * that view's image and short-link events to an optional listener and to the host activity's
 * loading dialog. Callers set the mode with setOnclickType and hideView, then call create(), which
 * shows the dialog, and only then setShare, because setShare reads the texts that create() fills
 * in.
 */
package com.eldatia.b2b.module.partner_manager.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.partner_manager.widget.ShareImageDialog;
import com.eldatia.b2b.module.partner_manager.widget.ShareItemView;

import java.lang.ref.WeakReference;

public class CollageShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Layout modes for hideView: VIEW_0 shows the tab group and copy-link item, VIEW_1 hides the
     * tabs and shows the QR-code item.
     */
    public static final int VIEW_0 = 0;
    public static final int VIEW_1 = 1;
    private OnChangeTabListener mOnChangeTabListener;
    private ShareItemView mShareItemView;
    private RadioGroup mRadioGroup;
    private TextView mTvTitle;
    /**
     * 默认：1   合伙人，   2 批发商，   3    共享仓
     */
    private int mType = 1;

    private TextView mTvContent;
    private String mTitle;
    private String mContent;

    //点击
    private int mClickType = -1;


    //合伙人
    public static final int clickType0 = 0;
    //共享仓合伙人
    public static final int clickType1 = 1;
    //厂商
    public static final int clickType2 = 2;

    //共享仓运营
    public static final int clickType3 = 3;
    //加盟仓
    public static final int clickType4 = 4;

    /**
     * Tab values stored in mType and reported through OnChangeTabListener.changeTab when the user
     * switches tabs.
     */
    public static final int TYPE_HHR = 1;
    public static final int TYPE_PFS = 2;
    public static final int TYPE_SHARED_WAREHOUSE = 3;
    private CreateImageListener mCreateListener;
    private String mUrl;
    /**
     * The host is held weakly, so every callback below checks get() for null before touching it.
     */
    private WeakReference<Activity> mActivity;
    private View mLine, mSpace;
    /**
     * The last mode given to hideView, 0 (VIEW_0) until then; the partner tab handler reads it to
     * restore item visibility after the warehouse tab changed it.
     */
    private int mViewType;
    private ICopyLinkListenr copyLinkListenr;

    public CollageShareDialog(Activity context) {
        this(context, R.style.ShareDialogStyle);
    }

    public CollageShareDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mActivity = new WeakReference<>(context);
        setContentView(R.layout.dialog_collage_share);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Leaves 40dp on each side: on a 1080px-wide screen at density 3 the width is 1080 - 80*3
        // = 840px.
        lp.width = (int) (metrics.widthPixels - 80 * metrics.density);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        mTvTitle = findViewById(R.id.tv_title);
        mRadioGroup = findViewById(R.id.rg);
        mLine = findViewById(R.id.line);
        mSpace = findViewById(R.id.space);
        mTvContent = findViewById(R.id.tv_content);
        findViewById(R.id.iv_close).setOnClickListener(this);
        mShareItemView = (ShareItemView) findViewById(R.id.shareItemView);
        // ShareItemView reports sharing and image or short-link generation here; this dialog turns
        // those events into dismissal, listener calls and the host's loading indicator.
        mShareItemView.setClickShareItem(new ShareItemView.ClickShareItem() {

            @Override
            public void clickShare(String name, String shareType) {
                dismiss();
            }

            @Override
            public void createStart() {
                // The dialog closes before the loading indicator appears, so the indicator is
                // shown by the host BasicActivity rather than over this dialog.
                dismiss();
                if (null != mCreateListener) {
                    mCreateListener.createStart();
                }
                if (null != mActivity.get() && mActivity.get() instanceof BasicActivity) {
                    ((BasicActivity) mActivity.get()).showLoadingDialog();
                }
            }

            @Override
            public void createFail() {
                // Failure only hides the indicator; the dialog was already dismissed in
                // createStart and is not reopened.
                if (null != mCreateListener) {
                    mCreateListener.createFail();
                }
                if (null != mActivity.get() && mActivity.get() instanceof BasicActivity) {
                    ((BasicActivity) mActivity.get()).hideLoadingDialog();
                }
            }

            @Override
            public void createSuccess(String imageStorage) {
                // The listener hears of success even when the host activity has already been
                // collected, because the null check comes after it.
                if (null != mCreateListener) {
                    mCreateListener.createSuccess(imageStorage);
                }
                if (null == mActivity.get()) {
                    return;
                }
                if (mActivity.get() instanceof BasicActivity) {
                    ((BasicActivity) mActivity.get()).hideLoadingDialog();
                }
                // isDestroyed only exists from API 17 (JELLY_BEAN_MR1), so older devices check
                // isFinishing alone; either way no preview dialog is opened over a dying activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (mActivity.get().isDestroyed() || mActivity.get().isFinishing()) {
                        return;
                    }
                } else {
                    if (mActivity.get().isFinishing()) {
                        return;
                    }
                }
                // The generated image's storage path is shown in a separate preview dialog built
                // on this dialog's context.
                new ShareImageDialog(getContext(), imageStorage).show();
            }

            @Override
            public void createShortUrl() {
                // Short-link generation shows the host's loading indicator here, and
                // completeShortUrl hides it; neither callback dismisses this dialog.
                if (null != mActivity.get() && mActivity.get() instanceof BasicActivity) {
                    ((BasicActivity) mActivity.get()).showLoadingDialog();
                }
            }

            @Override
            public void completeShortUrl() {
                if (null != mActivity.get() && mActivity.get() instanceof BasicActivity) {
                    ((BasicActivity) mActivity.get()).hideLoadingDialog();
                }
            }
        });
    }


    /**
     * The listener is stored and also forwarded to the share view, which is what actually invokes
     * it on copy-link.
     */
    public void setiCopyLinkListenr(ICopyLinkListenr iCopyLinkListenr) {
        copyLinkListenr = iCopyLinkListenr;
        if (mShareItemView != null) {
            mShareItemView.setCopyLinkListener(iCopyLinkListenr);
        }
    }

    /**
     * Any value other than VIEW_0 or VIEW_1 is recorded in mViewType but changes no visibility.
     */
    public void hideView(int type) {
        mViewType = type;
        if (type == VIEW_1) {
            mRadioGroup.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            mSpace.setVisibility(View.VISIBLE);
            mShareItemView.setQrCodeVisibility(View.VISIBLE);
            mShareItemView.setCopyLinkVisibility(View.GONE);
        } else if (type == VIEW_0) {
            mRadioGroup.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mSpace.setVisibility(View.GONE);
            mShareItemView.setCopyLinkVisibility(View.VISIBLE);
            mShareItemView.setQrCodeVisibility(View.GONE);
        }

    }

    public void setOnclickType(int type) {
        mClickType = type;
    }

    @Override
    public void create() {
        if (mClickType == -1) {
            // The listener is attached before check(R.id.rb_hhr) below, so that initial check
            // fires it and the partner texts are in place on first display.
            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_hhr) {
                        mType = TYPE_HHR;
                        mTitle = "订货通合伙人邀请入驻";
                        mContent = "成为星桥订货通合伙人，联手深挖万亿市场";
                        setTitle(mTitle);
                        // mContent is assigned just above, so this branch is decided by that
                        // literal; the same pattern in each mode keeps the view hidden only for
                        // empty text.
                        if (TextUtils.isEmpty(mContent)) {
                            mTvContent.setVisibility(View.GONE);
                        } else {
                            mTvContent.setVisibility(View.VISIBLE);
                        }
                        mTvContent.setText(mContent);
                        // Restores the items for the current mode, because the warehouse tab hides
                        // the QR item and switching back must undo that.
                        if (mViewType == VIEW_1) {
                            mShareItemView.setQrCodeVisibility(View.VISIBLE);
                            mShareItemView.setCopyLinkVisibility(View.GONE);
                        } else if (mViewType == VIEW_0) {
                            mShareItemView.setQrCodeVisibility(View.GONE);
                            mShareItemView.setCopyLinkVisibility(View.VISIBLE);
                        }
                        if (null != mOnChangeTabListener) {
                            mOnChangeTabListener.changeTab(mType);
                        }
                    } else if (checkedId == R.id.rb_shared_warehouse) {
                        mType = TYPE_SHARED_WAREHOUSE;
                        mTitle = "共享仓合伙人邀请入驻";
                        mContent = "共享仓经济，蓝海新领域";
                        setTitle(mTitle);
                        if (TextUtils.isEmpty(mContent)) {
                            mTvContent.setVisibility(View.GONE);
                        } else {
                            mTvContent.setVisibility(View.VISIBLE);
                        }
                        mTvContent.setText(mContent);
                        // The warehouse tab always hides the QR item and leaves copy-link as it
                        // was.
                        mShareItemView.setQrCodeVisibility(View.GONE);
                        if (null != mOnChangeTabListener) {
                            mOnChangeTabListener.changeTab(mType);
                        }
                    }
                }
            });
            // Selects the partner tab, so mType becomes TYPE_HHR and changeTab(1) is sent if a
            // listener is already set.
            mRadioGroup.check(R.id.rb_hhr);
        } else if (mClickType == clickType0) {
            mTitle = "合伙人邀请入驻";
            mContent = "成为星桥合伙人，开启财富之门！";
            setTitle(mTitle);
            if (TextUtils.isEmpty(mContent)) {
                mTvContent.setVisibility(View.GONE);
            } else {
                mTvContent.setVisibility(View.VISIBLE);
            }
            mTvContent.setText(mContent);
        } else if (mClickType == clickType1) {
            mTitle = "共享仓合伙人邀请入驻";
            mContent = "共享仓经济，蓝海新领域";
            setTitle(mTitle);
            if (TextUtils.isEmpty(mContent)) {
                mTvContent.setVisibility(View.GONE);
            } else {
                mTvContent.setVisibility(View.VISIBLE);
            }
            mTvContent.setText(mContent);
        } else if (mClickType == clickType2) {
            mTitle = "邀请厂商入驻";
            mContent = "厂商通过分享的链接\n可快速注册成为订货通卖家";
            setTitle(mTitle);
            if (TextUtils.isEmpty(mContent)) {
                mTvContent.setVisibility(View.GONE);
            } else {
                mTvContent.setVisibility(View.VISIBLE);
            }
            mTvContent.setText(mContent);
        } else if (mClickType == clickType3) {
            mTitle = "邀请共享仓运营商入驻";
            mContent = "通过分享的链接\n可快速注册成为共享仓运营商";
            setTitle(mTitle);
            if (TextUtils.isEmpty(mContent)) {
                mTvContent.setVisibility(View.GONE);
            } else {
                mTvContent.setVisibility(View.VISIBLE);
            }
            mTvContent.setText(mContent);
        } else if (mClickType == clickType4) {
            mTitle = "邀请加盟仓入驻";
            mContent = "通过此链接可快速注册为订货通买家";
            setTitle(mTitle);
            if (TextUtils.isEmpty(mContent)) {
                mTvContent.setVisibility(View.GONE);
            } else {
                mTvContent.setVisibility(View.VISIBLE);
            }
            // For this mode the on-screen description differs from mContent; mContent is still
            // what setShare passes as the share text.
            mTvContent.setText("买家通过分享的链接可快速入驻\n并与您绑定发展关系");
        }
        show();
    }

    /**
     * Title and description are read at call time: calling before create() passes nulls, and a
     * later tab switch changes mTitle and mContent but reaches the share view only through another
     * setShare call. The app logo is the share image and the fourth argument is always null.
     */
    public void setShare(String url) {
        mUrl = url;
        mShareItemView.share(mTitle, mContent, B2bInterfaceValues.APP_LOGO, null, mUrl);
    }

    public void setOnChangeTabListener(OnChangeTabListener listener) {
        this.mOnChangeTabListener = listener;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The close icon is the only view registered with this click listener, in the constructor.
        if (i == R.id.iv_close) {
            dismiss();

        }
    }

    /**
     * Only shows the dialog; shareUrl is not read and nothing is passed to the share view.
     */
    public void share(String shareUrl) {
        show();
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setCreateImageListener(CreateImageListener createListener) {
        mCreateListener = createListener;
    }

    /**
     * Delegates to the share view so a previously generated image is discarded before another
     * share.
     */
    public void clearImage() {
        if (null != mShareItemView) {
            mShareItemView.clearImage();
        }
    }

    public interface ICopyLinkListenr {
        void copyLink(String url);
    }

    public interface OnChangeTabListener {
        void changeTab(int index);
    }

    /**
     * Called from the share view callbacks in the constructor, each time before the host's loading
     * indicator is changed.
     */
    public interface CreateImageListener {
        void createFail();

        void createSuccess(String imageStorage);

        void createStart();
    }
}
