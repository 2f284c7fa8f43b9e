/*
 * Renders a price as styled text: a "¥" sign, the price formatted to two decimals and optionally
 * "/" plus a unit, with parts shrunk or recoloured through RelativeSizeSpan and
 * ForegroundColorSpan. The price-taking setText-style entry points store the price, and sometimes
 * the unit, in fields and then pick a show method to draw it or a hide method that puts "***" in
 * place of the number. The show and hide methods read the shared mPrice and mStrBoxUnit, so those
 * fields must be set before they run, and setBoxUnit only affects later renders. Other entry
 * points format a caller-supplied value or string directly and leave the stored price alone.
 */
package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

public class ShowPriceByStateView extends AppCompatTextView{

    private DecimalFormat mFormat;
    /**
     * Last price stored by a setText-style call; the show methods format this field, not a
     * parameter.
     */
    private double mPrice;
    /**
     * Unit text appended after "/"; each constructor starts it as "箱", and the unit-taking setters
     * and setBoxUnit replace it.
     */
    private String mStrBoxUnit;
    public ShowPriceByStateView(Context context) {
        super(context);
        mStrBoxUnit = "箱";
        init();
    }

    public ShowPriceByStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrBoxUnit = "箱";
        init();
    }

    public ShowPriceByStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrBoxUnit = "箱";
        init();
    }

    private void init(){
        // Pattern "#0.00" gives at least one integer digit and exactly two decimals, e.g. 0.5
        // becomes "0.50" and 12 becomes "12.00". The "length - 3" offsets below rely on that
        // separator-plus-two-digits tail. The separator follows the default locale.
        mFormat = new DecimalFormat("#0.00");
    }

    /**
     * Shows "¥price/unit" with the sign and the tail through the unit shrunk to 0.8 and "/unit"
     * dark grey; n is the unit length, or 0 when the unit is empty.
     */
    public void showPrice(){
        try {
            int n = 0;
            if (!TextUtils.isEmpty(mStrBoxUnit)) {
                n = mStrBoxUnit.length();
            }
            String s = mFormat.format(mPrice);

            SpannableString span = new SpannableString("¥" + s +  "/" + mStrBoxUnit);
            span.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: price 12.5 and unit "箱" give "¥12.50/箱", length 8, n = 1, so this shrinks
            // from 8-4 = 4, which is "50/箱", and the next line colours from 8-2 = 6, which is
            // "/箱".
            span.setSpan(new RelativeSizeSpan(0.8f), span.length() - (n + 3), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(0xFF333333), span.length() - (n + 1), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.setText(span);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示不带/箱的价格
     */
    public void showPriceForReserve(){
        try {

            String s = mFormat.format(mPrice);

            SpannableString span = new SpannableString("¥" + s );
            span.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For "¥12.50", length 6, the start 3 covers ".50" at 0.6, while the sign above is
            // shrunk further to 0.5.
            span.setSpan(new RelativeSizeSpan(0.6f), span.length() - 3, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.setText(span);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPriceForSku(){
        try {
            String s = mFormat.format(mPrice);

            SpannableString span = new SpannableString("¥" + s);
            span.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Same layout as the reserve variant but both spans use 0.8, e.g. "¥" and ".50" of
            // "¥12.50".
            span.setSpan(new RelativeSizeSpan(0.8f), span.length() - 3, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.setText(span);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 不缩小字号显示价格，单位为空时不带单位
     */
    public void showPriceNoSmall(){
        try {

            String s = mFormat.format(mPrice);

            // Plain text with no spans; an empty or null unit drops the "/" as well.
            SpannableString span = new SpannableString("¥" + s + (TextUtils.isEmpty(mStrBoxUnit) ? "" : "/" + mStrBoxUnit));
            this.setText(span);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses fixed offsets instead of the unit length, so the spans line up with showPrice only for
     * a one-character unit.
     */
    public void showPrice(float size,  int color){
        try {
            String s = mFormat.format(mPrice);

            SpannableString span = new SpannableString("¥" + s + "/" +mStrBoxUnit);
            span.setSpan(new RelativeSizeSpan(size), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With "¥12.50/箱" the size span starts at 8-4 = 4 ("50/箱") and the colour span at 8-2
            // = 6 ("/箱").
            span.setSpan(new RelativeSizeSpan(size), span.length() - 4, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(color), span.length() - 2, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.setText(span);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hidePrice(){
        // Masked form: the whole text is shrunk to 0.8 and only its last two characters, "/箱" for
        // the default unit, turn dark grey whatever the unit length.
        SpannableString span = new SpannableString( "¥***/" +mStrBoxUnit);
        span.setSpan(new RelativeSizeSpan(0.8f), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(0xFF333333), span.length() - 2, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.setText(span);
    }

    /**
     * Stores the price, then renders it or the masked form; the stored unit is not changed.
     */
    public void setText(double price, boolean canDisplay){
        mPrice = price;
        if(canDisplay){
            showPrice();
        }else{
            hidePrice();
        }
    }

    /**
     * 属性价格显示
     */
    public void setTextForSku(double price, boolean canDisplay){
        mPrice = price;
        if(canDisplay){
            showPriceForSku();
        }else{
            hidePrice();
        }
    }

    /**
     * Formats the given price with no ¥ sign and does not store it in mPrice; canDisplay only
     * decides whether the last three characters, such as ".50" of "12.50", shrink to 0.7, and the
     * number is shown either way.
     */
    public void setTextNoPercent(double price, boolean canDisplay){

        try {
            String s = mFormat.format(price);

            SpannableString span = new SpannableString(s);
            if(canDisplay) {
                span.setSpan(new RelativeSizeSpan(0.7f), span.length() - 3, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            this.setText(span);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setTextHavePercent(String s){

        if(!s.contains(".")){
            this.setText(s);
            return;
        }
        // Everything from the first "." to the end is shrunk, e.g. ".5%" of "12.5%"; a string
        // without a dot is shown unstyled above.
        int index = new StringBuilder(s).indexOf(".");
        try {
            SpannableString span = new SpannableString(s);
            span.setSpan(new RelativeSizeSpan(0.7f), index, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.setText(span);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextForReserve(double price, boolean canDisplay){
        mPrice = price;
        if(canDisplay){
            showPriceForReserve();
        }else{
            hidePrice();
        }
    }

    public void setTextNoSmall(double price, boolean canDisplay){
        mPrice = price;
        if(canDisplay){
            showPriceNoSmall();
        }else{
            hidePrice();
        }
    }

    public void setTextNoSmall(double price, boolean canDisplay, String strBoxUnit){
        mPrice = price;
        mStrBoxUnit = strBoxUnit;
        if(canDisplay){
            showPriceNoSmall();
        }else{
            hidePrice();
        }
    }

    public void setText(double price, boolean canDisplay, String strBoxUnit){
        mPrice = price;
        mStrBoxUnit = strBoxUnit;
        if(canDisplay){
            showPrice();
        }else{
            hidePrice();
        }
    }

    public void setWholesalePrice(String price, String strBoxUnit) {
        try {
            // Default styling: shrink factor 0.8 and a mid-grey unit colour.
            setWholesalePrice(price, strBoxUnit, 0.8f, 0xFF666666);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds "¥price/unit" from a ready-made price string, which may be masked with "*" or be a
     * range with "~".
     */
    public void setWholesalePrice(String price, String strBoxUnit, float size, int color) {

        try {

            // n is the unit length, or -1 without a unit, so the tail offset n+3 becomes 2 and the
            // colour offset n+1 becomes 0, which gives an empty colour range.
            int n = -1;
            int pricePre = 3;
            StringBuffer s = null;
            if (!TextUtils.isEmpty(strBoxUnit)) {
                n = strBoxUnit.length();
                s =  new StringBuffer("¥" + price + "/" + strBoxUnit);
            } else  {
                s =  new StringBuffer("¥" + price);
            }

            SpannableString span = new SpannableString(s);
            // A masked price is shrunk as a whole instead of piece by piece.
            if(price.contains("*")){
                span.setSpan(new RelativeSizeSpan(size), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//全部小
            }else {
                span.setSpan(new RelativeSizeSpan(size), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//第一个小

                int tildeIndex = s.indexOf("~"); //可能出现 30~40/箱  的中间后一个金额小
                if(tildeIndex != -1){ //中间小
                    // For "30~40" with unit "箱" the text "¥30~40/箱" has the tilde at 3, so this
                    // covers 0..4, "¥30~". A tilde below index 3, as in "5~40", gives a negative
                    // start, and the resulting exception is handled by the catch below.
                    span.setSpan(new RelativeSizeSpan(size), tildeIndex - pricePre, tildeIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // In the same example the start is 8-4 = 4, covering "40/箱"; without a unit, "¥30"
                // gives 3-2 = 1, covering "30".
                span.setSpan(new RelativeSizeSpan(size), span.length() - (n +3), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//后面小
            }
            // Colours "/unit", e.g. from 8-2 = 6 over "/箱".
            span.setSpan(new ForegroundColorSpan(color), span.length() - (n + 1), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.setText(span);

        }catch (Exception e) {
            // Any failure falls back to plain text with no ¥ sign and no spans; a null unit is
            // concatenated as "null".
            this.setText(price + "/" + strBoxUnit);
        }
    }

    /**
     * 不需要单位
     */
    public void setTextNotUnit(double price, boolean canDisplay){
        // Like the two-argument setText, but the text carries no unit and the masked form is
        // "¥***".
        mPrice = price;
        if(canDisplay){
            showPriceNotUnit();
        }else{
            hidePriceNotUnit();
        }
    }

    /**
     * 不需要单位
     */
    public void showPriceNotUnit(){
        try {
            int n = 0;
            if (!TextUtils.isEmpty(mStrBoxUnit)) {
                n = mStrBoxUnit.length();
            }
            String s = mFormat.format(mPrice);

            // Same layout as showPriceForSku: the sign and ".50" of "¥12.50" are shrunk to 0.8 and
            // the stored unit is not shown.
            SpannableString span = new SpannableString("¥" + s);
            span.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(0.8f), span.length() - 3, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.setText(span);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hidePriceNotUnit(){
        SpannableString span = new SpannableString( "¥***");
        span.setSpan(new RelativeSizeSpan(0.8f), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last two characters of "¥***", two asterisks, take the dark grey colour.
        span.setSpan(new ForegroundColorSpan(0xFF333333), span.length() - 2, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.setText(span);
    }

    /**
     * @param size  缩小比例
     * @param color 单位颜色
     */
    public void setText(double price, boolean canDisplay, String strBoxUnit, float size,  int color){
        // Replaces the stored unit as well, so later show and hide calls keep using it.
        mPrice = price;
        mStrBoxUnit = strBoxUnit;
        if(canDisplay){
            showPrice(size, color);
        }else{
            hidePrice();
        }
    }

    /**
     * Only stores the unit; nothing is redrawn until a show, hide or setText method runs.
     */
    public void setBoxUnit(String strBoxUnit){
        mStrBoxUnit = strBoxUnit;
    }

    /**
     *
     * @param headString 前面字符部分
     * @param headUnitSize 前面字符串大小占比
     * @param PriceString  价格部分
     * @param priceSize 价格部分大小占比
     * @param endString 后面部分
     * @param endUnitSize 后面字符串大小占比
     */
    public void setText(String headString, float headUnitSize,  double PriceString, float priceSize,
                        String endString, float endUnitSize, boolean canDisplay){

        // Neither reads nor writes mPrice or mStrBoxUnit; head, formatted price and optional
        // "/"+end each get their own size.
        if(canDisplay){
            try {

                String s = mFormat.format(PriceString);

                SpannableString span = null;
                if(TextUtils.isEmpty(endString)) {
                    span = new SpannableString(headString + s);
                }else {
                    span = new SpannableString(headString + s +"/" + endString);
                }
                // The price span starts right after headString, e.g. head "¥" and price "12.50"
                // give 1..6.
                span.setSpan(new RelativeSizeSpan(priceSize), headString.length(), headString.length() + s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if(!TextUtils.isEmpty(endString)) {
                    span.setSpan(new RelativeSizeSpan(headUnitSize), 0, headString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The end span covers only endString, so the "/" keeps the default size.
                    span.setSpan(new RelativeSizeSpan(endUnitSize), span.length() - endString.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    span.setSpan(new RelativeSizeSpan(headUnitSize), 0, headString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                this.setText(span);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // The masked text keeps the "/" even when endString is empty, and the "***" gets no
            // size span.
            SpannableString span = new SpannableString( headString + "***/" + endString);
            if(!TextUtils.isEmpty(endString)) {
                span.setSpan(new RelativeSizeSpan(headUnitSize), 0, headString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(endUnitSize), span.length() - endString.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }else {
                span.setSpan(new RelativeSizeSpan(headUnitSize), 0, headString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            this.setText(span);
        }
    }

    /**
     *
     * @param headString 前面字符部分
     * @param headUnitSize 前面字符串大小占比
     * @param PriceString  价格部分
     * @param priceSize 价格部分大小占比
     * @param endString 后面部分
     * @param endUnitSize 后面字符串大小占比
     */
    public void setText(String headString, float headUnitSize, String PriceString, float priceSize,
                        String endString, float endUnitSize){
        try {

            SpannableString span = null;
            if(TextUtils.isEmpty(endString)) {
                span = new SpannableString(headString + PriceString);
            }else {
                span = new SpannableString(headString + PriceString +"/" + endString);
            }
            // Same layout as the numeric version, but PriceString is used as given and its length
            // sets the price span; there is no masked branch.
            span.setSpan(new RelativeSizeSpan(priceSize), headString.length(), headString.length() + PriceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(!TextUtils.isEmpty(endString)) {
                span.setSpan(new RelativeSizeSpan(headUnitSize), 0, headString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(endUnitSize), span.length() - endString.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                span.setSpan(new RelativeSizeSpan(headUnitSize), 0, headString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            this.setText(span);

        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
