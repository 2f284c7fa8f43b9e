/*
 * Holds one ListView or GridView row. The constructor inflates the layout and stores itself in the
 * root view's tag. get either creates a holder or pulls the existing one back out of a recycled
 * convertView. getView caches findViewById results in a SparseArray keyed by id, and the setters
 * all go through it, apply one change and return this, so a row can be bound in one chained
 * expression.
 */
package com.eldatia.b2b.base_adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.FrescoUtils;

/**
 * ListView / GridView 通用的 ViewHolder：缓存条目中查找过的控件，convertView 复用时一并复用
 */
public class ViewHolder {

    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;
    private int mPosition;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mContext = context;
        mPosition = position;
        mViews = new SparseArray<>();
        // attachToRoot is false because the ListView attaches the row itself. Passing parent still
        // lets the layout root's parameters be resolved against it.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空时新建，否则取出复用的 ViewHolder 并更新位置
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled convertView must carry the ViewHolder tag set by the constructor. Its cached
        // views still point into that same row, so only the position needs updating.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    /**
     * 按 id 查找控件，查过的缓存起来
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A missing id stores null, so the next call searches again instead of keeping the
            // miss.
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) view;
    }

    /**
     * 放入不在布局中的控件（如代码创建的），之后也能用 getView 取到
     */
    public void putView(int viewId, View view) {
        // A later put or lookup miss with the same id replaces this entry.
        mViews.put(viewId, view);
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    /**
     * 字号，单位 sp
     */
    public ViewHolder setTextSize(int viewId, float size) {
        TextView tv = getView(viewId);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // false hides with GONE, so the view also gives up its space. Use the int overload for
        // INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * visibility 为 View.VISIBLE / View.INVISIBLE / View.GONE
     */
    public ViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 用 Fresco 加载网络图片，控件须为 SimpleDraweeView
     */
    public ViewHolder setImageByUrl(int viewId, String url) {
        SimpleDraweeView view = getView(viewId);
        FrescoUtils.showThumb(url, view);
        return this;
    }

    /**
     * 按 width × height（px）缩小解码，节省内存
     */
    public ViewHolder setImageByUrl(int viewId, String url, int width, int height) {
        SimpleDraweeView view = getView(viewId);
        FrescoUtils.showThumb(url, view, width, height);
        return this;
    }

    /**
     * 加载中和失败时显示小尺寸占位图
     */
    public ViewHolder setImageByUrlSmallPlaceHolder(int viewId, String url) {
        SimpleDraweeView view = getView(viewId);
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // The hierarchy belongs to the view, so these placeholders stay on it when the row is
        // recycled and bound to other items.
        hierarchy.setPlaceholderImage(R.drawable.ic_small_default);
        hierarchy.setFailureImage(R.drawable.ic_small_default);
        FrescoUtils.showThumb(url, view);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
