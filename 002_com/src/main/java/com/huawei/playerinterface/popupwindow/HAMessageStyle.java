/*
 * Carries the look of one popup message: its text, opacity, a relative text size, and background
 * and text colors as strings, plus an optional PESubtitle. HAShowOnPopupWindow reads the text,
 * size, colors and alpha when it shows the message. The color strings go to Color.parseColor
 * there, and an unparseable one stops that message from appearing.
 */
package com.huawei.playerinterface.popupwindow;

import com.huawei.PEPlayerInterface.PESubtitle;

public class HAMessageStyle {
    private PESubtitle subtitle = null;

    private String text;
    /**
     * Divided by 255 when shown, so the default 100 gives a view alpha of about 0.39.
     */
    private int alpha = 100;          // 透明度
    /**
     * Not a dip size: it is scaled by anchor height, so 18 on a 480 px-high anchor becomes 18 / 3
     * = 6.
     */
    private int textSize = 18;        // 字体大小
    private String backgroundColor = "#000000"; // 背景颜色
    private String textColor = "#FFFFFF";       // 字体颜色

    public HAMessageStyle() {

    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public PESubtitle getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(PESubtitle subtitle) {
        this.subtitle = subtitle;
    }

    public HAMessageStyle(int width, int height) {
        this();
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(final int alpha) {
        this.alpha = alpha;
    }

    /**
     * Widens the stored int to float, the type computeFontSize takes.
     */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(final int size) {
        textSize = size;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(final String color) {
        backgroundColor = color;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(final String color) {
        textColor = color;
    }

    public static final int TEXT_VALIGN_TOP    = 0;
    public static final int TEXT_VALIGN_CENTER = 1;
    public static final int TEXT_VALIGN_BOTTOM = 2;

    public static final int TEXT_HORLIGN_LEFT = 0;
    public static final int TEXT_HORLIGN_CENTER = 1;
    public static final int TEXT_HORLIGN_RIGHT = 2;
}
