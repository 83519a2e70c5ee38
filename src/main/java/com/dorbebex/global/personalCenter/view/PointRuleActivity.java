/*
 * Shows the points rules page: onCreate injects the web view, loads the URL stored under a
 * template key and reports a screen view, and onDestroy releases the web view.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.hshopdata.base.activity.BaseFragmentActivity;
import com.android.hshopdata.bean.TemplateShared;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.dorbebex.global.R;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.base.WebViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 积分规则页面
 */
@ContentView(R.layout.activity_points_rule)
public class PointRuleActivity extends BaseFragmentActivity {
    private static final String TAG = "PointRuleActivity";

    @ViewInject(R.id.point_rule_wb)
    private BaseSafeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the action bar when the base activity has one.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // Fills the @ViewInject field; webView stays null if injection fails, hence the check
        // below.
        x.view().inject(this);
        if (webView != null) {
            // Falls back to an empty URL when the template has no entry.
            String pointRuleUrl = TemplateShared.newInstance(this).getTemplateContent("app_point_rules_aq_description", "");
            WebViewUtils webViewUtils = new WebViewUtils(this, webView);
            // webView设置
            webViewUtils.initWebSettings();
            // 设置页面
            WebViewUtils.loadUrlByJudgingVersion(webView, pointRuleUrl);
        }
        // 上报积分规则页面曝光埋点
        FireBaseManager.getInstance().uploadScreenView("PointRulePage");
    }

    @Override
    protected void onDestroy() {
        // Releases the web view before super.onDestroy and clears the field, so no later code in
        // this activity can use it.
        WebViewUtils.releaseWebView(webView);
        webView = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only delegates to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
