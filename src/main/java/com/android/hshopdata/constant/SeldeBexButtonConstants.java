/*
 * Defines int selectors and sizes for custom buttons: style levels, height kinds, text colors, and
 * fixed text, height and width numbers. Selector groups overlap in value; for example, BIG and
 * LEVEL_0 are both 0, so each number only means something for the parameter it is passed to.
 */
package com.android.hshopdata.constant;

/**
 * <p>SeldeBexButton常量全局类。</p>常量
 */
public class SeldeBexButtonConstants {
    //button level
    public final static int LEVEL_0 = 0;
    public final static int LEVEL_1 = 1;
    public final static int LEVEL_2 = 2;
    public final static int LEVEL_3 = 3;
    public final static int LEVEL_4 = 4;
    public final static int LEVEL_5 = 5;
    public final static int LEVEL_6 = 6;
    public final static int LEVEL_7 = 7;
    public final static int LEVEL_8 = 8;
    public final static int LEVEL_9 = 9;
    public final static int LEVEL_10 = 10;
    public final static int LEVEL_11 = 11;
    /**
     * This is 100, outside the 0 to 11 level range, so it cannot be mistaken for a level.
     */
    public final static int DIALOG_BTN_EMPTY = 100;
    public final static int TEXT_SIZE_DIALOG_BTN = 15;
    //button height
    public final static int BIG = 0;//分为big和small
    /**
     * Height kinds 0 to 3 only pick a style; the actual heights are HEIGHT_SMALL (20) and
     * HEIGHT_BIG (28) below.
     */
    public final static int SMALL = 1;
    public final static int DIALOG = 2;//pop弹框上的小按钮
    public final static int DIALOG_SMALL = 3;//pop小弹框上的小按钮

    //button text size
    public final static int TEXT_SIZE_BIG = 14;
    public final static int TEXT_SIZE_SMALL = 11;

    //text color
    public final static int TEXT_COLOR_WHITE = 1;
    /**
     * Colors start at 1, not 0, and GREY (2) and GRAY (4) are different values.
     */
    public final static int TEXT_COLOR_GREY = 2;
    public final static int TEXT_COLOR_RED = 3;
    public final static int TEXT_COLOR_GRAY = 4;
    public final static int TEXT_COLOR_BLACK=5;

    //width & height
    public final static int HEIGHT_SMALL = 20;
    public final static int HEIGHT_BIG = 28;
    public final static int MIN_WIDTH_SMALL = 60;
    public final static int MIN_WIDTH_BIG = 70;
}
