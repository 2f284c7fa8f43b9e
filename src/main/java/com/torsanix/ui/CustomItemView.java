/*
 * A RelativeLayout row that inflates R.layout.view_custom_item into itself and fills four text
 * slots (left, left2, right, right2) and two divider lines from XML attributes. Every constructor
 * ends in attrs(), which reads the styled attributes, inflates the layout, looks up the child
 * views and then pushes each value through the public setters. After construction, callers reuse
 * those same setters to change the row at runtime. onMeasure keeps the width the parent offers and
 * picks the row height through measureHeight.
 */
package com.torsanix.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsanix.widget.R;

public class CustomItemView extends RelativeLayout {
    /**
     * Default colors are stored as hex strings, so they are parsed with Color.parseColor each time
     * attrs() uses one as a fallback.
     */
    private final static String DEFAULT_LINE_COLOR = "#e1e1e1";
    private final static String DEFAULT_TEXT_COLOR = "#999999";
    /**
     * These sizes are in density-independent units; attrs() and measureHeight pass them through
     * px2dip to turn them into pixels before use.
     */
    private final static int DEFAULT_TEXT_SIZE = 14;
    private final static int DEFAULT_HEIGHT = 45;
    private final static int DEFAULT_ITEM_PADDING = 15;

    /**
     * Child views of the inflated layout. They stay null until attrs() has inflated it, so every
     * setter below depends on construction having finished.
     */
    private View mRootView;
    private TextView mLeftText;
    private TextView mLeft2Text;
    private TextView mRightText;
    private TextView mRight2Text;
    private View mLineTop;
    private View mLineBottom;

    /**
     * Position codes for setTextDrawable, naming the compound-drawable slot to fill. Only LEFT and
     * RIGHT are passed anywhere in this class.
     */
    private final static int LEFT = 0;
    private final static int TOP = 1;
    private final static int RIGHT = 2;
    private final static int BOTTOM = 3;

    public CustomItemView(Context context) {
        this(context, null);
    }

    public CustomItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one-argument and two-argument constructors both chain here, so attribute reading and
     * inflation run exactly once for each instance.
     */
    public CustomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attrs(context, attrs);
    }

    private void attrs(Context context,AttributeSet attrs) {
        // Every read below falls back to a default when the attribute is absent. Sizes and
        // paddings default to 0, which the setters treat as "keep the layout's own value".
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomItemView);
        //item左右Margin
        float margin_Left = ta.getDimension(R.styleable.CustomItemView_item_margin_left,px2dip(DEFAULT_ITEM_PADDING));
        float margin_Right = ta.getDimension(R.styleable.CustomItemView_item_margin_right,px2dip(DEFAULT_ITEM_PADDING));
        //Left text属性
        int left_icon = ta.getResourceId(R.styleable.CustomItemView_item_left_icon, 0);
        String left_text = ta.getString(R.styleable.CustomItemView_item_left_text);
        int left_text_color = ta.getColor(R.styleable.CustomItemView_item_left_text_color,Color.parseColor(DEFAULT_TEXT_COLOR));
        // getDimensionPixelSize returns pixels, and the default is also in pixels: 14 × density,
        // rounded. At density 3 that is 42 px, which setLeftTextSize applies with COMPLEX_UNIT_PX.
        float left_text_size = ta.getDimensionPixelSize(R.styleable.CustomItemView_item_left_text_size,px2dip(DEFAULT_TEXT_SIZE));
        float left_icon_width = ta.getDimension(R.styleable.CustomItemView_item_left_icon_width,0);
        float left_icon_height = ta.getDimension(R.styleable.CustomItemView_item_left_icon_height,0);
        float left_margin = ta.getDimension(R.styleable.CustomItemView_item_left_drawable_padding,0);
        int left_background = ta.getResourceId(R.styleable.CustomItemView_item_left_background,0);
        //left 2 text 属性
        String left2_text = ta.getString(R.styleable.CustomItemView_item_left2_text);
        float left2_Margin_Left = ta.getDimension(R.styleable.CustomItemView_item_left2_margin_left,0);
        int left2_text_color = ta.getColor(R.styleable.CustomItemView_item_left2_text_color,Color.parseColor(DEFAULT_TEXT_COLOR));
        float left2_text_size = ta.getDimensionPixelSize(R.styleable.CustomItemView_item_left2_text_size,px2dip(DEFAULT_TEXT_SIZE));
        float left2_width = ta.getDimension(R.styleable.CustomItemView_item_left2_width,0);
        float left2_height= ta.getDimension(R.styleable.CustomItemView_item_left2_height,0);
        int left2_background = ta.getResourceId(R.styleable.CustomItemView_item_left2_background,0);
        float left2_padding_left = ta.getDimension(R.styleable.CustomItemView_item_left2_padding_left,0);
        float left2_padding_top = ta.getDimension(R.styleable.CustomItemView_item_left2_padding_top,0);
        float left2_padding_right = ta.getDimension(R.styleable.CustomItemView_item_left2_padding_right,0);
        float left2_padding_bottom = ta.getDimension(R.styleable.CustomItemView_item_left2_padding_bottom,0);

        //Right text属性
        int right_icon = ta.getResourceId(R.styleable.CustomItemView_item_right_icon, 0);
        String right_text = ta.getString(R.styleable.CustomItemView_item_right_text);
        int right_text_color = ta.getColor(R.styleable.CustomItemView_item_right_text_color, Color.parseColor(DEFAULT_TEXT_COLOR));
        float right_text_size = ta.getDimensionPixelSize(R.styleable.CustomItemView_item_right_text_size,px2dip(DEFAULT_TEXT_SIZE));
        float right_icon_width = ta.getDimension(R.styleable.CustomItemView_item_right_icon_width,0);
        float right_icon_height = ta.getDimension(R.styleable.CustomItemView_item_right_icon_height,0);
        float right_margin = ta.getDimension(R.styleable.CustomItemView_item_right_drawable_padding,0);
        int right_background = ta.getResourceId(R.styleable.CustomItemView_item_right_background,0);
        //right 2 text 属性
        String right2_text = ta.getString(R.styleable.CustomItemView_item_right2_text);
        float right2_Margin_right = ta.getDimension(R.styleable.CustomItemView_item_right2_margin_right,0);
        int right2_text_color = ta.getColor(R.styleable.CustomItemView_item_right2_text_color,Color.parseColor(DEFAULT_TEXT_COLOR));
        float right2_text_size = ta.getDimensionPixelSize(R.styleable.CustomItemView_item_right2_text_size,px2dip(DEFAULT_TEXT_SIZE));
        float right2_width = ta.getDimension(R.styleable.CustomItemView_item_right2_width,0);
        float right2_height= ta.getDimension(R.styleable.CustomItemView_item_right2_height,0);
        int right2_background = ta.getResourceId(R.styleable.CustomItemView_item_right2_background,0);
        float right2_padding_left = ta.getDimension(R.styleable.CustomItemView_item_right2_padding_left,0);
        float right2_padding_top = ta.getDimension(R.styleable.CustomItemView_item_right2_padding_top,0);
        float right2_padding_right = ta.getDimension(R.styleable.CustomItemView_item_right2_padding_right,0);
        float right2_padding_bottom = ta.getDimension(R.styleable.CustomItemView_item_right2_padding_bottom,0);
        //线属性
        float top_height = ta.getDimension(R.styleable.CustomItemView_item_line_top_height,0);
        // The visibility defaults are 0, which equals View.VISIBLE, so both lines show unless the
        // XML hides them.
        int top_visibility=ta.getInt(R.styleable.CustomItemView_item_line_top_visibility,0);
        int top_color = ta.getInt(R.styleable.CustomItemView_item_line_top_color,Color.parseColor(DEFAULT_LINE_COLOR));
        float top_margin_left = ta.getDimension(R.styleable.CustomItemView_item_line_top_margin_left,0);
        float top_margin_right = ta.getDimension(R.styleable.CustomItemView_item_line_top_margin_right,0);
        float bottom_height = ta.getDimension(R.styleable.CustomItemView_item_line_bottom_height,0);
        int bottom_visiblity=ta.getInt(R.styleable.CustomItemView_item_line_bottom_visibility,0);
        int bottom_color = ta.getColor(R.styleable.CustomItemView_item_line_bottom_color,Color.parseColor(DEFAULT_LINE_COLOR));
        float bottom_margin_left = ta.getDimension(R.styleable.CustomItemView_item_line_bottom_margin_left,0);
        float bottom_margin_right = ta.getDimension(R.styleable.CustomItemView_item_line_bottom_margin_right,0);
        // Every value has been copied into locals above, so the TypedArray can be recycled before
        // inflation and before the setters run.
        ta.recycle();

        // Inflating with this as the root attaches the layout's views as children of this view,
        // which the findViewById calls right after need.
        inflate(getContext(), R.layout.view_custom_item,this);

        // These lookups must follow the inflate call; if the layout lacked any of these ids, the
        // setters below would hit a null view.
        mRootView = findViewById(R.id.root_view);
        mLineTop = findViewById(R.id.view_top);
        mLineBottom = findViewById(R.id.view_bottom);
        mLeftText = (TextView) findViewById(R.id.tv_left);
        mLeft2Text = (TextView) findViewById(R.id.tv_left2);
        mRightText = (TextView) findViewById(R.id.tv_right);
        mRight2Text = (TextView) findViewById(R.id.tv_right2);

        // Applying the values through the public setters means XML-set and code-set values follow
        // the same rules, such as 0 meaning "no change" for icons, backgrounds, paddings and line
        // heights.
        setMargin((int)margin_Left, (int)margin_Right);

        setLeftIcon(left_icon, (int) left_icon_width, (int) left_icon_height);
        setLeftText(left_text);
        setLeftTextColor(left_text_color);
        setLeftTextSize(left_text_size);
        setLeftDrawablePadding((int) left_margin);
        setLeftBackground(left_background);

        setLeft2Text(left2_text);
        setLeft2MarginLeft((int) left2_Margin_Left);
        setLeft2WidthAndHeight((int) left2_width,(int) left2_height);
        setLeft2TextColor(left2_text_color);
        setLeft2TextSize(left2_text_size);
        setLeft2Background(left2_background);
        setLeft2Padding((int) left2_padding_left,(int) left2_padding_top,(int) left2_padding_right,(int) left2_padding_bottom);

        setRightIcon(right_icon, (int) right_icon_width, (int) right_icon_height);
        setRightText(right_text);
        setRightTextColor(right_text_color);
        setRightTextSize(right_text_size);
        setRightDrawablePadding((int) right_margin);
        setRightBackground(right_background);

        setRight2Text(right2_text);
        // right2_Margin_right goes to setRight2MarginLeft, which writes it as the right margin of
        // mRight2Text.
        setRight2MarginLeft((int) right2_Margin_right);
        setRight2WidthAndHeight((int) right2_width,(int) right2_height);
        setRight2TextColor(right2_text_color);
        setRight2TextSize(right2_text_size);
        setRight2Background(right2_background);
        setRight2Padding((int) right2_padding_left,(int)right2_padding_top,(int) right2_padding_right,(int) right2_padding_bottom);

        setLineTopHeight((int) top_height);
        setLineTopVisibility(top_visibility);
        setLineTopColor(top_color);
        setLineTopMargin((int) top_margin_left,(int)top_margin_right);

        setLineBottomHeight((int) bottom_height);
        setLineBottomVisibility(bottom_visiblity);
        setLineBottomColor(bottom_color);
        setLineBottomMargin((int) bottom_margin_left,(int) bottom_margin_right);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so the children get measured; the row's own width and height
        // are then overridden by the calls below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // The chosen height is also written into the inflated root's layout params, so the content
        // fills the same height as the row.
        final int mHeight = measureHeight(heightMeasureSpec);
        mRootView.getLayoutParams().height=mHeight;
        super.setMeasuredDimension(width, mHeight);
    }

    /**
     * EXACTLY uses the size from the spec. UNSPECIFIED and AT_MOST both ignore the spec size and
     * use the default height. For example, at density 2 a wrap_content row is 45 × 2 + 0.5 = 90.5,
     * truncated to 90 px, even when the parent allows less.
     */
    public int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int mValue=0;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                mValue = px2dip(DEFAULT_HEIGHT);
                break;
            case MeasureSpec.EXACTLY:
                mValue=MeasureSpec.getSize(heightMeasureSpec);
                break;
        }
        return mValue;
    }

    /**
     * 设置两端Margin
     * @param left
     * @param right
     */
    public void setMargin(int left, int right) {
        // Each call replaces all four margins of both text views: the left text keeps only a start
        // margin and the right text only an end margin, so any top or bottom margins from the
        // layout are reset to 0.
        LayoutParams lp=(LayoutParams) mLeftText.getLayoutParams();
        LayoutParams rp=(LayoutParams) mRightText.getLayoutParams();
        lp.setMargins(left, 0, 0, 0);
        rp.setMargins(0, 0, right, 0);
        mLeftText.requestLayout();
        mRightText.requestLayout();
    }
    /**
     * 设置左边图片
     * @param icon
     * @param width
     * @param height
     */
    public void setLeftIcon(int icon, int width, int height) {
        setTextDrawable(mLeftText, icon, width, height, LEFT);
    }
    /**
     * 设置左文字DrawablePadding
     * @param paddingLeft
     */
    public void setLeftDrawablePadding(int paddingLeft) {
        mLeftText.setCompoundDrawablePadding(paddingLeft);
    }
    /**
     * 设置左文字内容
     * @param text
     */
    public void setLeftText(String text) {
        mLeftText.setText(text);
    }
    /**
     * 设置左文字颜色
     * @param color
     */
    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }
    /**
     * 设置左文字大小px
     * @param size
     */
    public void setLeftTextSize(float size) {
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
    /**
     * 设置背景
     * @param background
     */
    public void setLeftBackground(int background) {
        // A resource id of 0 means "none", so the current background is left as it is rather than
        // cleared.
        if(background==0) return;
        mLeftText.setBackgroundResource(background);
    }

    /**
     * 设置左2文字
     * @param text
     */
    public void setLeft2Text(CharSequence text) {
        mLeft2Text.setText(text);
    }
    /**
     * 设置左2的宽和高，单位px
     * @param width
     * @param height
     */
    public void setLeft2WidthAndHeight(int width, int height){
        // 0 is mapped to WRAP_CONTENT, so an exact size of 0 px can't be set here. For example,
        // (0, 40) gives wrap_content width and 40 px height.
        width=(width==0)?LayoutParams.WRAP_CONTENT:width;
        height=(height==0)?LayoutParams.WRAP_CONTENT:height;
        mLeft2Text.getLayoutParams().width=width;
        mLeft2Text.getLayoutParams().height=height;
        mLeft2Text.requestLayout();
    }
    /**
     * 设置左2的左Margin单位px
     * @param margin
     */
    public void setLeft2MarginLeft(int margin){
        LayoutParams lp= (LayoutParams) mLeft2Text.getLayoutParams();
        lp.setMargins(margin, 0, 0, 0);
        mLeft2Text.requestLayout();
    }
    /**
     * 设置左2的左文字颜色
     * @param color
     */
    public void setLeft2TextColor(int color) {
        mLeft2Text.setTextColor(color);
    }
    /**
     * 设置左2的左文字大小px
     * @param size
     */
    public void setLeft2TextSize(float size) {
        mLeft2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
    /**
     * 设置左2的背景
     * @param background
     */
    public void setLeft2Background(int background) {
        if(background==0) return;
        mLeft2Text.setBackgroundResource(background);
    }
    /**
     * 设置左2的padding 单位px
     */
    public void setLeft2Padding(int paddingLeft,int paddingTop,int paddingRight,int paddingBottom) {
        // When all four values are 0, the padding from the layout is kept, so this method can't
        // reset every padding to zero.
        if(paddingLeft==0&&paddingTop==0&&paddingRight==0&&paddingBottom==0) return;
        mLeft2Text.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
    }
    /**
     * 设置左2的显示、隐藏 {@link android.view.View#GONE,android.view.View#INVISIBLE}
     */
    public void setLeft2Text(int visibility){
        // This overload takes an int and only changes visibility; the CharSequence overload above
        // sets the text and leaves visibility alone.
        mLeft2Text.setVisibility(visibility);
    }

    /**
     * 设置右边图片
     * @param icon
     * @param width
     * @param height
     */
    public void setRightIcon(int icon, int width, int height) {
        setTextDrawable(mRightText, icon, width, height, RIGHT);
    }

    /**
     * 设置右文字DrawablePadding
     * @param paddingRight
     */
    public void setRightDrawablePadding(int paddingRight) {
        mRightText.setCompoundDrawablePadding(paddingRight);
    }
    /**
     * 设置右文字内容
     * @param text
     */
    public void setRightText(String text) {
        mRightText.setText(text);
    }
    /**
     * 设置右文字颜色
     * @param color
     */
    public void setRightTextColor(int color) {
        mRightText.setTextColor(color);
    }
    /**
     * 设置右文字大小px
     * @param size
     */
    public void setRightTextSize(float size) {
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
    /**
     * 设置背景
     * @param background
     */
    public void setRightBackground(int background) {
        if(background==0) return;
        mRightText.setBackgroundResource(background);
    }
    /**
     * 设置右2文字
     * @param text
     */
    public void setRight2Text(String text) {
        // Unlike setLeft2Text, setting the text also sets visibility: null or "" hides the view
        // with GONE, so it takes no space in the row.
        mRight2Text.setVisibility(!TextUtils.isEmpty(text)?VISIBLE:GONE);
        mRight2Text.setText(text);
    }
    /**
     * 设置右2的Text显示、隐藏 {@link android.view.View#GONE,android.view.View#INVISIBLE}
     * @param visibility
     */
    public void setRight2Text(int visibility) {
        mRight2Text.setVisibility(visibility);
    }
    /**
     * 设置右2的宽和高，单位px
     * @param width
     * @param height
     */
    public void setRight2WidthAndHeight(int width, int height){
        width=(width==0)?LayoutParams.WRAP_CONTENT:width;
        height=(height==0)?LayoutParams.WRAP_CONTENT:height;
        mRight2Text.getLayoutParams().width=width;
        mRight2Text.getLayoutParams().height=height;
        mRight2Text.requestLayout();
    }
    /**
     * 设置右2的右Margin单位px
     * @param margin
     */
    public void setRight2MarginLeft(int margin){
        LayoutParams lp= (LayoutParams) mRight2Text.getLayoutParams();
        // The value is applied as the right margin only; the left, top and bottom margins are set
        // to 0.
        lp.setMargins(0, 0, margin, 0);
        mRight2Text.requestLayout();
    }
    /**
     * 设置右2的文字颜色
     * @param color
     */
    public void setRight2TextColor(int color) {
        mRight2Text.setTextColor(color);
    }
    /**
     * 设置右2的文字大小px
     * @param size
     */
    public void setRight2TextSize(float size) {
        mRight2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
    /**
     * 设置右2的背景
     * @param background
     */
    public void setRight2Background(int background) {
        if(background==0) return;
        mRight2Text.setBackgroundResource(background);
    }
    /**
     * 设置右2的padding 单位px
     */
    private void setRight2Padding(int paddingLeft,int paddingTop,int paddingRight,int paddingBottom) {
        if(paddingLeft==0&&paddingTop==0&&paddingRight==0&&paddingBottom==0) return;
        mRight2Text.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
    }
    /**
     * 设置Top Line的高度,单位px
     * @param width
     */
    public void setLineTopHeight(int width){
        // 0 keeps the layout's line height. No requestLayout is issued, so the new height shows on
        // the next layout pass.
        if(width==0) return;
        mLineTop.getLayoutParams().height=width;
    }
    /**
     * 设置Top Line的颜色
     * @param color
     */
    public void setLineTopColor(int color){
        mLineTop.setBackgroundColor(color);
    }
    /**
     * 设置Top Line的Margin,单位px
     * @param marginLeft
     */
    public void setLineTopMargin(int marginLeft,int marginRight){
        LayoutParams lp= (LayoutParams) mLineTop.getLayoutParams();
        // Only the horizontal margins are set; the top and bottom margins are reset to 0.
        lp.setMargins(marginLeft, 0, marginRight, 0);
        mLineTop.requestLayout();
    }
    /**
     * 设置Top Line的显示、隐藏 {@link android.view.View#GONE,android.view.View#INVISIBLE}
     */
    public void setLineTopVisibility(int visibility){
        mLineTop.setVisibility(visibility);
    }
    /**
     * 设置底部Line的高度,单位px
     */
    public void setLineBottomHeight(int width){
        if(width==0) return;
        mLineBottom.getLayoutParams().height=width;
    }
    /**
     * 设置底部Line的颜色
     */
    public void setLineBottomColor(int color){
        mLineBottom.setBackgroundColor(color);
    }
    /**
     * 设置底部Line的Margin,单位px
     * @param marginLeft
     */
    public void setLineBottomMargin(int marginLeft,int marginRight){
        LayoutParams lp= (LayoutParams) mLineBottom.getLayoutParams();
        lp.setMargins(marginLeft, 0, marginRight, 0);
        mLineBottom.requestLayout();
    }
    /**
     * 设置底部Line的显示、隐藏 {@link android.view.View#GONE,android.view.View#INVISIBLE}
     */
    public void setLineBottomVisibility(int visibility){
        mLineBottom.setVisibility(visibility);
    }
    /**
     * 设置文字的DrawableLeft、top、right、bottom
     */
    private void setTextDrawable(TextView tv, int res, int width, int height, int position) {
        // A resource id of 0 returns early, leaving whatever compound drawables the TextView
        // already has.
        if(res==0) return;
        Drawable dr=getResources().getDrawable(res);
        // If either size is 0, both fall back to the drawable's minimum size, so a width alone
        // with height 0 is ignored.
        if(width==0||height==0){
            width=dr.getMinimumWidth();
            height=dr.getMinimumHeight();
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // before the call.
        dr.setBounds(0, 0, width, height);
        // Every branch passes null for the other three slots, so placing an icon removes any
        // drawables on the other sides. A code outside 0–3 changes nothing.
        if(position==LEFT){
            tv.setCompoundDrawables(dr, null, null, null);
        }else if(position==TOP){
            tv.setCompoundDrawables(null, dr, null, null);
        }else if(position==RIGHT){
            tv.setCompoundDrawables(null, null, dr, null);
        }else if(position==BOTTOM){
            tv.setCompoundDrawables(null, null, null, dr);
        }
    }

    private int px2dip(int px) {
        Resources r = getContext().getResources();
        // Multiplies by the screen density and adds 0.5 before truncating to round. For example,
        // 15 at density 2.75 gives 41.25 + 0.5 = 41.75, which becomes 41.
        return (int) ((float)px*r.getDisplayMetrics().density+0.5f);
    }
}
