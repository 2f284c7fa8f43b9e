/*
 * Horizontal header widget that shows the current shop owner's avatar and a share button, and
 * serves as the IAgentView for an AgentPresenter it creates itself. Construction inflates
 * layout_head_agent, wires click handling and at once requests agent info without the loading
 * display. Results come back through onBindOwnerInfo, which updates the avatar and notifies an
 * optional ChangeAgentListener, and through setNickName, which stores the nickname locally. Clicks
 * lead to login, personal info, a switch-to-own-shop prompt or the share dialog, depending on
 * login state and who owns the shown shop. ShareSDK outcomes are reported as toasts, and many
 * page-state callbacks are left empty.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.business.LocalAgentInfoOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.InputPhoneDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.frame.model.ShareModel;
import com.eldatia.b2b.module.home.presenter.AgentPresenter;
import com.eldatia.b2b.module.home.view.IAgentView;
import com.eldatia.b2b.module.home.widget.SimpleListDrawableView;
import com.eldatia.b2b.module.personal_center.activity.PersonalInfoActivity;
import com.eldatia.b2b.shareSdk.widget_dialog.FreePdcShareDialog;
import com.torsanix.model.common_entity.LocalAgentBean;
import com.torsanix.model.home_entity.AgentBean;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;

public class HeadAgentLayout extends LinearLayout implements IAgentView, View.OnClickListener, PlatformActionListener
{

    private SimpleDraweeView       mOwnerImage;
    /**
     * The phone input dialog is created on first use and reused; its callback looks up an agent by
     * the phone number entered.
     */
    private InputPhoneDialog       dialog;
    private AgentPresenter         mPresenter;
    private ChangeAgentListener    mChangeAgentListener;
    private FreePdcShareDialog         mShareDialog;
    private SimpleListDrawableView mSvShareIcon;
    /**
     * This prompt is built once, with the nickname read at that moment, so its message text stays
     * the same on later shows.
     */
    private TipDialog              mGoOwnDialog;
    private Dialog                 mLoadingDialog;

    //ShareModel对象
    ShareModel shareModel     = new ShareModel();
    /**
     * Local store for the agent record that setNickName writes.
     */
    private LocalAgentInfoOperation mOperation;

    public HeadAgentLayout(Context context)
    {
        super(context);
        initLayout();
    }


    public HeadAgentLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initLayout();
    }

    public HeadAgentLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Returns the presenter created in initLayout, which is non-null after any constructor has
     * run.
     */
    public AgentPresenter getPresenter()
    {
        return mPresenter;
    }

    /**
     * Order matters: the views must be inflated and found before setListener attaches to them, and
     * the presenter must exist before getAgentInfo, which does nothing while it is null.
     */
    private void initLayout()
    {
        this.setOrientation(LinearLayout.HORIZONTAL);
        mOperation = new LocalAgentInfoOperation();
        mShareDialog = new FreePdcShareDialog(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.layout_head_agent, this);
        mOwnerImage = (SimpleDraweeView) findViewById(R.id.img_owner_icon);
        mSvShareIcon = (SimpleListDrawableView) findViewById(R.id.sv_share_icon);
        setListener();
        mPresenter = new AgentPresenter(getContext(), this);
        getAgentInfo();
    }

    public void getAgentInfo()
    {
        if (mPresenter != null)
        {
            // The loading display is switched off for this request and set back to true right
            // after the call, so the presenter's flag ends at true for later requests.
            mPresenter.setmIsShowLoading(false);
            mPresenter.getAgentInfo();
            mPresenter.setmIsShowLoading(true);
        }
    }

    public void setIsShowLoading(boolean isShowLoading)
    {
        // There is no null check here; every constructor runs initLayout, which sets mPresenter.
        mPresenter.setmIsShowLoading(isShowLoading);
    }

    private void setListener()
    {
        mOwnerImage.setOnClickListener(this);
        mSvShareIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_goto_friend:
                // The dialog is built lazily on the first tap and the same instance is shown on
                // every later tap.
                if (dialog == null)
                {
                    dialog = new InputPhoneDialog(getContext(), new InputPhoneDialog.IPhoneDialogCallback()
                    {
                        @Override
                        public void sendEvent(String phone)
                        {
                            mPresenter.getAgentInfoByPhone(phone);
                        }
                    });
                }
                dialog.show();
                break;
            case R.id.tv_goto_own:
                mPresenter.getAgentInfoByUserId(UserOperation.getInstance().getUserId());
                break;
            case R.id.img_owner_icon:
                // A logged-out user is sent to login and the handler returns, so the ownership
                // check below only runs for a logged-in user.
                if (!UserOperation.getInstance().isUserLogin())
                {
                    LoginActivity.startMe(getContext());
                    return;
                }
                String shareUserId = shareModel.getShareInfoUserId();
                // If the shown shop belongs to the current user (ids compared ignoring case), the
                // avatar opens personal info; otherwise the user is asked whether to switch to
                // their own shop.
                if (UserOperation.getInstance().getUserId().equalsIgnoreCase(shareUserId))
                {
                    PersonalInfoActivity.startMe(getContext());
                } else
                {
                    if (mGoOwnDialog == null)
                    {
                        mGoOwnDialog = new TipDialog(getContext());
                        mGoOwnDialog.hideTitleText();
                        String str = shareModel.getUserNickName();
                        mGoOwnDialog.setMessage("您当前在" + str + "商城是否进入个人商城");
                        mGoOwnDialog.setLeftBtnText("暂不");
                        mGoOwnDialog.setRightBtnText("确定");
                        mGoOwnDialog.setOnCancelListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                mGoOwnDialog.dismiss();
                            }
                        });
                        mGoOwnDialog.setOnSureListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Here the flag is set to true for this request and to false
                                // afterwards, the reverse of getAgentInfo; the prompt is dismissed
                                // later, in onBindOwnerInfo.
                                mPresenter.setmIsShowLoading(true);
                                mPresenter.getAgentInfoByUserId(UserOperation.getInstance().getUserId());
                                mPresenter.setmIsShowLoading(false);
                            }
                        });
                    }
                    mGoOwnDialog.show();
                }
                break;
            case R.id.txt_share_mall:
            case R.id.sv_share_icon:
                // Worked cases: logged out → hideShareType; user type 0 → hideShareType, because
                // the inner check needs type 1; type 1 on their own shop with IsHaveDevpShare "0"
                // → showShareType and showWithDevpShare true; type 1 on someone else's shop →
                // hideShareType.
                boolean showWithDevpShare = false;
                // If no share info is cached yet, or it holds no data, the tap silently reloads
                // agent info instead of sharing, so sharing takes another tap.
                AgentBean agentBean = mPresenter.getShareInfo();
                if (agentBean != null)
                {
                    AgentBean.AgentInfo agentInfo = agentBean.getData();
                    if (agentBean.getData() != null)
                    {
                        String shareUserId1 = shareModel.getShareInfoUserId();
                        if (UserOperation.getInstance().isUserLogin())
                        {

                            int user = UserOperation.getInstance().getUserInfo().getUserType();

                            if (user == 0 || shareUserId1
                                    .equals(UserOperation.getInstance().getUserId()))
                            {
                                if (user == 1 && "0".equals(agentInfo.getIsHaveDevpShare()))
                                {
                                    mShareDialog.showShareType();
                                    showWithDevpShare = true;
                                } else
                                {
                                    mShareDialog.hideShareType();
                                }
                            } else
                            {
                                mShareDialog.hideShareType();
                            }
                        } else
                        {
                            mShareDialog.hideShareType();
                        }
                        // This layout is passed as the PlatformActionListener, so share outcomes
                        // arrive in onComplete, onError or onCancel.
                        mShareDialog.shareByType(agentInfo, this, showWithDevpShare);
                    } else
                    {
                        mPresenter.setmIsShowLoading(false);
                        mPresenter.getAgentInfo();
                        mPresenter.setmIsShowLoading(true);
                    }
                } else
                {
                    mPresenter.setmIsShowLoading(false);
                    mPresenter.getAgentInfo();
                    mPresenter.setmIsShowLoading(true);
                }
                break;
        }
    }

    public void setChangeAgentListener(ChangeAgentListener listener)
    {
        mChangeAgentListener = listener;
    }

    @Override
    public void close()
    {

    }

    @Override
    public void showPageLoadingView()
    {

    }

    @Override
    public void showPageLoadingView(boolean alpha)
    {

    }

    @Override
    public void onNetworkWithDataError()
    {

    }

    @Override
    public void onLoadError()
    {

    }

    @Override
    public void onNetworkError()
    {

    }

    @Override
    public void showEmpty(String emptyText)
    {

    }

    @Override
    public void hidePageLoadingView()
    {

    }

    @Override
    public void showErrorTextOnly(String message)
    {

    }

    @Override
    public void showToast(String string)
    {
        ToastUtils.show(getContext(), string);
    }

    @Override
    public void hideLoadErrorView()
    {

    }

    @Override
    public void hasContentWhenNetWorkError(boolean isLoadMore)
    {

    }

    @Override
    public void onServerError(int statusCode, String responseString)
    {

    }

    /**
     * The host implements this to react when a new agent's info has been bound to the header.
     */
    public interface ChangeAgentListener
    {
        void onChangeAgentUser(AgentBean.AgentInfo agentInfo);
    }

    /**
     * Builds a progress dialog that a touch outside cannot close, with dimAmount 0 so the screen
     * behind is not darkened.
     */
    private Dialog createProgressDialog()
    {
        mLoadingDialog = new Dialog(getContext(), R.style.ProgressDialogStyle);
        mLoadingDialog.setContentView(R.layout.dialog_myprogress);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = mLoadingDialog.getWindow().getAttributes();
        params.dimAmount = 0f;
        mLoadingDialog.getWindow().setAttributes(params);
        return mLoadingDialog;
    }

    @Override
    public void showLoadingDialog()
    {
        if (mLoadingDialog == null)
        {
            mLoadingDialog = createProgressDialog();
        }
        ProgressBar pb = ((ProgressBar) mLoadingDialog.findViewById(R.id.load));
        pb.setVisibility(VISIBLE);

        // Dialog.show is called only while this view's window has focus; otherwise only the
        // progress bar's visibility is set and nothing appears.
        if (HeadAgentLayout.this.hasWindowFocus())
        {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog()
    {
        // Does nothing if the dialog was never created or is not showing; otherwise it hides the
        // bar and dismisses the dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
        {
            ProgressBar pb = ((ProgressBar) mLoadingDialog.findViewById(R.id.load));
            pb.setVisibility(INVISIBLE);
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onBindOwnerInfo(AgentBean.AgentInfo agentBean)
    {
        // Closes both the phone dialog and the switch-shop prompt once agent info is bound,
        // whichever one started the lookup.
        onHideInputDialog();
        if (mGoOwnDialog != null)
        {
            mGoOwnDialog.dismiss();
        }
        // The avatar is replaced only when the head logo is non-empty; otherwise the previous
        // image stays.
        if (!StringUtils.isEmpty(agentBean.getHeadLogo()))
        {
            mOwnerImage.setImageURI(UrlUtil.wrapHttpURL(agentBean.getHeadLogo()));
        }
        // The listener is optional; when set, it gets the same AgentInfo after the avatar update.
        if (mChangeAgentListener != null)
        {
            mChangeAgentListener.onChangeAgentUser(agentBean);
        }
    }

    @Override
    public void hideTopTipView()
    {

    }

    @Override
    public void onHideOwnerInfo()
    {
        // GONE hides the whole header and frees its layout space.
        setVisibility(View.GONE);
    }

    @Override
    public void onHideInputDialog()
    {
        if (dialog != null)
        {
            dialog.closeSelf();
        }
    }

    @Override
    public void setNickName(String nickName)
    {
        // Each call writes a new LocalAgentBean that holds only the nickname and the current time
        // in milliseconds.
        LocalAgentBean localAgentBean = new LocalAgentBean();
        localAgentBean.setName(nickName);
        localAgentBean.setTimestamp(System.currentTimeMillis());
        mOperation.setLocalAgent(localAgentBean);

    }

    /**
     * The ShareSDK callbacks show their toasts with the application context, not this view's
     * context.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap)
    {
        //分享成功后的回调
        ToastUtils.show(ApplicationHelper.getInstance().getContext(), "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable)
    {
        //分享失败后的回调
        ToastUtils.show(ApplicationHelper.getInstance().getContext(), "分享失败" + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i)
    {
        //取消分享后的回调
        ToastUtils.show(ApplicationHelper.getInstance().getContext(), "取消分享");
    }

    /**
     * The host must call this so the presenter's onDestroy runs; nothing in this layout calls it.
     */
    public void onDestroy()
    {
        if (mPresenter != null)
        {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void showTopTipView()
    {

    }
}
