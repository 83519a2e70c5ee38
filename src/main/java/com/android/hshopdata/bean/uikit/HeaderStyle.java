/*
 * Holds the title bar settings for a page: heading texts, which right-side icons to show, the
 * customer service link, an icon order list and data sources. PageInfo.getTitle reads the show
 * flags through isCustomerServiceShow, isMessageShow, isCartShow, isHomeShow, isMineShow and
 * isSearchShow to fill the right icon slots. Two fields each back two accessor pairs, so a write
 * through either name is seen by both.
 */
package com.android.hshopdata.bean.uikit;

import java.util.List;

public class HeaderStyle {
    private String headStyle; // 标题的Type=CAROUSEL_IMAGE_BACKGROUND_TITLE 主要是这种
    private String headText; //标题内容
    private String headTitle;//标题名称
    private boolean messageShow;//显示消息
    private boolean cartShow;//显示购物车
    private boolean searchShow;//显示搜索
    /**
     * Backs both isHomePageShow/setHomePageShow and isHomeShow/setHomeShow; PageInfo reads it
     * through isHomeShow.
     */
    private boolean homePageShow;//显示主页
    /**
     * Backs both isMyOwnShow/setMyOwnShow and isMineShow/setMineShow; PageInfo reads it through
     * isMineShow.
     */
    private boolean myOwnShow;//显示我的
    private boolean settingShow;//显示设置
    private boolean customerServiceShow;//是否显示客服
    /**
     * Copied onto the title data by PageInfo.getTitle along with the customer service show flag.
     */
    private String customerServiceUrl;//人工客服的链接
    /**
     * Not read by PageInfo.getTitle, which places icons in its own fixed order whatever this list
     * holds.
     */
    private List<String> iconSeq;
    private List<DataSourceInfo> dataSourceList;
    public boolean isHomePageShow() {
        return homePageShow;
    }
    public void setHomePageShow( boolean homePageShow ) {
        this.homePageShow = homePageShow;
    }

    public boolean isMyOwnShow() {
        return myOwnShow;
    }

    public void setMyOwnShow( boolean myOwnShow ) {
        this.myOwnShow = myOwnShow;
    }

    public List<String> getIconSeq( ) {
        return iconSeq;
    }

    public void setIconSeq( List<String> iconSeq ) {
        this.iconSeq = iconSeq;
    }

    public List<DataSourceInfo> getDataSourceList( ) {
            return dataSourceList;
    }

    public void setDataSourceList( List<DataSourceInfo> dataSourceList ) {
        this.dataSourceList = dataSourceList;
    }

    public boolean isSettingShow( ) {
        return settingShow;
    }

    public void setSettingShow( boolean settingShow ) {
        this.settingShow = settingShow;
    }

    public String getHeadStyle() {
        return headStyle;
    }

    public void setHeadStyle(String headStyle) {
        this.headStyle = headStyle;
    }

    public String getHeadText() {
        return headText;
    }

    public void setHeadText(String headText) {
        this.headText = headText;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public boolean isMessageShow() {
        return messageShow;
    }

    public void setMessageShow(boolean messageShow) {
        this.messageShow = messageShow;
    }

    public boolean isCartShow() {
        return cartShow;
    }

    public void setCartShow(boolean cartShow) {
        this.cartShow = cartShow;
    }

    public boolean isSearchShow() {
        return searchShow;
    }

    public void setSearchShow(boolean searchShow) {
        this.searchShow = searchShow;
    }

    public boolean isHomeShow() {
        return homePageShow;
    }

    /**
     * Writes the same field as setHomePageShow, so the last call through either setter wins.
     */
    public void setHomeShow(boolean homeShow) {
        this.homePageShow = homeShow;
    }

    public boolean isMineShow() {
        return myOwnShow;
    }

    public void setMineShow(boolean myOwnShow) {
        this.myOwnShow = myOwnShow;
    }
    /**
     * When true, PageInfo.getTitle gives the customer service icon the first right slot, ahead of
     * every other icon.
     */
    public boolean isCustomerServiceShow() {
        return customerServiceShow;
    }

    public void setCustomerServiceShow(boolean customerServiceShow) {
        this.customerServiceShow = customerServiceShow;
    }

    public String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    public void setCustomerServiceUrl(String customerServiceUrl) {
        this.customerServiceUrl = customerServiceUrl;
    }

}
