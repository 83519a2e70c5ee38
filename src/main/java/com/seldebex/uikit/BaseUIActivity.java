/*
 * Hosts a Tangram-driven page: onCreate sets up Glide image loading, registers layouts and cell
 * views by type name, calls registerCells before building the engine and registerClicks after,
 * then attaches data, login and coupon services. A subclass binds its RecyclerView through
 * onRecycleViewInitialized, sets pageId and pageType, and calls loadPageData. Results return
 * through onSuccess or onFail, which feed JSON to engine.setData or switch to the error view.
 * showErrorView and hideErrorView use mRecyclerView and mErrorHandler, so both must be set before
 * a result arrives. Taps outside a focused EditText also hide the soft keyboard.
 */
package com.seldebex.uikit;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.interfaces.Callback;
import com.android.hshopdata.utils.Immersion.ImmersionUtil;
import com.android.kit.common.view.CommonTitleView;
import com.bumptech.glide.Glide;
import com.ixlavik.framework.utils.CommonUtils;
import com.seldebex.uikit.adapter.ImageLoadAdapter;
import com.seldebex.uikit.cardSupport.BaseBgCardSupport;
import com.seldebex.uikit.cardSupport.CouponToGetSupport;
import com.seldebex.uikit.cardSupport.LoadMoreSupport;
import com.seldebex.uikit.cardSupport.NativeLoginSupport;
import com.seldebex.uikit.event.AutoScrollSupport;
import com.seldebex.uikit.event.SampleClickSupport;
import com.seldebex.uikit.layout.BannerLayout;
import com.seldebex.uikit.layout.EightColumnLayout;
import com.seldebex.uikit.layout.ElevenColumnLayout;
import com.seldebex.uikit.layout.FifteenColumnLayout;
import com.seldebex.uikit.layout.FiveColumnLayout;
import com.seldebex.uikit.layout.FourColumnLayout;
import com.seldebex.uikit.layout.NineColumnLayout;
import com.seldebex.uikit.layout.OneColumnLayout;
import com.seldebex.uikit.layout.OnePlusNLayout;
import com.seldebex.uikit.layout.ScrollLayout;
import com.seldebex.uikit.layout.SevenColumnLayout;
import com.seldebex.uikit.layout.SixColumnLayout;
import com.seldebex.uikit.layout.StaggeredLayout;
import com.seldebex.uikit.layout.TenColumnLayout;
import com.seldebex.uikit.layout.ThreeColumnLayout;
import com.seldebex.uikit.layout.TwelveColumnLayout;
import com.seldebex.uikit.layout.TwoColumnLayout;
import com.seldebex.uikit.manager.UIKitCouponToGetManager;
import com.seldebex.uikit.manager.UIKitDataManager;
import com.seldebex.uikit.manager.UIKitLoginManager;
import com.seldebex.uikit.utils.ErrorHandler;
import com.seldebex.uikit.view.CategoryFooterView;
import com.seldebex.uikit.view.CategoryHeaderView;
import com.seldebex.uikit.view.ContentHView;
import com.seldebex.uikit.view.ContentView;
import com.seldebex.uikit.view.CouponCardView;
import com.seldebex.uikit.view.CouponPrdView;
import com.seldebex.uikit.view.CouponsView;
import com.seldebex.uikit.view.CustomBannerView;
import com.seldebex.uikit.view.EmptyView;
import com.seldebex.uikit.view.GridIconView;
import com.seldebex.uikit.view.MoreDataView;
import com.seldebex.uikit.view.MsgListFirstView;
import com.seldebex.uikit.view.MsgListSecondView;
import com.seldebex.uikit.view.MsgListSystemView;
import com.seldebex.uikit.view.PicAndDoubleTextView;
import com.seldebex.uikit.view.PicAndTextView;
import com.seldebex.uikit.view.PicView;
import com.seldebex.uikit.view.PrdSimpleView;
import com.seldebex.uikit.view.ProductHView;
import com.seldebex.uikit.view.ProductView;
import com.seldebex.uikit.view.StaggeredContentView;
import com.seldebex.uikit.view.SubscribeView;
import com.seldebex.uikit.view.ThreeProductView;
import com.seldebex.uikit.view.VVTEST;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.CardSupport;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.tmall.wireless.tangram.util.IInnerImageSetter;
import com.tmall.wireless.vaf.framework.VafContext;

import org.json.JSONArray;

/**
 * UIKit 页面 Activity 的基类
 */
public abstract class BaseUIActivity extends FragmentActivity implements Callback<PageInfo>, AutoScrollSupport {

    private static final String TAG = "BaseUIActivity";

    /**
     * Set only by onRecycleViewInitialized; the error-view methods dereference it, and scrollTop
     * does nothing while it is null.
     */
    protected RecyclerView mRecyclerView;

    /**
     * Never assigned in this class; subclasses supply it before showErrorView or hideErrorView can
     * run.
     */
    protected ErrorHandler mErrorHandler;
    /**
     * Created in onCreate and also used by registerCell.
     */
    protected TangramBuilder.InnerBuilder builder;

    /**
     * Null until onCreate builds it, which is why onDestroy checks it.
     */
    protected TangramEngine engine;

    /**
     * Passed unchanged to loadPageData, so set it and pageType before calling that.
     */
    protected int pageId;
    protected String pageType;

    /**
     * Last successful result; loadMorePageData continues from it and does nothing while it is null
     * or complete.
     */
    protected PageInfo pageInfo;

    /**
     * Only stored and returned by its accessors; no logic in this class reads it.
     */
    protected boolean isCanLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tangram image cells load their URLs through Glide bound to the application context, not
        // the activity.
        TangramBuilder.init(getApplicationContext(), new IInnerImageSetter() {
            @Override
            public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE view, @Nullable String url) {
                Glide.with(getApplicationContext()).load(url).into(view);
            }
        }, ImageView.class);
        builder = TangramBuilder.newInnerBuilder(this);
        setStatusBar();
        // 注册卡片布局
        builder.registerCard("OneColumnLayout", OneColumnLayout.class);
        builder.registerCard("TwoColumnLayout", TwoColumnLayout.class);
        builder.registerCard("ThreeColumnLayout", ThreeColumnLayout.class);
        builder.registerCard("FourColumnLayout", FourColumnLayout.class);
        builder.registerCard("FiveColumnLayout", FiveColumnLayout.class);
        builder.registerCard("SixColumnLayout", SixColumnLayout.class);
        builder.registerCard("SevenColumnLayout", SevenColumnLayout.class);
        builder.registerCard("EightColumnLayout", EightColumnLayout.class);
        builder.registerCard("NineColumnLayout", NineColumnLayout.class);
        builder.registerCard("TenColumnLayout", TenColumnLayout.class);
        builder.registerCard("ElevenColumnLayout", ElevenColumnLayout.class);
        builder.registerCard("TwelveColumnLayout", TwelveColumnLayout.class);
        builder.registerCard("FifteenColumnLayout", FifteenColumnLayout.class);
        builder.registerCard("BannerLayout", BannerLayout.class);
        builder.registerCard("ScrollLayout", ScrollLayout.class);
        builder.registerCard("StaggeredLayout", StaggeredLayout.class);
        builder.registerCard("OnePlusNLayout", OnePlusNLayout.class);
        //注册对应类型的view
        builder.registerCell("picView", BaseCell.class, PicView.class);
        builder.registerCell("productHView", BaseCell.class, ProductHView.class);
        builder.registerCell("threeProductView", BaseCell.class, ThreeProductView.class);
        builder.registerCell("productView", BaseCell.class, ProductView.class);
        builder.registerCell("prdSimpleView", BaseCell.class, PrdSimpleView.class);
        builder.registerCell("picAndTextView", BaseCell.class, PicAndTextView.class);
        builder.registerCell("commonTitleView", BaseCell.class, CommonTitleView.class);
        builder.registerCell("contentView", BaseCell.class, ContentView.class);
        builder.registerCell("contentHView", BaseCell.class, ContentHView.class);
        builder.registerCell("StaggeredContentView", BaseCell.class, StaggeredContentView.class);
        builder.registerCell("CategoryHeaderView", BaseCell.class, CategoryHeaderView.class);
        builder.registerCell("CategoryFooterView", BaseCell.class, CategoryFooterView.class);
        builder.registerCell("EmptyView", BaseCell.class, EmptyView.class);
        builder.registerCell("moreDataView", BaseCell.class, MoreDataView.class);
        // Cell type strings are the names the page data refers to, and several differ from their
        // view class names, such as subscription for SubscribeView.
        builder.registerCell("subscription", BaseCell.class, SubscribeView.class);
        builder.registerCell("icon_text_list", BaseCell.class, PicAndDoubleTextView.class);
        builder.registerCell("gridIconView", BaseCell.class, GridIconView.class);
        builder.registerCell("coupon_card_view", BaseCell.class, CouponCardView.class);
        builder.registerCell("coupon_item_view", BaseCell.class, CouponsView.class);
        builder.registerCell("coupon_prd_item_view", BaseCell.class, CouponPrdView.class);

        builder.registerCell("msg_list_first_view", BaseCell.class, MsgListFirstView.class);
        builder.registerCell("msg_list_second_view", BaseCell.class, MsgListSecondView.class);
        builder.registerCell("msg_list_system_view", BaseCell.class, MsgListSystemView.class);

        // CustomBannerView is registered under both the integer type -2 and the name
        // container-banner, so either form in the data maps to it.
        builder.registerCell(-2, CustomBannerView.class);
        builder.registerCell("container-banner", CustomBannerView.class);

        // Subclass cells are added here, before build, so the built engine includes them.
        registerCells(builder);
        // build引擎
        engine = builder.build();
        // Each support class is bound to a singleton manager, which the engine hands out when a
        // card or cell asks for that support.
        engine.register(LoadMoreSupport.class, UIKitDataManager.getInstance());
        engine.register(NativeLoginSupport.class, UIKitLoginManager.getInstance());
        engine.register(CouponToGetSupport.class, UIKitCouponToGetManager.getInstance());
        // 开启自动加载更多
        engine.enableAutoLoadMore(true);
        // 设置虚拟视图模板
        engine.setVirtualViewTemplate(VVTEST.BIN);

        engine.addSimpleClickSupport(new SampleClickSupport());
        // This runs after build because click supports attach to the engine, not the builder, and
        // after the default one, so a subclass's click support replaces it.
        registerClicks(engine);
        engine.register(CardSupport.class, new BaseBgCardSupport());
        // Virtual-view templates load images through ImageLoadAdapter, a separate path from the
        // Glide setter used for Tangram cells.
        VafContext context = engine.getService(VafContext.class);
        context.setImageLoaderAdapter(new ImageLoadAdapter(this));
    }


    /**
     * The result comes back to onSuccess or onFail on this activity, which is the callback
     * argument.
     */
    protected void loadPageData() {
        UIKitDataManager.getInstance().loadPageData(pageId, pageType,null, this);
    }


    /**
     * If the dark status-bar theme call returns false, the bar falls back to black at alpha 0x55,
     * about one third opaque.
     */
    protected void setStatusBar() {
        ImmersionUtil.setRootViewFitsSystemWindows(this, true);
        if (!ImmersionUtil.setStatusBarDarkTheme(this, true)) {
            //设置状态栏默认原色
            ImmersionUtil.setStatusBarColor(this, Color.parseColor("#55000000"));
        }
    }

    /**
     * A null array counts as a load failure and shows the error view instead of clearing the
     * engine's data.
     */
    protected void onDataInitialized(JSONArray datas) {
        if (datas != null) {
            hideErrorView();
            engine.setData(datas);
        } else {
            showErrorView();
        }

    }

    /**
     * Must run after onCreate, since it binds the already built engine to the list.
     */
    protected void onRecycleViewInitialized(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // 将recyclerView和引擎绑定
        engine.bindView(recyclerView);
        // 监听滚动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll is forwarded to the engine, which needs it for scroll-driven work
                // such as the auto load-more enabled in onCreate.
                engine.onScrolled();
            }
        });
    }

    /**
     * Called in onCreate before the engine is built; custom cells are registered on the given
     * builder.
     */
    protected abstract void registerCells(TangramBuilder.InnerBuilder builder);

    /**
     * Receives the built engine, so registerClick and engine services can be used inside it.
     */
    protected abstract void registerClicks(TangramEngine engine);

    protected <V extends View> void registerCell(int type, @NonNull Class<V> clazz) {
        builder.registerCell(type, clazz);
    }

    /**
     * Adds a click support to the engine, which is null before onCreate builds it.
     */
    protected void registerClick(SimpleClickSupport clickSupport) {
        engine.addSimpleClickSupport(clickSupport);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (engine != null) {
            engine.destroy();
        }
    }

    public boolean isCanLoad() {
        return isCanLoad;
    }

    public void setCanLoad(boolean canLoad) {
        isCanLoad = canLoad;
    }


    @Override
    public void onSuccess(PageInfo pageInfo) {
        // A result can arrive after the activity is destroyed; returning early avoids touching its
        // views then.
        if (isDestroyed()) {
            return;
        }
        // hideErrorView runs here and again in onDataInitialized; if getDataSource returns null,
        // that call shows the error view after all.
        if (pageInfo != null) {
            this.pageInfo = pageInfo;
            hideErrorView();
            onDataInitialized(this.pageInfo.getDataSource());
        } else {
            showErrorView();
        }
    }

    @Override
    public void onFail(int code, String msg) {
        if (isDestroyed()) {
            return;
        }
        // code and msg are not used; any failure on a live activity shows the error view.
        showErrorView();
    }

    protected void showErrorView() {
        // GONE rather than INVISIBLE, so the list takes no space while the error view is shown.
        mRecyclerView.setVisibility(View.GONE);
        mErrorHandler.showView();
    }

    protected void hideErrorView() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mErrorHandler.hideView();
    }


    @Override
    public void scrollTop() {
        if (mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            // scrollToPosition jumps to the first item without animation.
            layoutManager.scrollToPosition(0);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked, so each gesture hides the keyboard at most once; the event
        // is always passed on to super so it still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                CommonUtils.hiddenSoft(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {

        // The window location and size give the EditText's bounds, and the comparisons are strict.
        // With an EditText at (100, 200) sized 300 by 50, a tap at (150, 220) keeps the keyboard,
        // while a tap at (150, 300) or exactly at x = 100 hides it. Any other focused view, or
        // none, keeps it.
        if (v != null && (v instanceof EditText)) {
            int[] location = { 0, 0 };
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击 EditText 的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        return false;
    }



    protected void loadMorePageData() {
        // Nothing is requested before the first page loads or once PageInfo reports completion;
        // the result returns through onSuccess like a first load.
        if (pageInfo != null && !pageInfo.isLoadComplete()) {
            UIKitDataManager.getInstance().loadMorePageData(pageInfo, null, this);
        }
    }


    public int getPageId() {
        return pageId;
    }

    /**
     * Read by loadPageData, so it only affects requests made after it is set.
     */
    public void setPageId(int pageId) {
        this.pageId = pageId;
    }


    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}
