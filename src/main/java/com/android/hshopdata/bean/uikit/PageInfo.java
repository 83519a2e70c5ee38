/*
 * Holds a parsed common page: its ids, header and footer strings, the server title style, cards,
 * tabs, categories, the refresh data source, and load-more and paging state. getTitle builds the
 * title view data from headStyles on first use and caches it. It assigns right-side icon slots in
 * a fixed order of customer service, message, cart, home, mine and search, each shown icon taking
 * the next free slot. HandleMineShow and handleSearchShow continue that assignment and must run in
 * that order, because the first returns the count the second starts from. Paging starts at page 1
 * with 10 per page.
 */
package com.android.hshopdata.bean.uikit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

//公共页面解析bean
public class PageInfo {
    private int pageId;
    private int pageType;
    private String relatedPageType;
    private String headerStyle;//h5页面传过来的headerStyle字段
    private String header;//header样式key和text
    private String footer;//footer样式key和text
    private CommonTitleViewData title;//标题包装bean
    private HeaderStyle headStyles;//服务器返回标题

    private List<CategoryInfo> categoryList; //页面分类数据
    private List<CardInfo> cards;//组件包装bean
    private List<CommonSubTabMemberData> tabInfos;//tab包装bean

    /**
     * Uses org.json's JSONArray, unlike the Gson JsonObject styles in the floor and layout beans,
     * so readers need the org.json API.
     */
    private JSONArray dataSource;//页面数据刷新参数对应的dataSource

    private String loadMoreDtaId;
    private CardInfo loadMoreCard;//页面数据加载更多参数对应的卡片
    private String loadMoreDataType;
    private String loadMoreComponentType;

    private boolean loadMore;//是否需要自动加载
    /**
     * Nothing in this class advances the page index or sets loadComplete; callers set both as
     * pages arrive.
     */
    private int currentPageIndex = 1;
    private int pageSize = 10;
    private boolean loadComplete;
    private int sortType = -1;

    /**
     * releaseTime and releaseVersion have getters only, and no method in this class assigns them
     * after their initial null and -1.
     */
    private String releaseTime;
    private int releaseVersion = -1;

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public HeaderStyle getHeadStyles() {
        return headStyles;
    }

    public void setHeadStyles(HeaderStyle headStyles) {
        this.headStyles = headStyles;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    /**
     * Null until setCards or addCards runs.
     */
    public List<CardInfo> getCards() {
        return cards;
    }

    /**
     * Returns the cached title when one exists. Otherwise, with headStyles null, it returns null
     * and tries again on the next call, so setting headStyles later still works. Once built, later
     * changes to headStyles are not seen unless setTitle(null) clears the cache.
     */
    public CommonTitleViewData getTitle(){
        if(title == null){
            if(headStyles != null){
                title = new CommonTitleViewData();
                title.setText(headStyles.getHeadText());
                title.setKey_text_title(headStyles.getHeadTitle());
                title.setType(headStyles.getHeadStyle());
                title.setKey_layout_type(headStyles.getHeadStyle());
                // 按显示顺序依次占用右侧图标位
                int count = 0;
                if(headStyles.isCustomerServiceShow()){
                    title.setKey_imageView_right_first("LIVECHAT");
                    count++;
                }
                // Only one icon can precede message, so it can land only in the first or second
                // slot; cart reaches at most third and home at most fourth.
                if(headStyles.isMessageShow()){
                    count++;
                    if(count == 1){
                        title.setKey_imageView_right_first("MESSAGE");
                    }
                    else if(count == 2){
                        title.setKey_imageView_right_second("MESSAGE");
                    }
                }
                if(headStyles.isCartShow()){
                    count++;
                    if(count == 1){
                        title.setKey_imageView_right_first("CART");
                    }
                    else if(count == 2){
                        title.setKey_imageView_right_second("CART");
                    }
                    else if(count == 3){
                        title.setKey_imageView_right_third("CART");
                    }
                }
                if(headStyles.isHomeShow()){
                    count++;
                    if(count == 1){
                      title.setKey_imageView_right_first("HOME");
                    }
                    else if(count == 2){
                        title.setKey_imageView_right_second("HOME");
                    }
                    else if(count == 3){
                        title.setKey_imageView_right_third("HOME");
                    }
                    else if(count == 4){
                        title.setKey_imageView_right_forth("HOME");
                    }
                }
                // The count returned for MINE is the one SEARCH starts from; with all six icons
                // on, SEARCH lands in the sixth slot.
                count =  HandleMineShow(count);
                handleSearchShow(count);
                // The show flags and the service link are copied onto the title whether or not an
                // icon slot was taken.
                title.setCustomerServiceUrl(headStyles.getCustomerServiceUrl());
                title.setCustomerServiceShow(headStyles.isCustomerServiceShow());
                title.setMineShow(headStyles.isMineShow());
                title.setMessageShow(headStyles.isMessageShow());
                title.setCartShow(headStyles.isCartShow());
                title.setHomeShow(headStyles.isHomeShow());
                title.setSearchShow(headStyles.isSearchShow());
            }
        }
        return title;
    }

    /**
     * Reaches the fifth slot only when all four earlier icons are shown; returns the updated count
     * for handleSearchShow.
     */
    private int HandleMineShow(int count) {
        if (headStyles.isMineShow()) {
            count++;
            if (count == 1) {
                title.setKey_imageView_right_first("MINE");
            } else if (count == 2) {
                title.setKey_imageView_right_second("MINE");
            } else if (count == 3) {
                title.setKey_imageView_right_third("MINE");
            } else if (count == 4) {
                title.setKey_imageView_right_forth("MINE");
            }
            else if (count == 5) {
                title.setKey_imageView_right_fifth("MINE");
            }
        }
        return count;
    }

    /**
     * Returns nothing because SEARCH is the last icon placed.
     */
    private void handleSearchShow(int count) {
        if(headStyles.isSearchShow()){
            count++;
            if(count == 1)
            {
                title.setKey_imageView_right_first("SEARCH");
            }
            else if(count == 2){
                title.setKey_imageView_right_second("SEARCH");
            }
            else if(count == 3){
                title.setKey_imageView_right_third("SEARCH");
            }
            else if(count == 4){
                title.setKey_imageView_right_forth("SEARCH");
            }
            else if(count == 5){
                title.setKey_imageView_right_fifth("SEARCH");
            }
            else if(count == 6){
                title.setKey_imageView_right_sixth("SEARCH");
            }

        }
    }

    /**
     * Replaces the cached title; passing null makes the next getTitle rebuild it from headStyles.
     */
    public void setTitle(CommonTitleViewData title) {
        this.title = title;
    }

    /**
     * The subpage accessors read and write the tabInfos field.
     */
    public List<CommonSubTabMemberData> getSubPages() {
        return tabInfos;
    }

    public void setSubPages(List<CommonSubTabMemberData> tabInfos) {
        this.tabInfos = tabInfos;
    }

    public void setCards(List<CardInfo> cards) {
        this.cards = cards;
    }

    /**
     * Creates the list on first use; after setCards it appends to the very list the caller passed,
     * so the caller sees the added card too.
     */
    public void addCards(CardInfo cardInfo){
        if(cards == null){
            cards = new ArrayList<>();
        }
        cards.add(cardInfo);
    }

    public JSONArray getDataSource() {
        return dataSource;
    }

    public void setDataSource(JSONArray dataSource) {
        this.dataSource = dataSource;
    }

    public String getLoadMoreDtaId() {
        return loadMoreDtaId;
    }

    public void setLoadMoreDtaId(String loadMoreDtaId) {
        this.loadMoreDtaId = loadMoreDtaId;
    }

    public String getLoadMoreDataType() {
        return loadMoreDataType;
    }

    public void setLoadMoreDataType(String loadMoreDataType) {
        this.loadMoreDataType = loadMoreDataType;
    }

    public String getLoadMoreComponentType() {
        return loadMoreComponentType;
    }

    public void setLoadMoreComponentType(String loadMoreComponentType) {
        this.loadMoreComponentType = loadMoreComponentType;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public boolean isLoadComplete() {
        return loadComplete;
    }

    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<CategoryInfo> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryInfo> categoryList) {
        this.categoryList = categoryList;
    }

    public String getRelatedPageType() {
        return relatedPageType;
    }

    public void setRelatedPageType(String relatedPageType) {
        this.relatedPageType = relatedPageType;
    }

    public CardInfo getLoadMoreCard() {
        return loadMoreCard;
    }

    public void setLoadMoreCard(CardInfo loadMoreCard) {
        this.loadMoreCard = loadMoreCard;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getReleaseVersion() {
        return releaseVersion;
    }

    /**
     * Kept apart from headStyles; getTitle reads only headStyles and never this string.
     */
    public String getHeaderStyle() {
        return headerStyle;
    }

    public void setHeaderStyle(String headerStyle) {
        this.headerStyle = headerStyle;
    }
}
