/*
 * Holds the settings for one guide step: where the hint sits relative to the highlighted view, its
 * offsets, and the text, step label, button text and layout that the components display. Each
 * constructor fills a different subset of fields. Fields it skips keep Java defaults, 0 for ints
 * and null for strings, and can be filled later through the setters. The component classes read
 * these values through the getters each time getView or a position method runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.guide;

public class GuideParam {
    // 高亮的view
    public int anchor;
    //提示信息view相对于focusView的垂直方向
    public int firstPosition;
    //水平方向的offset
    public int xOffset;
    //垂直方向的offset
    public int yOffset;
    //提示信息
    public String tip;
    //时第几步
    public String index;
    //按钮文字
    public String btnText;
    //提示信息view的布局文件
    public int layoutId;

    // 提示图片位置
    public int location;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public String getTip() {
        return tip;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public int getxOffset() {
        return xOffset;
    }

    public void setxOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public int getyOffset() {
        return yOffset;
    }

    public void setyOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }


    /**
     * Position-only form, for components that show no text; tip, index, btnText and layoutId stay
     * unset.
     */
    public GuideParam(int anchor, int firstPosition, int xOffset, int yOffset) {
        this.anchor = anchor;
        this.firstPosition = firstPosition;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * Adds btnText for the button components; a null or empty value keeps the layout's own label.
     */
    public GuideParam(int anchor, int firstPosition, int xOffset, int yOffset, String btnText) {
        this.anchor = anchor;
        this.firstPosition = firstPosition;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.btnText = btnText;
    }

    /**
     * Tip without a step index; a component that shows the index then sets a null text.
     */
    public GuideParam(String tip, int anchor, int firstPosition, int xOffset, int yOffset) {
        this.tip = tip;
        this.anchor = anchor;
        this.firstPosition = firstPosition;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * Tip plus step index, as GuideTipComponent reads them; no button text or layout.
     */
    public GuideParam(String tip, String index, int anchor, int firstPosition, int xOffset, int yOffset) {
        this.tip = tip;
        this.index = index;
        this.anchor = anchor;
        this.firstPosition = firstPosition;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * Full form for GuideTipAndBtnAndLineComponent, which inflates layoutId and fills tip, index
     * and button text; btnText comes before layoutId in the argument list.
     */
    public GuideParam(String tip, String index, int anchor, int firstPosition, int xOffset, int yOffset, String btnText, int layoutId) {
        this.tip = tip;
        this.index = index;
        this.anchor = anchor;
        this.firstPosition = firstPosition;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.layoutId = layoutId;
        this.btnText = btnText;
    }

    /**
     * Takes location instead of index and puts location before layoutId among the trailing ints;
     * both are ints, so the compiler cannot catch the two passed in the wrong order.
     */
    public GuideParam(String tip, int anchor, int firstPosition, int xOffset, int yOffset, String btnText, int location, int layoutId) {
        this.tip = tip;
        index = index;
        this.anchor = anchor;
        this.firstPosition = firstPosition;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.layoutId = layoutId;
        this.btnText = btnText;
        this.location = location;
    }
}
