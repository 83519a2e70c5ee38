/*
 * Holds the title bar's values as separate fields with plain accessors. The title text, layout
 * type and six right-hand icon slots are strings read and written one by one, and a group of show
 * flags records which icons appear. Most flags are write-only here; firstPage is the one flag with
 * a getter, and all flags are false until set.
 */
package com.android.hshopdata.bean.uikit;

/**
 * The title bar of a UIKit page (commonTitleView), built from the page's header style: the title,
 * the layout type and the icons of the right-hand slots, in order.
 */
public class CommonTitleViewData extends BaseUIData {
    /**
     * text has only a setter while key_text_title has both accessors; they are separate fields, so
     * setting one leaves the other as it was.
     */
    private String text;
    private String key_text_title;
    private String key_layout_type;
    private String key_imageView_right_first;
    /**
     * Each right-hand slot is its own field; this class never shifts them, so a null in the second
     * slot leaves the third slot's icon where it is.
     */
    private String key_imageView_right_second;
    private String key_imageView_right_third;
    private String key_imageView_right_forth;
    private String key_imageView_right_fifth;
    private String key_imageView_right_sixth;
    /**
     * Stored separately from customerServiceShow; setting the URL does not turn that flag on.
     */
    private String customerServiceUrl;
    /**
     * These show flags have setters only and start false, so any flag not set leaves its icon
     * marked hidden; nothing here keeps a flag in step with the slot that holds its icon.
     */
    private boolean customerServiceShow;
    private boolean messageShow;
    private boolean cartShow;
    private boolean homeShow;
    private boolean mineShow;
    private boolean searchShow;
    /**
     * The only flag with a getter, so it is the only one readable through this class.
     */
    private boolean firstPage;

    public void setText(String text) {
        this.text = text;
    }

    public String getKey_text_title() {
        return key_text_title;
    }

    public void setKey_text_title(String key_text_title) {
        this.key_text_title = key_text_title;
    }

    public String getKey_layout_type() {
        return key_layout_type;
    }

    public void setKey_layout_type(String key_layout_type) {
        this.key_layout_type = key_layout_type;
    }

    public String getKey_imageView_right_first() {
        return key_imageView_right_first;
    }

    public void setKey_imageView_right_first(String key_imageView_right_first) {
        this.key_imageView_right_first = key_imageView_right_first;
    }

    public String getKey_imageView_right_second() {
        return key_imageView_right_second;
    }

    public void setKey_imageView_right_second(String key_imageView_right_second) {
        this.key_imageView_right_second = key_imageView_right_second;
    }

    public String getKey_imageView_right_third() {
        return key_imageView_right_third;
    }

    public void setKey_imageView_right_third(String key_imageView_right_third) {
        this.key_imageView_right_third = key_imageView_right_third;
    }

    public String getKey_imageView_right_forth() {
        return key_imageView_right_forth;
    }

    public void setKey_imageView_right_forth(String key_imageView_right_forth) {
        this.key_imageView_right_forth = key_imageView_right_forth;
    }

    public String getKey_imageView_right_fifth() {
        return key_imageView_right_fifth;
    }

    public void setKey_imageView_right_fifth(String key_imageView_right_fifth) {
        this.key_imageView_right_fifth = key_imageView_right_fifth;
    }

    public String getKey_imageView_right_sixth() {
        return key_imageView_right_sixth;
    }

    public void setKey_imageView_right_sixth(String key_imageView_right_sixth) {
        this.key_imageView_right_sixth = key_imageView_right_sixth;
    }

    public String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    public void setCustomerServiceUrl(String customerServiceUrl) {
        this.customerServiceUrl = customerServiceUrl;
    }

    public void setCustomerServiceShow(boolean customerServiceShow) {
        this.customerServiceShow = customerServiceShow;
    }

    public void setMessageShow(boolean messageShow) {
        this.messageShow = messageShow;
    }

    public void setCartShow(boolean cartShow) {
        this.cartShow = cartShow;
    }

    public void setHomeShow(boolean homeShow) {
        this.homeShow = homeShow;
    }

    public void setMineShow(boolean mineShow) {
        this.mineShow = mineShow;
    }

    public void setSearchShow(boolean searchShow) {
        this.searchShow = searchShow;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    /**
     * Changes only firstPage; the other flags and slots keep their values.
     */
    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }
}
