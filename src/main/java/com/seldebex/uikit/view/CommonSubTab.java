/*
 * Wraps a HwSubTabWidget as a row of sub-tabs built from a list of CommonSubTabMemberData and
 * passes selections outward. initData rebuilds the tabs from the list with the first one selected.
 * The widget's callbacks then forward the selected index, with that entry's page type and page
 * info, to OnPositionChangedListener, and tell onSubTabReselectedListener whether the tap was a
 * reselect. setPosition selects a tab from code and sends a click report, and onPageScrolled moves
 * the tab indicator along with a pager. Both the report and onSubTabSelected read the list saved
 * by initData, so initData must run first.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.bean.uikit.CommonSubTabMemberData;
import com.android.kit.common.manager.DapReportManager;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.seldebex.uikit.R;

import java.util.List;

public class CommonSubTab extends LinearLayout implements HwSubTabListener {
    private HwSubTabWidget hwSubTabWidget;
    /**
     * Holds only the most recently created tab; initData replaces it for each entry.
     */
    private HwSubTab subTab;
    private OnPositionChangedListener onPositionChangedListener;
    private List<CommonSubTabMemberData> commonSubTabMemberDataList;
    private onSubTabReselectedListener onSubTabReselectedListener;

    public CommonSubTab(Context context) {
        super(context);
        init();
    }

    public CommonSubTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonSubTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_sub_tab_layout, this);
        hwSubTabWidget = (HwSubTabWidget) findViewById(R.id.hwsubtab);
    }

    /**
     * A null list is ignored and the existing tabs stay. An empty list is saved and leaves no
     * tabs.
     */
    public void initData(List<CommonSubTabMemberData> dataList) {
        if (dataList == null) {
            return;
        }
        commonSubTabMemberDataList = dataList;
        // Old tabs are removed first, so calling initData again replaces the tabs rather than
        // appending to them.
        hwSubTabWidget.removeAllSubTabs();
        for (int i = 0; i < commonSubTabMemberDataList.size();i++){
            subTab = new HwSubTab(hwSubTabWidget, commonSubTabMemberDataList.get(i).getSubTabName());
            // Each tab reports to this view, which in turn forwards to the two listeners.
            subTab.setSubTabListener(this);
            // Only index 0 is added as selected.
            if (i == 0){
                hwSubTabWidget.addSubTab(subTab, i, true);
            }else {
                hwSubTabWidget.addSubTab(subTab, i, false);
            }
        }
    }

    /**
     * index must be valid for both the widget and the saved list. The report is sent on every
     * call, including a selection made from code.
     */
    public void setPosition(int index) {
        hwSubTabWidget.selectSubTab(hwSubTabWidget.getSubTabAt(index));
        dapReportClick(index);
    }

    /**
     * 子Tab点击
     */
    private void dapReportClick(int index) {
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(commonSubTabMemberDataList.get(index).getRelatedPageInfo());
        reportMoudleBean.setTitle(commonSubTabMemberDataList.get(index).getSubTabName());
        reportMoudleBean.setComName(getClass().getSimpleName());
        // The index is reported 1-based, so the first tab reports "1".
        reportMoudleBean.setIndex(String.valueOf(index + 1));

        DapReportManager.getInstance().dapReportMoudleProductClick(getContext(), "110000301", reportMoudleBean);
    }

    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // position and positionOffset place the indicator between tabs. For example, position 1
        // with offset 0.5 puts it halfway from the second tab to the third.
        hwSubTabWidget.setSubTabScrollingOffsets(position, positionOffset);
    }

    @Override
    public void onSubTabReselected(HwSubTab subTab, FragmentTransaction
            ft) {
        // A reselect reports true, and select and unselect report false, so the listener sees true
        // only while the current tab is tapped again.
        if (onSubTabReselectedListener != null) {
            onSubTabReselectedListener.isReselected(true);
        }
    }

    @Override
    public void onSubTabSelected(HwSubTab subTab, FragmentTransaction ft) {
        if (onPositionChangedListener != null) {
            // The index comes from the widget rather than from the callback's tab. It is used to
            // read the page type and page info from the saved list.
            onPositionChangedListener.getPosition(hwSubTabWidget.getSelectedSubTabPostion(),
                    commonSubTabMemberDataList.get(hwSubTabWidget.getSelectedSubTabPostion()).getRelatedPageType(),
                    commonSubTabMemberDataList.get(hwSubTabWidget.getSelectedSubTabPostion()).getRelatedPageInfo());
        }
        if (onSubTabReselectedListener != null) {
            onSubTabReselectedListener.isReselected(false);
        }
    }

    @Override
    public void onSubTabUnselected(HwSubTab subTab, FragmentTransaction ft) {
        if (onSubTabReselectedListener != null) {
            onSubTabReselectedListener.isReselected(false);
        }
    }

    public interface OnPositionChangedListener {
        /**
         * relatedPageId receives the entry's getRelatedPageInfo value.
         */
        void getPosition(int selectPosition, int relatedPageType, String relatedPageId);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }

    public interface onSubTabReselectedListener {
        void isReselected(boolean isReselected);
    }

    public void setOnSubTabReselectedListener(onSubTabReselectedListener listener) {
        onSubTabReselectedListener = listener;
    }
}
