/*
 * Turns the abstract getItemText into item views for the wheel. getItem checks the index, creates
 * a view only when no convertView is given, finds the TextView inside it, sets the text and then
 * applies the styling settings. Because styling runs on every bind, setters called later take
 * effect the next time an item is bound. A reused view keeps the layout it was created with.
 */
package com.torsanix.ui.wheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are texts. Each item is a plain TextView unless an item layout is set
 * with setItemResource; setItemTextResource then names the TextView inside that layout (0 means
 * the layout root is the TextView).
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /**
     * 不使用布局，直接创建TextView
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /**
     * Text resource value meaning the item view itself is the TextView.
     */
    protected static final int NO_RESOURCE = 0;

    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    /**
     * 默认文字大小，单位sp
     */
    public static final int DEFAULT_TEXT_SIZE = 18;

    private int textColor = DEFAULT_TEXT_COLOR;
    /**
     * Applied in sp units in configureTextView.
     */
    private int textSize = DEFAULT_TEXT_SIZE;
    /**
     * Null keeps each TextView's own typeface.
     */
    private Typeface textTypeface;

    protected Context context;
    protected LayoutInflater inflater;

    protected int itemResourceId;
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;
        // Kept for inflating item layouts in getView.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 设置文字大小，单位sp
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextTypeface(Typeface typeface) {
        this.textTypeface = typeface;
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * 第index项显示的文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null and leave convertView untouched.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Only a missing convertView gets a new view, so setItemResource changes affect views
        // created after the call.
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text is shown as empty so a reused view does not keep the previous item's
            // text.
            textView.setText(text == null ? "" : text);
            // Styling is reapplied on each bind, so a reused view picks up current size and
            // typeface settings.
            configureTextView(textView);
        }
        return convertView;
    }

    /**
     * Applies size and typeface to every item. The colour is only applied to the plain TextView
     * items, so an item layout keeps its own text colour.
     */
    protected void configureTextView(TextView view) {
        if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
            view.setTextColor(textColor);
            view.setGravity(Gravity.CENTER);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            // Plain TextView items are centred with 8 dp above and below, e.g. 16 px each at
            // density 2.
            view.setPadding(0, padding, 0, padding);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setSingleLine(true);
        if (textTypeface != null) {
            view.setTypeface(textTypeface);
        }
    }

    private TextView getTextView(View view, int textResource) {
        // NO_RESOURCE with a TextView root returns the root; NO_RESOURCE with any other root
        // returns null, and getItem then sets no text.
        if (textResource == NO_RESOURCE && view instanceof TextView) {
            return (TextView) view;
        } else if (textResource != NO_RESOURCE) {
            return (TextView) view.findViewById(textResource);
        }
        return null;
    }

    private View getView(int resource, ViewGroup parent) {
        // The value -1 makes a bare TextView; any other id is inflated with parent for layout
        // params but is not attached to it.
        if (resource == TEXT_VIEW_ITEM_RESOURCE) {
            return new TextView(context);
        }
        return inflater.inflate(resource, parent, false);
    }
}
