/*
 * Read-only wrapper over a native promotion record holding its id, banner image link, text and
 * display colour strings. Every getter reads the handle natively, and finalize always disposes it
 * because this class has no weak-reference switch.
 */
package com.quasavo.mtestm.common;

public class MTOExamsPromotion {
    /**
     * Set only in the constructor, and this class exposes no getter for it.
     */
    private long nativeHandle;

    public MTOExamsPromotion(long handle) {
        this.nativeHandle = handle;
    }

    @Override
    public void finalize() {
        this.dispose();
    }

    /**
     * 活动标识
     * @return
     */
    public native String promotionId();

    /**
     * 活动大图
     * @return
     */
    public native String bannerUrl();

    /**
     * 活动标题
     * @return
     */
    public native String title();

    /**
     * 活动描述
     * @return
     */
    public native String description();

    /**
     * 活动背景色
     * @return
     */
    public native String backgroundColor();
    
    /**
     * 文字深色
     * @return
     */
    public native String darkTextColor();
    
    /**
     * 其他文字浅色
     * @return
     */
    public native String lightTextColor();
    
    /**
     * 分割线颜色
     * @return
     */
    public native String dividerLineColor();

    public native void dispose();
}
