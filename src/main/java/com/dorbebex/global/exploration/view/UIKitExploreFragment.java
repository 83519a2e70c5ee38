/*
 * Configures an explore sub-tab of UIKitSubTabFragment for the Tangram engine. It maps the type
 * names used in page data to three card layouts and three cell views. After a page loads
 * successfully, it sends a module-loading report through DapReportManager carrying the page id and
 * type.
 */
package com.dorbebex.global.exploration.view;

import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.kit.common.manager.DapReportManager;
import com.seldebex.uikit.UIKitSubTabFragment;
import com.seldebex.uikit.layout.OneColumnLayout;
import com.seldebex.uikit.layout.StaggeredLayout;
import com.seldebex.uikit.layout.TwoColumnLayout;
import com.seldebex.uikit.view.ContentHView;
import com.seldebex.uikit.view.ContentView;
import com.seldebex.uikit.view.StaggeredContentView;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;

public class UIKitExploreFragment extends UIKitSubTabFragment {

    @Override
    protected void registerCells(TangramBuilder.InnerBuilder builder) {
        // These string keys are matched against the type names in the page data, so renaming one
        // here breaks every page that uses that type.
        builder.registerCard("OneColumnLayout", OneColumnLayout.class);
        builder.registerCard("TwoColumnLayout", TwoColumnLayout.class);
        builder.registerCard("StaggeredLayout", StaggeredLayout.class);

        builder.registerCell("contentView", BaseCell.class, ContentView.class);
        builder.registerCell("contentHView", BaseCell.class, ContentHView.class);
        builder.registerCell("StaggeredContentView", BaseCell.class, StaggeredContentView.class);
    }

    @Override
    protected void registerClicks(TangramEngine engine) {

    }

    @Override
    public void onSuccess(PageInfo pageInfo) {
        // super runs first so the page is handled before the loading report is sent.
        super.onSuccess(pageInfo);
        ReportMoudleBean bean = new ReportMoudleBean();
        bean.setPageId(getPageId());
        bean.setPageType(getPageType());
        DapReportManager.getInstance().dapReportMoudleLoading(getContext(), "110000003",bean);
    }
}
