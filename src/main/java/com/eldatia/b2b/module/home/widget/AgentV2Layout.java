/*
 * A home-screen header view shows a mall owner's avatar and name, a banner carousel, and buttons
 * to switch malls or share the current one. Construction inflates the layout, wires the clicks,
 * creates an AgentPresenter with this view as its callback target and at once asks it for agent
 * info. The presenter answers through the IAgentView callbacks such as onBindOwnerInfo and
 * setNickName, while the host pushes banner and styling data in through onBindBannerInfo and
 * onBindColorPrepare. The ShareModel's sharer id, compared with the logged-in user id, decides
 * which switch button is visible, which name is shown and which share options are offered.
 */
package com.eldatia.b2b.module.home.widget;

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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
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
import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.business.LocalAgentInfoOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.InputPhoneDialog;
import com.eldatia.b2b.module.frame.model.ShareModel;
import com.eldatia.b2b.module.home.presenter.AgentPresenter;
import com.eldatia.b2b.module.home.view.IAgentView;
import com.eldatia.b2b.shareSdk.widget_dialog.FreePdcShareDialog;
import com.eldatia.b2b.utils.ActivityListener;
import com.eldatia.b2b.utils.BannerImageV2HolderView;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.LocalAgentBean;
import com.torsanix.model.home_entity.ActivityBean;
import com.torsanix.model.home_entity.AgentBean;
import com.torsanix.model.home_entity.HomeV2Bean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AgentV2Layout extends BgRelativeLayout implements IAgentView, View.OnClickListener, PlatformActionListener {

    private SimpleImageView mOwnerImage;
    private TextView mAgentMallTxt, mShareMallTxt, mMoveToFriendTv, mMoveToOwnTv;
    private BgFrameLayout mBtnContainerFl;
    private AgentPresenter mPresenter;
    private FreePdcShareDialog mShareDialog;
    /**
     * Holds the owner info most recently passed to onBindOwnerInfo.
     */
    AgentBean.AgentInfo mAgentInfo;

    /**
     * Source of the sharer user id that isShowMyShop, onBindOwnerInfo, setNickName and the
     * owner-name click compare with the logged-in user id.
     */
    ShareModel shareModel = new ShareModel();

    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private Dialog mLoadingDialog;
    /**
     * Keeps the last phone-input dialog so that onHideInputDialog can close it once owner info has
     * been bound.
     */
    private InputPhoneDialog dialog;

    /**
     * The banner receives this list instance in setListener, and the item-click handler indexes
     * into it by position; onBindBannerInfo clears and refills this same instance instead of
     * reassigning the field.
     */
    private List<ActivityBean> mAdvertBeans;
    public BgConvenientBanner mBannerView;

    public AgentPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * All three constructors end in initLayout, so the view is set up the same way whether it is
     * built in code or inflated from XML.
     */
    public AgentV2Layout(Context context) {
        super(context);
        initLayout();
    }

    private SimpleDraweeView mSvShareIcon;

    public AgentV2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public AgentV2Layout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    /**
     * Set by the host through setChangeAgentListener and called at the end of each
     * onBindOwnerInfo.
     */
    private ChangeAgentListener mChangeAgentListener;

    /**
     * Local cache of an agent name and the time it was saved; setNickName writes it and
     * onBindOwnerInfo reads or clears it.
     */
    private LocalAgentInfoOperation mOperation;

    /**
     * Order matters here: mAdvertBeans must exist before setListener hands it to the banner, every
     * view must be found before setListener and isShowMyShop touch them, and the presenter must
     * exist before getAgentInfo runs at the end.
     */
    private void initLayout() {
        mOperation = new LocalAgentInfoOperation();
        mShareDialog = new FreePdcShareDialog(getContext());
        mAdvertBeans = new ArrayList<>();
        inflate(getContext(), R.layout.layout_agent, this);

        mBannerView = (BgConvenientBanner) findViewById(R.id.convenientBanner);
        mBannerView.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
        mBannerView.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // The banner's height is half the display width, e.g. 1080 px wide gives 540 px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (UIHelper.getDisplayWidth() * 0.5f));
        mBannerView.setLayoutParams(lp);

        mOwnerImage = (SimpleImageView) findViewById(R.id.img_owner_icon);

        LayoutParams ownerIconLp = (LayoutParams) mOwnerImage.getLayoutParams();
        // The avatar's side is display width / 5.4, e.g. 1080 / 5.4 = 200 px. The top margin is
        // that side divided by three with integer division and negated, e.g. -200 / 3 = -66 px,
        // which moves the avatar upward by that amount.
        ownerIconLp.topMargin = -(int) (UIHelper.getDisplayWidth() / 5.4f) / 3;
        ownerIconLp.width = ownerIconLp.height = (int) (UIHelper.getDisplayWidth() / 5.4f);

        mAgentMallTxt = (TextView) findViewById(R.id.txt_owner_mobile_mall);
        mMoveToFriendTv = (TextView) findViewById(R.id.tv_goto_friend);
        mMoveToOwnTv = (TextView) findViewById(R.id.tv_goto_own);
        mShareMallTxt = (TextView) findViewById(R.id.txt_share_mall);
        mSvShareIcon = (SimpleDraweeView) findViewById(R.id.sv_share_icon);
        mBtnContainerFl = (BgFrameLayout) findViewById(R.id.frame_container);
        setListener();
        mPresenter = new AgentPresenter(getContext(), this);
        setBackgroundColor(Color.WHITE);
        getAgentInfo();
    }

    /**
     * Button visibility is refreshed from the current login state first. The presenter's
     * show-loading flag is cleared only for this request and then set back to true, so later
     * presenter calls keep the default.
     */
    public void getAgentInfo() {
        isShowMyShop();
        if (mPresenter != null) {
            mPresenter.setmIsShowLoading(false);
            mPresenter.getAgentInfo();
            mPresenter.setmIsShowLoading(true);
        }
    }

    /**
     * mPresenter is assigned in initLayout, so it is set whenever this public method can be
     * called.
     */
    public void setIsShowLoading(boolean mIsShowLoading) {
        mPresenter.setmIsShowLoading(mIsShowLoading);
    }

    /**
     * Not logged in, or logged in as user type 0, or viewing one's own mall: the go-to-friend
     * button is shown. Logged in and viewing someone else's mall: the go-to-own button is shown.
     * The hidden one is INVISIBLE rather than GONE, so it still takes up its space. When a user is
     * logged in, getShareInfoUserId must not return null, because equals is called on it.
     */
    private void isShowMyShop(){
        String shareUserId = shareModel.getShareInfoUserId();// 分享人Id

        if (UserOperation.getInstance().isUserLogin()) {
            if (UserOperation.getInstance().getUserInfo().getUserType() == 0 ||
                    shareUserId.equals(UserOperation.getInstance().getUserId())) {
                // 游客和当前人的商城，显示回到好友列表
                mMoveToFriendTv.setVisibility(View.VISIBLE);
                mMoveToOwnTv.setVisibility(View.INVISIBLE);
            } else {
                // 其他情况（登录且商城非自己的），显示回到自己列表
                mMoveToFriendTv.setVisibility(View.INVISIBLE);
                mMoveToOwnTv.setVisibility(View.VISIBLE);
            }
        } else {
            mMoveToFriendTv.setVisibility(View.VISIBLE);
            mMoveToOwnTv.setVisibility(View.INVISIBLE);
        }
    }

    private void setListener() {
        mBannerView.setPages(new CBViewHolderCreator<BannerImageV2HolderView>() {
            @Override
            public BannerImageV2HolderView createHolder() {
                BannerImageV2HolderView bannerImageHolderView = new BannerImageV2HolderView();
                // Each page holder is sized to 0.52 of the display width, e.g. 1080 * 0.52 =
                // 561.6, truncated to 561 px.
                bannerImageHolderView.setHeight((int) (UIHelper.getDisplayWidth()*0.52f));
                return bannerImageHolderView;
            }
        }, mAdvertBeans);
        mBannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The click position indexes mAdvertBeans directly, so the banner's pages must
                // match this list one to one. An empty list makes the click do nothing.
                if (!ListUtils.isEmpty(mAdvertBeans)) {
                    ActivityBean bean = mAdvertBeans.get(position);
                    new ActivityListener(getContext(), bean).onClick(view);
                }
            }
        });
        // All five views route to onClick, which branches on the view id.
        mMoveToFriendTv.setOnClickListener(this);
        mShareMallTxt.setOnClickListener(this);
        mSvShareIcon.setOnClickListener(this);
        mMoveToOwnTv.setOnClickListener(this);
        mAgentMallTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goto_friend:
                // A new dialog replaces the field on each tap. The phone number the user enters
                // goes to the presenter, which looks up that agent; a match comes back through
                // onBindOwnerInfo, which closes this dialog.
                dialog = new InputPhoneDialog(getContext(), new InputPhoneDialog.IPhoneDialogCallback() {
                    @Override
                    public void sendEvent(String content) {
                        mPresenter.getAgentInfoByPhone(content);
                    }
                });
                dialog.show();
                break;
            case R.id.sv_share_icon:
            case R.id.txt_share_mall:
                // The share icon and the share text take the same path. If the presenter has no
                // share info yet, or that info has no data, the agent info is fetched again
                // without a loading dialog and nothing is shared on this tap.
                AgentBean shareInfo = mPresenter.getShareInfo();
                if (shareInfo != null) {
                    AgentBean.AgentInfo shareInfoData = shareInfo.getData();
                    if (shareInfo.getData() != null) {
                        ShareModel shareModel = new ShareModel();
                        String shareUserId = shareModel.getShareInfoUserId();// 分享人Id
                        // 登录了以后，判断用户类型
                        boolean isDevUser = false;
                        if (UserOperation.getInstance().isUserLogin()) {
                            int userType = UserOperation.getInstance().getUserInfo().getUserType();
                            // Trace: a logged-in user of type 1 viewing their own mall, with
                            // getIsHaveDevpShare equal to "0", gets showShareType and isDevUser =
                            // true. User type 0 passes the outer test but fails userType == 1, so
                            // the share type is hidden. Every other case also hides it.
                            if (userType == 0 ||
                                    shareUserId.equals(UserOperation.getInstance().getUserId())) {
                                // 游客和当前人的商城，本人
                                if (userType == 1 && "0".equals(shareInfoData.getIsHaveDevpShare())) {
                                    isDevUser = true;
                                    mShareDialog.showShareType();
                                } else {
                                    mShareDialog.hideShareType();
                                }
                            } else {
                                mShareDialog.hideShareType();
                            }
                        } else {
                            mShareDialog.hideShareType();
                        }
                        // Passing this as the listener makes onComplete, onError and onCancel
                        // report the outcome of the share.
                        mShareDialog.shareByType(shareInfoData, this, isDevUser);
                    } else {
                        mPresenter.setmIsShowLoading(false);
                        mPresenter.getAgentInfo();
                        mPresenter.setmIsShowLoading(true);
                    }
                } else {
                    mPresenter.setmIsShowLoading(false);
                    mPresenter.getAgentInfo();
                    mPresenter.setmIsShowLoading(true);
                }
                break;
            case R.id.tv_goto_own:
                // Reloads the header with the logged-in user's own mall, looked up by user id.
                mPresenter.getAgentInfoByUserId(UserOperation.getInstance().getUserId());
                break;
            case R.id.txt_owner_mobile_mall:
                if (UserOperation.getInstance().isUserLogin()) {
                    UserOperation.getInstance().getUserId().equals(shareModel.getShareInfoUserId());
                }
                break;
            default:
                break;
        }
    }

    public void setChangeAgentListener(ChangeAgentListener changeAgentListener) {
        mChangeAgentListener = changeAgentListener;
    }

    /**
     * 创建一个进度对话框
     */
    private Dialog createProgressDialog() {
        // The dialog adds no dimming behind itself (dimAmount 0) and cannot be dismissed by
        // touching outside it.
        Dialog loadingDialog = new Dialog(getContext(), R.style.ProgressDialogStyle);
        loadingDialog.setContentView(R.layout.dialog_myprogress);
        loadingDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
        params.dimAmount = 0.0f;
        loadingDialog.getWindow().setAttributes(params);

        return loadingDialog;
    }

    @Override
    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = createProgressDialog();
        }
        ProgressBar mProgressBar = (ProgressBar) mLoadingDialog.findViewById(R.id.load);
        mProgressBar.setVisibility(VISIBLE);
        // The dialog is shown only while this view's window has focus. Otherwise the progress bar
        // is made visible, but the dialog stays hidden until a later call.
        if (hasWindowFocus()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Does nothing if the dialog was never created or is not currently showing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            ProgressBar mProgressBar = (ProgressBar) mLoadingDialog.findViewById(R.id.load);
            mProgressBar.setVisibility(INVISIBLE);
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void showPageLoadingView() {

    }

    @Override
    public void showErrorTextOnly(String msg) {

    }

    @Override
    public void showEmpty(String msg) {

    }

    @Override
    public void onServerError(int code, String msg) {

    }

    @Override
    public void onNetworkWithDataError() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void showTopTipView() {

    }

    @Override
    public void hideTopTipView() {

    }

    @Override
    public void showPageLoadingView(boolean isBackGroundClick) {

    }

    @Override
    public void hidePageLoadingView() {

    }

    @Override
    public void hasContentWhenNetWorkError(boolean isOpen) {

    }

    @Override
    public void close() {

    }

    @Override
    public void hideLoadErrorView() {

    }


    /**
     * A null banner leaves everything unchanged. The background image is used only when the flag
     * is "1" and the URL is non-empty, and in that case the bottom line is hidden. Otherwise the
     * background is white and the line is shown. After that the page list is refilled and
     * auto-scrolling restarts every 5000 ms, i.e. 5 seconds.
     */
    public void onBindBannerInfo(HomeV2Bean.Banner banner) {
        if(null==banner) return;
        if("1".equals(banner.getUseImgFlag()) && !TextUtils.isEmpty(banner.getBackgroundImg())) {
            setImageUri(banner.getBackgroundImg());
            findViewById(R.id.bottom_line).setVisibility(INVISIBLE);
        }else {
            this.setBackgroundColor(Color.WHITE);
            findViewById(R.id.bottom_line).setVisibility(VISIBLE);
        }
        mAdvertBeans.clear();
        mAdvertBeans.addAll(banner.getzData());
        mBannerView.notifyDataSetChanged();
        mBannerView.startTurning(5000);
    }

    /**
     * Each image is applied only when its URL is non-empty. Color.parseColor throws on a null or
     * malformed value. The single catch then skips the remaining lines, so if the title color is
     * bad, none of the four colors change.
     */
    public void onBindColorPrepare(HomeV2Bean.MobileMallInfo mobileMallBean) {
        if(null==mobileMallBean) return;
        if(!TextUtils.isEmpty(mobileMallBean.getShareIcon())) {
            mSvShareIcon.setImageURI(mobileMallBean.getShareIcon());
        }
        if(!TextUtils.isEmpty(mobileMallBean.getEnterBg())) {
            mBtnContainerFl.setImageUri(mobileMallBean.getEnterBg());
        }
        if(!TextUtils.isEmpty(mobileMallBean.getIconBg())) {
            // The downloaded bitmap becomes the avatar view's background, separate from the image
            // that onBindOwnerInfo sets on the same view.
            downLoad(mobileMallBean.getIconBg(), mOwnerImage);
        }
        try {
            mAgentMallTxt.setTextColor(Color.parseColor(mobileMallBean.getTitleColor()));
            mMoveToFriendTv.setTextColor(Color.parseColor(mobileMallBean.getEnterColor()));
            mMoveToOwnTv.setTextColor(Color.parseColor(mobileMallBean.getEnterColor()));
            mShareMallTxt.setTextColor(Color.parseColor(mobileMallBean.getShareColor()));
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBindOwnerInfo(AgentBean.AgentInfo data) {
        setVisibility(VISIBLE);
        onHideInputDialog();
        mAgentInfo = data;
        if (!StringUtils.isEmpty(data.getHeadLogo())) {
            mOwnerImage.setImageUri(UrlUtil.wrapHttpURL(data.getHeadLogo()));
        } else {
            mOwnerImage.setImageResource(R.drawable.home_head_in);
        }
        String agentName = "示例店铺";

        // With no cached entry, or a cached entry with an empty name, the server's user name is
        // used, or the fixed fallback name if that is empty.
        LocalAgentBean localAgentBean = mOperation.getLocalAgent();// 取本地经销商缓存
        if (localAgentBean==null || StringUtils.isEmpty(localAgentBean.getName())) {
            // 本地不存在经销商的信息
            if (!TextUtils.isEmpty(data.getUserName())) {
                mAgentMallTxt.setText(data.getUserName());
            } else {
                mAgentMallTxt.setText(agentName);
            }
        } else {
            // 本地存在经销商信息，但判断是否过期
            long distance = (System.currentTimeMillis() - localAgentBean.getTimestamp()) / (60 * 1000);
            if (Long.valueOf(distance) <= 5 && UserOperation.getInstance().isUserLogin()
                    && shareModel.getShareInfoUserId().equals(UserOperation.getInstance().getUserId())) {
                /**
                 *  本地缓存小于5分钟，直接使用缓存的昵称。登录，且当前商城供销商等于登录用户（说明进入的是自己的店铺）才使用缓存
                 */
                mAgentMallTxt.setText(localAgentBean.getName());
            } else if (shareModel.getShareInfoUserId().equals(UserOperation.getInstance().getUserId())) {
                /**
                 *  进入的是自己的店铺但不能使用缓存时，清除本地缓存
                 */
                mOperation.setLocalAgent(new LocalAgentBean());
                if(!TextUtils.isEmpty(data.getUserName())) {
                    mAgentMallTxt.setText(data.getUserName());
                }else {
                    mAgentMallTxt.setText(agentName);
                }
            }else {
                // Viewing another user's mall shows the server name and leaves the cache as it is.
                if(!TextUtils.isEmpty(data.getUserName())) {
                    mAgentMallTxt.setText(data.getUserName());
                }else {
                    mAgentMallTxt.setText(agentName);
                }
            }
        }

        // The listener is told about the owner only after the name is set, and isShowMyShop runs
        // last so the buttons reflect this owner.
        if (mChangeAgentListener != null) {
            mChangeAgentListener.onChangeAgentUser(data);
        }
        isShowMyShop();
    }

    @Override
    public void onHideOwnerInfo() {
        // GONE also removes the header's space from the parent layout.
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
        // Saving the current time starts the 5-minute window that onBindOwnerInfo checks. The
        // label changes only when the logged-in user is viewing their own mall.
        LocalAgentBean agentBean = new LocalAgentBean();
        agentBean.setName(nickName);
        agentBean.setTimestamp(System.currentTimeMillis());
        mOperation.setLocalAgent(agentBean);
        String shareUserId = shareModel.getShareInfoUserId();
        if (UserOperation.getInstance().isUserLogin()) {
            if (shareUserId.equals(UserOperation.getInstance().getUserId())) {
                mAgentMallTxt.setText(nickName);
            }
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The share callbacks show their toast with the application context, not this view's
        // context.
        ToastUtils.show(ApplicationHelper.getInstance().getContext(), "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The throwable's message is appended to the failure toast.
        ToastUtils.show(ApplicationHelper.getInstance().getContext(), "分享失败" + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.show(ApplicationHelper.getInstance().getContext(), "取消分享");
    }

    public interface ChangeAgentListener {
        void onChangeAgentUser(AgentBean.AgentInfo agentInfo);
    }

    public void downLoad(String URL, final View view) {
        // Progressive rendering is enabled on the request, and the pipeline is asked for a decoded
        // image with this view as the caller context.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(URL))
                .setProgressiveRenderingEnabled(true)
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        // Results are delivered on the UI thread through UiThreadImmediateExecutorService, so
        // setting the background here needs no extra thread switch.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // A null or already recycled bitmap is ignored, leaving the view's current
                // background in place.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                view.setBackgroundDrawable(new BitmapDrawable(Utils.fromFresco(bitmap)));
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());

    }
}
