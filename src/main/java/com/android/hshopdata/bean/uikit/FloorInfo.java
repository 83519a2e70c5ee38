/*
 * Describes one floor of a page: its ids and type, a raw style object, its item list, an optional
 * header and footer, and two nested floors above and below. Floors therefore form a tree whose
 * leaves have null children. Every accessor stores or returns the reference it was given, with no
 * copying or defaulting.
 */
package com.android.hshopdata.bean.uikit;

import com.google.gson.JsonObject;

import java.util.List;

public class FloorInfo {
    private String dataId;//楼层ID
    private String type;//楼层类型
    private String groupId;//组件ID
    /**
     * Kept as a Gson JsonObject so style keys need no typed model; edits to the returned object
     * change this floor's style.
     */
    private JsonObject style;
    private List<BaseUIData> items;
    private FloorHeader header;
    private FloorFooter footer;
    /**
     * Code that walks topChild and bottomChild must stop on null at each level.
     */
    private FloorInfo topChild;
    private FloorInfo bottomChild;

    private PageInfo pageInfo;//相应数据模型

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JsonObject getStyle() {
        return style;
    }

    public void setStyle(JsonObject style) {
        this.style = style;
    }

    public List<BaseUIData> getItems() {
        return items;
    }

    public void setItems(List<BaseUIData> items) {
        this.items = items;
    }

    public FloorHeader getHeader() {
        return header;
    }

    public void setHeader(FloorHeader header) {
        this.header = header;
    }

    public FloorFooter getFooter() {
        return footer;
    }

    public void setFooter(FloorFooter footer) {
        this.footer = footer;
    }

    public FloorInfo getTopChild() {
        return topChild;
    }

    public void setTopChild(FloorInfo topChild) {
        this.topChild = topChild;
    }

    public FloorInfo getBottomChild() {
        return bottomChild;
    }

    public void setBottomChild(FloorInfo bottomChild) {
        this.bottomChild = bottomChild;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
