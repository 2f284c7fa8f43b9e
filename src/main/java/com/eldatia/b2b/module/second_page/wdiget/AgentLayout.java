/*
 * Shows a banner for the current agent's shop. Its size comes from an activity item's
 * width-to-height ratio and its colors and images from the item's share appearance data. From the
 * banner the user can share the shop, look up another agent by phone, or switch to their own shop.
 * Construction inflates the layout, applies padding, size and colors, then asks AgentPresenter for
 * agent info, and the presenter answers through the IAgentView callbacks, mainly onBindOwnerInfo
 * and setNickName. A locally cached nickname with its save time can override the server's user
 * name for up to 5 minutes. The share user id from ShareModel, compared with the logged-in user,
 * decides which navigation text shows and whether the share dialog offers its type choice.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.Utils;
import com.eldatia.b2b.databases.business.LocalAgentInfoOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.InputPhoneDialog;
import com.eldatia.b2b.module.frame.model.ShareModel;
import com.eldatia.b2b.module.home.presenter.AgentPresenter;
import com.eldatia.b2b.module.home.view.IAgentView;
import com.eldatia.b2b.module.home.widget.BgFrameLayout;
import com.eldatia.b2b.module.home.widget.BgRelativeLayout;
import com.eldatia.b2b.module.home.widget.SimpleImageView;
import com.eldatia.b2b.shareSdk.widget_dialog.PdcShareDialog;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.common_entity.LocalAgentBean;
import com.torsanix.model.home_entity.AgentBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.List;

/**
 * 代理布局
 */

public class AgentLayout extends BgRelativeLayout implements IAgentView, View.OnClickListener {
    private SimpleImageView mOwnerImage;

    private TextView mAgentMallTxt, mMoveToFriendTv, mMoveToOwnTv;

    private TextView mShareMallTxt;

    private SimpleDraweeView mSvShareIcon;

    private BgFrameLayout mBtnContainerFl;

    private InputPhoneDialog dialog;

    private ActivityBeanData.ActivityItemBean mActBean;
    /**
     * Source of the share user id that the visibility rule, the share click, the title choice and
     * setNickName each compare against the logged-in user id.
     */
    ShareModel shareModel = new ShareModel();
    private AgentPresenter      mPresenter;
    /**
     * Holds the cached agent nickname and its save time; setNickName writes it and onBindOwnerInfo
     * reads it and may replace it.
     */
    private LocalAgentInfoOperation mOperation;
    private PdcShareDialog      mShareDialog;

    private Dialog mLoadingDialog;

    /**
     * Only this constructor sets mActBean, which initLayout reads for the height, padding,
     * background and text colors.
     */
    public AgentLayout(Context context, ActivityBeanData.ActivityItemBean bean) {
        super(context);
        this.mActBean = bean;
        initLayout();
    }

    public AgentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public AgentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public AgentPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Order matters: the layout is inflated before any findViewById, listeners are attached before
     * the presenter exists, and the first agent request is the last step.
     */
    private void initLayout() {
        setClipChildren(false);
        mOperation = new LocalAgentInfoOperation();
        mShareDialog = new PdcShareDialog(getContext());
        inflate(getContext(), R.layout.layout_second_page_agent, this);
        mOwnerImage = (SimpleImageView) findViewById(R.id.img_owner_icon);
        mAgentMallTxt = (TextView) findViewById(R.id.txt_owner_mobile_mall);
        mMoveToFriendTv = (TextView) findViewById(R.id.tv_goto_friend);
        mMoveToOwnTv = (TextView) findViewById(R.id.tv_goto_own);
        mShareMallTxt = (TextView) findViewById(R.id.txt_share_mall);
        mSvShareIcon = (SimpleDraweeView) findViewById(R.id.sv_share_icon);
        mBtnContainerFl = (BgFrameLayout) findViewById(R.id.frame_container);
        //长度根据图片比例计算
        int height = (int) (((float) mActBean.getHeight() / mActBean.getWidth()) * UIHelper.getDisplayWidth());
        // The height above is width-scaled from the item's ratio, e.g. a 750x200 item on a 1080 px
        // wide screen gives 200/750*1080 = 288 px; the float cast keeps the ratio from truncating
        // to 0.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        //动态设置内边距和布局
        RelativeLayout.LayoutParams ownLayoutParams =
                (RelativeLayout.LayoutParams) mOwnerImage.getLayoutParams();
        int paddingTop = 0, paddingBottom = 0, paddingLeft = 0, paddingRight = 0;
        List<Integer> borderList = mActBean.getExternalBorder();
        // A four-entry border list is read as top, right, bottom, left in dp; any other non-empty
        // size uses only its first entry for all sides, and a null or empty list leaves zero
        // padding.
        if (!ListUtils.isEmpty(borderList)) {
            if (borderList.size() == 4) {
                paddingTop = UIHelper.dip2px(borderList.get(0));
                paddingRight = UIHelper.dip2px(borderList.get(1));
                paddingBottom = UIHelper.dip2px(borderList.get(2));
                paddingLeft = UIHelper.dip2px(borderList.get(3));
            } else {//上下左右边距都相同
                paddingBottom = paddingLeft = paddingRight = paddingTop =
                        UIHelper.dip2px(borderList.get(0));
            }
        }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // The owner image is a square as tall as the padded content area, e.g. height 288 with 20
        // px top and bottom padding gives a 248x248 image.
        int ownerSize = height - (paddingBottom + paddingTop);
        ownLayoutParams.height = ownerSize;
        ownLayoutParams.width = ownerSize;
        // Slides the owner image up 100 px over 10 seconds, once, starting at construction; the
        // animator is not kept, so nothing else stops or restarts it.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(mOwnerImage, "translationY", 0.0F, -100.0F)
                .setDuration(10000);
        animator.start();

        RelativeLayout.LayoutParams agentLayoutParam =
                (RelativeLayout.LayoutParams) mAgentMallTxt.getLayoutParams();
        // Puts the title's top 25 dp above the owner image's vertical middle, e.g. a 248 px image
        // at density 2 gives 124 - 50 = 74 px.
        agentLayoutParam.topMargin = ownerSize / 2 - UIHelper.dip2px(25);

        // A background color string that fails to parse is ignored and the inherited background
        // stays.
        try {
            setBackgroundColor(Color.parseColor(mActBean.getBackgroundColor()));
        } catch (Exception e) {
        }
        //文字颜色等
        onBindColorPrepare(mActBean.getShareApperance());
        setListener();
        mPresenter = new AgentPresenter(getContext(), this);
        getAgentInfo();
    }

    /**
     * Refreshes the navigation texts, then requests agent info with the presenter's loading flag
     * off for this call and back on afterward, so later requests use the loading dialog again.
     */
    public void getAgentInfo() {
        isShowMyShop();
        if (mPresenter != null) {

            mPresenter.setmIsShowLoading(false);
            mPresenter.getAgentInfo();
            mPresenter.setmIsShowLoading(true);
        }
    }

    public void setIsShowLoading(boolean isShowLoading) {
        mPresenter.setmIsShowLoading(isShowLoading);
    }

    /**
     * Exactly one navigation text is visible. The friend lookup shows when nobody is logged in,
     * when the user type is 0, or when the shared shop's user id is the logged-in user's;
     * otherwise the own-shop text shows. INVISIBLE keeps the hidden text's space in the layout.
     */
    private void isShowMyShop() {
        String shareUserId = shareModel.getShareInfoUserId();
        if (UserOperation.getInstance().isUserLogin()) {
            if (UserOperation.getInstance().getUserInfo().getUserType() == 0
                    || shareUserId.equals(UserOperation.getInstance().getUserId())) {
                mMoveToOwnTv.setVisibility(View.INVISIBLE);
                mMoveToFriendTv.setVisibility(View.VISIBLE);
            } else {
                mMoveToOwnTv.setVisibility(View.VISIBLE);
                mMoveToFriendTv.setVisibility(View.INVISIBLE);
            }
        } else {
            mMoveToOwnTv.setVisibility(View.INVISIBLE);
            mMoveToFriendTv.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        mMoveToFriendTv.setOnClickListener(this);
        mShareMallTxt.setOnClickListener(this);
        mSvShareIcon.setOnClickListener(this);
        mMoveToOwnTv.setOnClickListener(this);
        mAgentMallTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_owner_mobile_mall:
                if (UserOperation.getInstance().isUserLogin() && UserOperation.getInstance()
                        .getUserId().equals(shareModel.getShareInfoUserId())) {
                }
                break;
            // No break here: the share icon falls through to the share text case, so both start
            // the same share flow.
            case R.id.sv_share_icon:

            case R.id.txt_share_mall:
                AgentBean shareInfo = mPresenter.getShareInfo();
                // With no share info, or info without data, the tap only re-requests agent info
                // without the loading dialog and shares nothing; a later tap can share once data
                // has arrived.
                if(shareInfo == null) {
                    mPresenter.setmIsShowLoading(false);
                    mPresenter.getAgentInfo();
                    mPresenter.setmIsShowLoading(true);
                    break;
                }
                AgentBean.AgentInfo data = shareInfo.getData();
                if (shareInfo.getData() == null) {
                    mPresenter.setmIsShowLoading(false);
                    mPresenter.getAgentInfo();
                    mPresenter.setmIsShowLoading(true);
                    break;
                }
                // The type choice is offered only to a logged-in user of type 1 who owns the
                // shared shop and whose data reports "0" from getIsHaveDevpShare; every other case
                // hides it, and the flag passed to shareByType is true only in that one branch.
                boolean isShowSharePopupWindow = false;
                String shareUserId = shareModel.getShareInfoUserId();
                if (UserOperation.getInstance().isUserLogin()) {
                    int userType = UserOperation.getInstance().getUserInfo().getUserType();
                    if (userType != 0 && !shareUserId.equals(UserOperation.getInstance().getUserId())) {
                        mShareDialog.hideShareType();
                    } else if (userType == 1 && "0".equals(data.getIsHaveDevpShare())) {
                        mShareDialog.showShareType();
                        isShowSharePopupWindow = true;
                    } else {
                        mShareDialog.hideShareType();
                    }
                } else {
                    mShareDialog.hideShareType();
                }
                mShareDialog.shareByType(data, isShowSharePopupWindow);
                break;
            case R.id.tv_goto_friend:
                // Each tap creates a new phone dialog and replaces the stored one, so
                // onHideInputDialog closes only the latest; the entered phone goes to the
                // presenter's phone lookup.
                dialog = new InputPhoneDialog(getContext(), new InputPhoneDialog.IPhoneDialogCallback() {
                    @Override
                    public void sendEvent(String phone) {
                        mPresenter.getAgentInfoByPhone(phone);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_goto_own:
                // The own-shop text is visible only for a logged-in user whose type is not 0 and
                // who is not the share user, per isShowMyShop.
                mPresenter.getAgentInfoByUserId(UserOperation.getInstance().getUserId());
                break;
            default:
                break;
        }
    }

    /**
     * Optional callback told of each agent bound in onBindOwnerInfo; when null, binding still
     * happens but nobody is told.
     */
    private ChangeAgentListener mChangeAgentListener;

    public void setChangeAgentListener(ChangeAgentListener l) {
        this.mChangeAgentListener = l;
    }

    public interface ChangeAgentListener {
        void onChangeAgentUser(AgentBean.AgentInfo agentBean);
    }

    /**
     * 创建ProgressDialog
     */
    private Dialog createProgressDialog() {
        // Builds the loading dialog and stores it in mLoadingDialog; dimAmount 0 keeps the screen
        // behind it undimmed and touches outside do not dismiss it.
        mLoadingDialog = new Dialog(getContext(), R.style.ProgressDialogStyle);
        mLoadingDialog.setContentView(R.layout.dialog_myprogress);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wlmp = mLoadingDialog.getWindow().getAttributes();
        wlmp.dimAmount = 0f;
        mLoadingDialog.getWindow().setAttributes(wlmp);
        return mLoadingDialog;
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is created lazily on the first request and reused afterward.
        if (mLoadingDialog == null) {
            mLoadingDialog = createProgressDialog();
        }
        ProgressBar loading = (ProgressBar) mLoadingDialog.findViewById(R.id.load);
        loading.setVisibility(View.VISIBLE);
        // It is shown only while this view's window has focus; otherwise the call just resets the
        // progress bar and shows nothing.
        if (hasWindowFocus()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Does nothing if the dialog was never created or is not showing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            ProgressBar loading = (ProgressBar) mLoadingDialog.findViewById(R.id.load);
            loading.setVisibility(View.INVISIBLE);
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The page-loading, tip, close, error and empty-state callbacks below are no-ops in this view.
     */
    @Override
    public void showPageLoadingView() {

    }

    @Override
    public void hidePageLoadingView() {

    }

    @Override
    public void showPageLoadingView(boolean show_banar_tip) {

    }

    @Override
    public void showTopTipView() {

    }

    @Override
    public void hideTopTipView() {

    }

    @Override
    public void close() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onServerError(int statusCode, String responseString) {

    }

    @Override
    public void hasContentWhenNetWorkError(boolean has) {

    }

    @Override
    public void showEmpty(String emptyMsg) {

    }

    @Override
    public void onNetworkWithDataError() {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void hideLoadErrorView() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void showErrorTextOnly(String msg) {

    }

    ///设置颜色等
    public void onBindColorPrepare(ActivityBeanData.ShareApperance mobileMallInfo) {
        // A null appearance keeps all layout defaults. Each image URL is applied only when
        // non-empty, and the owner image's background is loaded through downLoad. The four text
        // colors share one try, so the first color that fails to parse stops the rest and those
        // texts keep their layout colors.
        if (mobileMallInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(mobileMallInfo.getShareIconUrl()))
            mSvShareIcon.setImageURI(mobileMallInfo.getShareIconUrl());
        if (!TextUtils.isEmpty(mobileMallInfo.getSubTitleBackgroundUrl())) {
            mBtnContainerFl.setImageUri(mobileMallInfo.getSubTitleBackgroundUrl());
        }
        if (!TextUtils.isEmpty(mobileMallInfo.getIconBgUrl())) {
            downLoad(mobileMallInfo.getIconBgUrl(), mOwnerImage);
        }
        try {
            mAgentMallTxt.setTextColor(Color.parseColor(mobileMallInfo.getTitleTextColor()));
            mMoveToFriendTv.setTextColor(Color.parseColor(mobileMallInfo.getSubTitleColor()));
            mMoveToOwnTv.setTextColor(Color.parseColor(mobileMallInfo.getSubTitleColor()));
            mShareMallTxt.setTextColor(Color.parseColor(mobileMallInfo.getShareTextColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindOwnerInfo(AgentBean.AgentInfo agentBean) {
        // Makes the banner visible again after onHideOwnerInfo may have hidden it, and closes any
        // open phone dialog before binding.
        setVisibility(VISIBLE);
        onHideInputDialog();
        // An empty head logo falls back to the bundled default head image.
        if (!StringUtils.isEmpty(agentBean.getHeadLogo())) {
            mOwnerImage.setImageUri(UrlUtil.wrapHttpURL(agentBean.getHeadLogo()));
        } else {
            mOwnerImage.setImageResource(R.drawable.home_head_in);
        }
        // The title is the cached nickname only when it is non-empty, saved no more than 5 whole
        // minutes ago, and the logged-in user owns the shared shop; otherwise it is the agent's
        // user name, or this fixed default when that is empty.
        String defaultName = "示例好店";
        LocalAgentBean localAgent = mOperation.getLocalAgent();
        if (localAgent != null && !StringUtils.isEmpty(localAgent.getName())) {
            // Elapsed whole minutes by integer division, e.g. 299 999 ms gives 4 and passes, while
            // 360 000 ms gives 6 and fails.
            Long time = (System.currentTimeMillis() - localAgent.getTimestamp()) / 1000 / 60;
            if (time <= 5 && UserOperation.getInstance().isUserLogin() && shareModel.getShareInfoUserId()
                    .equals(UserOperation.getInstance().getUserId())) {
                mAgentMallTxt.setText(localAgent.getName());
            } else {
                // When the local branch is skipped but the share user id still equals the current
                // user id, the cache is overwritten with a new LocalAgentBean; the title shown is
                // the same in both branches.
                if (shareModel.getShareInfoUserId()
                        .equals(UserOperation.getInstance().getUserId())) {
                    localAgent = new LocalAgentBean();
                    mOperation.setLocalAgent(localAgent);
                    mAgentMallTxt.setText(
                            !TextUtils.isEmpty(agentBean.getUserName()) ? agentBean.getUserName() :
                                    defaultName);
                } else {
                    mAgentMallTxt.setText(
                            !TextUtils.isEmpty(agentBean.getUserName()) ? agentBean.getUserName() :
                                    defaultName);
                }
            }
        } else {
            mAgentMallTxt.setText(!TextUtils.isEmpty(agentBean.getUserName()) ? agentBean.getUserName() :
                    defaultName);
        }
        // The listener hears of the agent only after the title and image are set.
        if (mChangeAgentListener != null) {
            mChangeAgentListener.onChangeAgentUser(agentBean);
        }
        // Re-applies the navigation visibility rule after binding.
        isShowMyShop();
    }

    @Override
    public void onHideOwnerInfo() {
        setVisibility(GONE);
    }

    @Override
    public void onHideInputDialog() {
        if (dialog != null) {
            dialog.closeSelf();
        }
    }

    @Override
    public void setNickName(String nickName) {
        // Caches the nickname with the current time so onBindOwnerInfo can prefer it for 5
        // minutes; the cache is written for any user, but the title changes at once only when the
        // logged-in user owns the shared shop.
        LocalAgentBean bean = new LocalAgentBean();
        bean.setName(nickName);
        bean.setTimestamp(System.currentTimeMillis());
        mOperation.setLocalAgent(bean);
        String userId = shareModel.getShareInfoUserId();
        if (UserOperation.getInstance().isUserLogin() && userId.equals(UserOperation.getInstance().getUserId())) {
            mAgentMallTxt.setText(nickName);
        }
    }

    /**
     * Fetches and decodes the image through Fresco's pipeline with this view as caller context and
     * sets the result as the target's background. The callbacks run on the UI thread through the
     * immediate executor, so the view can be touched there; a failed load is ignored and the old
     * background stays.
     */
    public void downLoad(String url, final View view) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, this);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                // Fresco may release this bitmap once the callback returns; a null or recycled
                // bitmap leaves the background unchanged.
                if (bitmap != null && !bitmap.isRecycled()) {
                    view.setBackgroundDrawable(
                            new BitmapDrawable(Utils.fromFresco(bitmap)));
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
