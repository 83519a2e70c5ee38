/*
 * Lists the products that still await a review, 20 per page, with load-more paging. Each page
 * request goes through ReViewManager, and the reply arrives as a NoCommentsDataResp event. A
 * successful page is stored, and its sku codes start a second request whose QueryTagPhotoResq
 * reply fills photo, color and memory into the same shared list. mCurrentPage and totalPage are
 * shared by load-more, retry, refresh and login recovery: loadMore increments the page before
 * requesting it, and a failed reply rolls it back. A session-expired result code starts login, and
 * both a LoginEvent handler and a LoginObserver then re-request the current page or close the host
 * activity.
 */
package com.seldebex.personalcenter.reviews.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.hshopdata.base.fragment.BaseFragment;
import com.android.hshopdata.bean.Page;
import com.android.hshopdata.bean.review.CommentProduct;
import com.android.hshopdata.bean.review.ProductAttr;
import com.android.hshopdata.bean.review.ProductBaseInfo;
import com.android.hshopdata.bean.review.QueryTagPhotoResq;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.URLUtils;
import com.android.hshopdata.view.SeldeBexProgressBar;
import com.dorbebex.seldebex.network.core.ThreadModeCallback;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;
import com.seldebex.login.observer.LoginObserver;
import com.seldebex.personalcenter.R;
import com.seldebex.personalcenter.reviews.entities.NoCommentsDataResp;
import com.seldebex.personalcenter.reviews.entities.NoCommentsResp;
import com.seldebex.personalcenter.reviews.manager.ReViewManager;
import com.seldebex.personalcenter.reviews.view.ReviewsAdapter;
import com.seldebex.product.view.LoadMoreListView;
import com.seldebex.product.view.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WriteReviewListFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = "WriteReviewListFragment";

    private SeldeBexProgressBar mProgressbar;
    /**
     * Stays 0 until a reply carries a Page, so loadMore does nothing before then, because 1 < 0 is
     * false.
     */
    private int totalPage = 0;
    /**
     * 1-based number of the last page requested; it points at the next page as soon as loadMore
     * runs, before that page has arrived.
     */
    private int mCurrentPage = 1;
    private int pageSize = 20;
    private ViewGroup noReviewsLayout;
    private LoadMoreListView loadMoreListview;
    private Button shop_now;
    private ReviewsAdapter mReviewsAdapter;
    /**
     * Passed to ReviewsAdapter by reference in initView, so it is only changed in place and
     * followed by notifyDataSetChanged; reassigning it would leave the adapter showing the old
     * list.
     */
    private List<CommentProduct> commentProducts = new ArrayList<>();
    private LinearLayout mZErrorLayout;
    private ListviewLoadMoreListener listviewLoadMoreListener = new ListviewLoadMoreListener();
    private LoginObserver loginObserver;

    private class ListviewLoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onloadMore() {
            loadMore();
        }
    }

    /**
     * Called by ReviewsActivity after a review is written. It resets paging, the list and the
     * footer, then reloads page 1. It needs onCreateView to have run, because the adapter and list
     * view are created there.
     */
    public void refreshData() {
        mCurrentPage = 1;
        totalPage = 0;
        commentProducts.clear();
        mReviewsAdapter.notifyDataSetChanged();
        loadMoreListview.reset();
        initData();
    }

    /**
     * Runs only when the device is online and more pages remain. For example, with totalPage 3 and
     * mCurrentPage 2 it requests page 3 and sets the counter to 3, and the next call stops because
     * 3 < 3 is false. When offline it does nothing and gives no feedback.
     */
    private void loadMore() {
        if (BaseUtils.isConnectionAvailable(getActivity())) {
            if (mCurrentPage < totalPage) {
                getNoCommentPrdList(++mCurrentPage);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_write_review_list, container, false);
        // Guards against a second registration when the view is created again on the same
        // instance; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onViewCreated(mView, savedInstanceState);
        // initView must come before initData, because initData shows mProgressbar and the reply
        // handlers use the adapter and list view. The login observer is added before the first
        // request is sent.
        initView(mView);
        initLoginCallBack();
        initData();
        initListener();
        return mView;
    }

    private void initListener() {
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击重新联网
                if (BaseUtils.isConnectionAvailable(getActivity())) {
                    // Retries the same page number without changing the counter; when offline it
                    // only shows a toast.
                    getNoCommentPrdList(mCurrentPage);
                } else {
                    ToastUtils.getInstance().showImageToast(getActivity(), getString(R.string.net_error_toast), null, 0);
                }
            }
        });
        shop_now.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.shop_now) {
            JumpActivityUtils.jump2HomeFragment(getActivity(), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginObserver != null) {
            NewLoginManager.Companion.getINSTANCE().removeObserver(loginObserver);
            loginObserver = null;
        }
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // checkAndShowNetWork comes from BaseFragment; when it reports no network, no request is
        // sent and the spinner stays hidden.
        boolean isAvalibleNet = checkAndShowNetWork();
        if (isAvalibleNet) {
            mProgressbar.setVisibility(View.VISIBLE);
            getNoCommentPrdList(mCurrentPage);
        }
    }

    private void initView(View mView) {
        mProgressbar = mView.findViewById(R.id.progressbar);
        noReviewsLayout = mView.findViewById(R.id.no_reviews_layout);
        loadMoreListview = mView.findViewById(R.id.load_more_listview);
        loadMoreListview.setFootViewDivideLine(false);
        mReviewsAdapter = new ReviewsAdapter(getActivity(), commentProducts, 0);
        loadMoreListview.setAdapter(mReviewsAdapter);
        shop_now = mView.findViewById(R.id.shop_now);
        loadMoreListview.setOnLoadMoreListener(listviewLoadMoreListener);
        mZErrorLayout = mView.findViewById(R.id.error_layout);
    }

    @Override
    protected void showErrorLayout(int errorType) {
        super.showErrorLayout(errorType);
        switch (errorType) {
            case 0:
                loadMoreListview.setVisibility(View.VISIBLE);
                noReviewsLayout.setVisibility(View.GONE);
                mZErrorLayout.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                loadMoreListview.setVisibility(View.GONE);
                noReviewsLayout.setVisibility(View.GONE);
                mZErrorLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                loadMoreListview.setVisibility(View.GONE);
                noReviewsLayout.setVisibility(View.VISIBLE);
                mZErrorLayout.setVisibility(View.GONE);
                break;
            case 4:
                loadMoreListview.setVisibility(View.GONE);
                noReviewsLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void getNoCommentPrdList(int pageNum) {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("pageSize", pageSize + "");
        params.put("pageNum", pageNum + "");
        // No value is returned; the reply comes back later through the NoCommentsDataResp handler
        // below.
        ReViewManager.getNoCommentsPrdList(getActivity(), params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoCommentsDataResp noCommentsDataResp) {
        // Hidden for every reply, including the login branch, which returns early.
        mProgressbar.setVisibility(View.GONE);
        String resultCode = noCommentsDataResp.getResultCode();

        if (TextUtils.equals(resultCode, "42003")) {
            // For this result code the reply is dropped and login starts, tagged with TAG so the
            // LoginEvent handler can tell this fragment's login apart from others.
            NewLoginManager.Companion.getINSTANCE().startLogin(getActivity(), TAG, true);
            return;
        }
        if (TextUtils.equals("0", noCommentsDataResp.getResultCode())) {
            showErrorLayout(0);

            NoCommentsResp resp = noCommentsDataResp.getData();
            Page page = resp.getPage();
            if (page != null) {
                this.totalPage = page.getTotalPage();
            }
            List<CommentProduct> productList = resp.getCommentProducts();
            if (!BaseUtils.isListEmpty(productList)) {
                // Page 1 replaces the list and later pages append to it. For example, two pages of
                // 20 give 40 rows; a refresh then starts again from an empty list.
                if (mCurrentPage == 1) {
                    commentProducts.clear();
                }
                commentProducts.addAll(productList);
                mReviewsAdapter.notifyDataSetChanged();
                // The footer stays ready for more while pages remain, and switches to all-loaded
                // on the last page.
                if (mCurrentPage < totalPage) {
                    loadMoreListview.setLoadCompleted();
                } else {
                    loadMoreListview.setAllLoaded();
                }

                // Only this reply's products are looked up, and entries with an empty sku code are
                // skipped.
                List<String> skuCodes = new ArrayList<>();
                for (CommentProduct product : productList) {
                    String skuCode = product.getSkuCode();
                    if (TextUtils.isEmpty(skuCode)) {
                        continue;
                    }
                    skuCodes.add(skuCode);
                }
                //根据skuCode查询商品图片及属性
                getUserCommentProduct(skuCodes, 0);

            } else {
                // An empty page shows the empty state only when nothing was loaded before;
                // otherwise the loaded rows stay and the footer is left unchanged.
                if (BaseUtils.isListEmpty(commentProducts)) {
                    showErrorLayout(3);
                }
            }
        } else {
            // A failure on the first page, before any total is known, shows the error layout.
            // Otherwise the increment from loadMore is undone. For example, a failed page 3 of 5
            // sets the counter back to 2 and resets the footer so scrolling can retry, with a busy
            // toast.
            if (mCurrentPage == 1 && totalPage == 0) {
                showErrorLayout(2);
            } else {
                mCurrentPage--;//加载更多恢复页数标记
                if (mCurrentPage < totalPage) {
                    loadMoreListview.setLoadCompleted();
                    ToastUtils.getInstance().showImageToast(getActivity(), getResources().getString(R.string.system_busy), null, 0);
                }
            }
        }
    }

    private void getUserCommentProduct(List<String> sbomCodes, int request) {
        ArrayMap<String, String> queryParams = new ArrayMap<>();
        SafeGsonUtils safeGsonUtils = new SafeGsonUtils();
        // The code list is sent as one JSON array string under a single key.
        queryParams.put("sbomCodes", safeGsonUtils.toJson(sbomCodes));
        ReViewManager.getUserCommentProduct(getActivity(), queryParams, request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryTagPhotoResq photoResq) {
        List<ProductBaseInfo> mSbomList = photoResq.getSbomList();
        // Ignores replies of any type other than 0 and replies with no product info.
        if (photoResq.getType() != 0 || BaseUtils.isListEmpty(mSbomList)) {
            return;
        }
        int photoSize = mSbomList.size();
        int commListSize = commentProducts.size();
        // Matches every product info against every row by sbom code equals sku code, so duplicate
        // sku rows are all updated. The first attribute becomes the color, and the second becomes
        // the memory only when it exists and is non-null.
        for (int photoIndex = 0; photoIndex < photoSize; photoIndex++) {
            ProductBaseInfo productBaseInfo = mSbomList.get(photoIndex);
            for (int commIndex = 0; commIndex < commListSize; commIndex++) {
                CommentProduct comment = commentProducts.get(commIndex);
                if (TextUtils.equals(productBaseInfo.getSbomCode(), comment.getSkuCode())) {
                    comment.setPhotoName(productBaseInfo.getPhotoName());
                    comment.setPhotoPath(productBaseInfo.getPhotoPath());
                    if (!BaseUtils.isListEmpty(productBaseInfo.getGbomAttrList())) {
                        comment.setColor(((ProductAttr) productBaseInfo.getGbomAttrList().get(0)).getAttrValue());
                        if (productBaseInfo.getGbomAttrList().size() > 1 && productBaseInfo.getGbomAttrList().get(1) != null) {
                            comment.setMemory(((ProductAttr) productBaseInfo.getGbomAttrList().get(1)).getAttrValue());
                        }
                    }
                }
            }
        }
        // A single refresh after all matches, rather than one per row.
        mReviewsAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Only login events tagged with this fragment's TAG, meaning those started from the
        // session-expired branch, are handled. Success re-requests the current page, and failure
        // closes the host activity.
        if (!TextUtils.equals(loginEvent.from, TAG)) {
            return;
        }
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            getNoCommentPrdList(mCurrentPage);
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_FAIL) {
            getActivity().finish();
        }
    }

    protected void initLoginCallBack() {
        // The observer is created once, but it is added to NewLoginManager on every call;
        // onDestroy removes it and clears the field.
        if (loginObserver == null) {
            loginObserver = new LoginObserver() {
                @Override
                public void loginSuccess(String token) {
                    // The callbacks switch to the UI thread before touching views or sending the
                    // request.
                    ThreadModeCallback.runOnUIThread(() -> {
                        mProgressbar.setVisibility(View.VISIBLE);
                        getNoCommentPrdList(mCurrentPage);
                    });
                }

                @Override
                public void loginFail() {
                    //登陆失败回调
                    ThreadModeCallback.runOnUIThread(() -> {
                        mProgressbar.setVisibility(View.GONE);
                        getActivity().finish();
                        // Uses the application context for the toast, because the activity has
                        // just been asked to finish.
                        ToastUtils.getInstance().showImageToast(getContext().getApplicationContext(),
                                getResources().getString(com.seldebex.login.R.string.coupon_system_is_busy));
                    });
                }

                @Override
                public void logoutSuccess() {
                    //退出成功回调
                }

                @Override
                public void logoutFail() {
                    //退出失败回调
                }
            };
        }
        NewLoginManager.Companion.getINSTANCE().addLoginObserver(loginObserver);
    }
}
