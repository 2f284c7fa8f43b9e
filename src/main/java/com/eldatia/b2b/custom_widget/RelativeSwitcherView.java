/*
 * Rotates a list of notices in a ViewSwitcher, sliding each new one up from below every 5 seconds.
 * setGonGaoList stores the list, resets the position and fills the first notice. startAnim
 * schedules a runnable that advances the index modulo the list size and re-posts itself while
 * there is more than one notice. stopAnim and detaching from the window remove that runnable. Each
 * notice is written into the switcher's hidden child and then shown with showNext. A click reports
 * the notice at the current index to the listener, or null when the list is empty.
 */
package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.torsanix.model.interface_entity.INoticeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告切换控件
 */
public class RelativeSwitcherView extends ViewSwitcher implements ViewSwitcher.ViewFactory, View.OnClickListener {
    private boolean isAutoChangeLine;//是否自动换行
    /**
     * -1 means keep the layout's text colour; any other value goes to TextView.setTextColor as a
     * colour value.
     */
    private int textColorId = -1;
    /**
     * Position of the notice currently shown; reset to 0 whenever a new list is set.
     */
    private int index;
    private List<? extends INoticeBean> arrays;
    /**
     * List size captured in setGonGaoList; the rotation runnable and startAnim rely on it.
     */
    private int size;

    public RelativeSwitcherView(Context context) {
        super(context);
        init();
    }

    public RelativeSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        index = 0;
        arrays = new ArrayList<>();
        this.setFactory(this);
        this.setInAnimation(animIn());
        this.setOutAnimation(animOut());
        this.setOnClickListener(this);
    }

    /**
     * 这里处理所有点击事件
     */
    @Override
    public void onClick(View v) {
        if (null != mListener) {
            INoticeBean bean = null;
            if (null != arrays && arrays.size() > 0)
                bean = arrays.get(index);
            mListener.clickWhich(bean);
        }
    }

    public interface OnNoticeClickListener {
        void clickWhich(INoticeBean gongGaoInfoBean);
    }

    private OnNoticeClickListener mListener;

    @Override
    public View makeView() {
        // ViewSwitcher calls this when the factory is set, creating its two children. Each child
        // comes from the layout holding iv_hot and tv_content.
        View view = View.inflate(getContext(), R.layout.layout_relative_switcher, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * 从下方向上进入的动画
     */
    private Animation animIn() {
        // Enters from one full height below its final place (Y delta 1) up to 0 in 200ms at
        // constant speed.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, -0);
        translateAnimation.setDuration(200);
        translateAnimation.setInterpolator(new LinearInterpolator());
        return translateAnimation;
    }

    private Animation animOut() {
        // Exits from its place to one full height above (Y delta -1), in step with the entering
        // view.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(200);
        translateAnimation.setInterpolator(new LinearInterpolator());
        return translateAnimation;
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With one notice or none, nothing switches and the runnable stops re-posting itself.
            // With 3 notices, index 2 advances to 3 % 3 = 0 and wraps to the first.
            if (size > 1) {
                index++;
                index = index % size;
                // The list reference is held as passed in, so its current length is checked before
                // reading.
                if (null != arrays && arrays.size() > index)
                    setDataForView(arrays.get(index));
                RelativeSwitcherView.this.postDelayed(this, 5000);//5秒后切换下一条
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Removing the pending callback ends the self-repeating rotation once the view leaves
            // the window.
            RelativeSwitcherView.this.removeCallbacks(runnable);
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener listener) {
        this.mListener = listener;
    }

    public void setGonGaoList(List<? extends INoticeBean> texts) {
        // Cancels any pending switch before replacing the list; rotation is not restarted here, so
        // callers invoke startAnim afterwards.
        RelativeSwitcherView.this.removeCallbacks(runnable);
        index = 0;
        size = texts == null ? 0 : texts.size();
        arrays = texts;
        if (size > 0) {
            setDataForView(texts.get(index));
        } else {
            // A null notice is ignored by setDataForView, so the previously shown content stays in
            // place.
            setDataForView(null);
        }
    }

    public void setGonGaoList(List<? extends INoticeBean> texts, boolean isAutoChangeLine) {
        this.isAutoChangeLine = isAutoChangeLine;
        setGonGaoList(texts);
    }

    public void setGonGaoList(List<? extends INoticeBean> texts, int textColorId) {
        this.textColorId = textColorId;
        setGonGaoList(texts);
    }

    public void setGonGaoList(List<? extends INoticeBean> texts, boolean isAutoChangeLine, int textColorId) {
        this.isAutoChangeLine = isAutoChangeLine;
        this.textColorId = textColorId;
        setGonGaoList(texts);
    }

    public void stopAnim() {
        this.removeCallbacks(runnable);
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        if (size > 0) {
            // Removing first keeps repeated startAnim calls from running two rotation loops at
            // once.
            RelativeSwitcherView.this.removeCallbacks(runnable);
            RelativeSwitcherView.this.postDelayed(runnable, 5000);//5秒后切换下一条
        }
    }


    private void setDataForView(INoticeBean indBean) {
        if (null != indBean) {
            // getNextView is the hidden child, so it is filled before showNext animates it in.
            ViewGroup viewGroup = (ViewGroup) getNextView();
            SimpleDraweeView iv_hot = (SimpleDraweeView) viewGroup.findViewById(R.id.iv_hot);
            TextView tv_content = (TextView) viewGroup.findViewById(R.id.tv_content);
            tv_content.setText(indBean.getNoticeTitle());
            if (isAutoChangeLine)
                tv_content.setSingleLine(false);
            if (-1 != textColorId)
                tv_content.setTextColor(textColorId);
            iv_hot.setImageURI(indBean.getNoticeLeftIcon());
            this.showNext();
        }
    }
}
