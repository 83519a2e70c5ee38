package com.android.hshopdata.bean.uikit;

import com.android.hshopdata.bean.BaseHttpResp;

import java.util.List;

/**
 * Answer of the target message query: the marketing message to show on the home page, if any.
 */
public class TargetMessage extends BaseHttpResp {
    private PageMarketingMessageInfo pageMarketingMessageInfo;

    public PageMarketingMessageInfo getPageMarketingMessageInfo() {
        return pageMarketingMessageInfo;
    }

    /**
     * A marketing message of a page: its title, HTML content and picture, and the buttons of its
     * dialog.
     */
    public static class PageMarketingMessageInfo {
        private String title;
        private String content;
        private String picUrl;
        private List<InteractButtonInfoList> interactButtonInfoList;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public List<InteractButtonInfoList> getInteractButtonInfoList() {
            return interactButtonInfoList;
        }
    }
}
