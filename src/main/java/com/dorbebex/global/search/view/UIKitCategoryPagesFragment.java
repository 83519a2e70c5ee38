/*
 * Shows a category page that the Tangram layout engine builds on top of UIKitSubTabFragment.
 * registerCells tells the engine which view class renders each cell type key found in the page
 * data. When page data arrives, onSuccess lets the base class render it and then sends a
 * module-loading report carrying the page id and page type.
 */
package com.dorbebex.global.search.view;

import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.kit.common.manager.DapReportManager;
import com.seldebex.uikit.UIKitSubTabFragment;
import com.seldebex.uikit.view.CategoryFooterView;
import com.seldebex.uikit.view.CategoryHeaderView;
import com.seldebex.uikit.view.CategoryItemView;
import com.seldebex.uikit.view.CustomBannerView;
import com.seldebex.uikit.view.EmptyView;
import com.seldebex.uikit.view.PicAndTextView;
import com.seldebex.uikit.view.PicView;
import com.seldebex.uikit.view.PrdSimpleView;
import com.seldebex.uikit.view.ProductHView;
import com.seldebex.uikit.view.ProductView;
import com.seldebex.uikit.view.TestView;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;

public class UIKitCategoryPagesFragment extends UIKitSubTabFragment {

    private static final String TAG = "UIKitCategoryPagesFragment";

    @Override
    public void onSuccess(PageInfo data) {
        // When the view can no longer be updated, the data is dropped and no report is sent.
        if (!isCanUpdateView()) {
            return;
        }
        super.onSuccess(data);
        // The report is built only after super.onSuccess has handled the data, and it reads the
        // page id and type from the base class.
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(getPageId());
        reportMoudleBean.setPageType(getPageType());
        DapReportManager.getInstance().dapReportMoudleLoading(getContext(),
                "110000002", reportMoudleBean);
    }

    @Override
    protected void registerCells(TangramBuilder.InnerBuilder builder) {
        // Each string key must match a type name in the page data; most entries pair BaseCell as
        // the cell model with the named view class.
        builder.registerCell("1", BaseCell.class, TestView.class);
        builder.registerCell("picView", BaseCell.class, PicView.class);
        builder.registerCell("productHView", BaseCell.class, ProductHView.class);
        builder.registerCell("productView", BaseCell.class, ProductView.class);
        builder.registerCell("picAndTextView", BaseCell.class, PicAndTextView.class);
        builder.registerCell("prdSimpleView", BaseCell.class, PrdSimpleView.class);
        builder.registerCell("CategoryHeaderView", BaseCell.class, CategoryHeaderView.class);
        builder.registerCell("CategoryFooterView", BaseCell.class, CategoryFooterView.class);
        builder.registerCell("EmptyView", BaseCell.class, EmptyView.class);
        // The banner view is registered twice, under the integer type -2 and under the string
        // container-banner, both without an explicit cell model class.
        builder.registerCell(-2, CustomBannerView.class);
        builder.registerCell("container-banner", CustomBannerView.class);
        builder.registerCell("category_item_view", BaseCell.class, CategoryItemView.class);
    }

    @Override
    protected void registerClicks(TangramEngine mEngine) {

    }
}
