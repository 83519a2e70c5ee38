/*
 * Shows a single support web page whose address arrives in the "url" intent extra, as sent by
 * CustomerServiceActivity. onResume maps the address to an analytics screen name by substring.
 * EventBus events keep the title bar and progress bar in step with the page and update the cart
 * badge. loadURL, wbView and progressBar come from BaseAudioWebActivity.
 */
package com.dorbebex.global.personalCenter.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.BaseAudioWebActivity;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.BasePageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerWebviewActivity extends BaseAudioWebActivity {
    private static final String TAG = "CustomerWebviewActivity";
    private SearchBar searchBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after base setup so that page events raised while the first URL loads
        // reach onEvent. Registration is undone in onDestroy before the base teardown.
        EventBus.getDefault().register(this);
        Utils.setImmersionWhite(this);
        // The extra is read through SafeIntentEx; the resulting address is kept in loadURL for the
        // analytics check in onResume.
        loadURL = new SafeIntentEx(getIntent()).getStringExtra("url");
        loadWebView(loadURL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(loadURL)) {
            // The first matching substring wins, so order matters. Example: an address containing
            // both "payment" and "privacy" is logged as PAYMENTS. An address matching no case logs
            // nothing.
            if (loadURL.contains("payment")) {
                FireBaseManager.getInstance().eventScreenViewWap("Account", "support", "PAYMENTS");
            } else if (loadURL.contains("replacement_service")) {
                FireBaseManager.getInstance().eventScreenViewWap("Account", "support", "SERVICE FLOW");
            } else if (loadURL.contains("shipping_policy")) {
                FireBaseManager.getInstance().eventScreenViewWap("Account", "support", "DELIVERY POLICY");
            } else if (loadURL.contains("warranty_policy")) {
                FireBaseManager.getInstance().eventScreenViewWap("Account", "support", "WARRANTY POLICY");
            } else if (loadURL.contains("bundle-rules")) {
                FireBaseManager.getInstance().eventScreenViewWap("Account", "support", "Terms of the Gift upon purchase Promotion");
            } else if (loadURL.contains("e_waste_responsibility")) {
                FireBaseManager.getInstance().eventScreenViewWap("Account", "support", "E-WASTE RESPONSIBILITY");
            } else if (loadURL.contains("return_agreement")) {
                FireBaseManager.getInstance().eventScreenViewWap("Account", "support", "RETURN POLICY");
            } else if (loadURL.contains("terms_of_use") || loadURL.contains("terms#")) {
                FireBaseManager.getInstance().eventScreenViewWap("Account", "support", "TERMS OF USE");
            }else if (loadURL.contains("cookie_policy")) {
                FireBaseManager.getInstance().eventScreenViewWap("Account", "support", "Cookie Policy");
            } else if (loadURL.contains("privacy")) {
                FireBaseManager.getInstance().eventScreenViewWap("Account", "support", "PRIVACY STATEMENT");
            } else if (loadURL.contains("faq")) {
                FireBaseManager.getInstance().eventScreenViewWap("Account", "support", "FAQ");
            } else if (loadURL.contains("terms_of_sale")) {
                FireBaseManager.getInstance().eventScreenViewWap("Account", "support", "TERMS OF SALE");
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        searchBar = findViewById(R.id.action_bar);
    }

    @Override
    protected void receivedTitle(String title) {
        searchBar.setTitleTextForWebview(title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BasePageEvent basePageEvent) {
        if (basePageEvent == null) {
            return;
        }
        // Type 1 refreshes the title bar from the web view's current title, type 2 hides the
        // progress bar, and any other type is ignored.
        switch (basePageEvent.getEventType()) {
            case 1:
                receivedTitle(wbView.getTitle());
                break;
            case 2:
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the base class's backPressed instead of the default
        // Activity behavior.
        backPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity entity) {
        CartNumberManager.getInstance().putCartNum(entity.obtainCartnum());
        searchBar.showCartNum(entity.obtainCartnum());
    }
}
