/*
 * Lists the user's submitted reviews page by page and attaches product details to them.
 * onCreateView builds the views, requests page 1 through ReViewManager and registers for EventBus
 * and login callbacks. A UserCommentProductdataResp event adds comments and updates paging, then
 * requests product info for their SKU codes; the type-1 QueryTagPhotoResq reply fills the product
 * list shared with the adapter. currentPage and totalPage drive the load-more footer, and
 * showErrorLayout switches between the list, an empty state and an error view.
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
import com.android.hshopdata.bean.review.ProductBaseInfo;
import com.android.hshopdata.bean.review.QueryTagPhotoResq;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.URLUtils;
import com.android.hshopdata.view.SeldeBexProgressBar;
import com.android.hshopdata.view.ProgressLoginDialogUtil;
import com.dorbebex.seldebex.network.core.ThreadModeCallback;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;
import com.seldebex.login.observer.LoginObserver;
import com.seldebex.personalcenter.R;
import com.seldebex.personalcenter.reviews.entities.Comment;
import com.seldebex.personalcenter.reviews.entities.UserCommentProductResp;
import com.seldebex.personalcenter.reviews.entities.UserCommentProductdataResp;
import com.seldebex.personalcenter.reviews.manager.ReViewManager;
import com.seldebex.personalcenter.reviews.view.ManageReviewAdapter;
import com.seldebex.product.view.LoadMoreListView;
import com.seldebex.product.view.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReviewManageFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = "ReviewManageFragment";
    private LoadMoreListView loadMoreListview;
    /**
     * Total pages from the last successful response; 0 means no page has loaded yet, which the
     * failure handler uses to tell a first-load failure from a load-more failure.
     */
    private int totalPage = 0;
    /**
     * One-based page last requested; it is advanced before a load-more request and rolled back if
     * that request fails.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * Both lists are handed to ManageReviewAdapter in initView and changed in place, so the
     * adapter sees changes after notifyDataSetChanged.
     */
    private List<Comment> userCommentList = new ArrayList();
    private List<ProductBaseInfo> mManagedataList = new ArrayList();
    private ManageReviewAdapter manageReviewAdapter;
    private ListviewLoadMoreListener listviewLoadMoreListener = new ListviewLoadMoreListener();
    private SeldeBexProgressBar mProgressbar;
    private Button shop_now;
    private ViewGroup noReviewsLayout;
    private LinearLayout mZErrorLayout;
    private LoginObserver loginObserver;

    /**
     * Must run after initView, since it uses the adapter and list view; it resets paging to page
     * 1, empties both lists and the footer state, then reloads.
     */
    public void refreshData(){
        currentPage = 1;
        totalPage = 0;

        userCommentList.clear();
        mManagedataList.clear();
        manageReviewAdapter.notifyDataSetChanged();
        loadMoreListview.reset();
        initData();
    }

    private void loadMore() {//加载更多listview的回调
        // With no connection nothing is requested and the page counter is unchanged; otherwise the
        // next page is requested only while pages remain, e.g. currentPage 2 of 3 requests page 3.
        if (!BaseUtils.isConnectionAvailable(getActivity())) {//如果没有网络

        } else if (currentPage < totalPage) {//请求下一页
            ++currentPage;

            getUserCommentProductRunnable(currentPage);
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_write_manage, container, false);
        // EventBus throws if the same subscriber is registered twice, so the check guards against
        // a repeated onCreateView on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onViewCreated(rootView, savedInstanceState);
        // initView must come before initData and initListener, which use the progress bar, adapter
        // and shop_now button it assigns.
        initView(rootView);
        initData();
        initListener();
        initLoginCallBack();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations so events and login callbacks stop reaching this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (loginObserver != null) {
            NewLoginManager.Companion.getINSTANCE().removeObserver(loginObserver);
            loginObserver = null;
        }

    }

    private void initData() {
        // checkAndShowNetWork is inherited; only when it returns true is the progress bar shown
        // and the current page requested.
        if (checkAndShowNetWork()) {
            mProgressbar.setVisibility(View.VISIBLE);
            getUserCommentProductRunnable(currentPage);
        }
    }


    private void initView(View rootview) {
        mProgressbar = rootview.findViewById(R.id.progressbar);
        loadMoreListview = rootview.findViewById(R.id.load_more_listview);
        loadMoreListview.setFootViewDivideLine(false);
        manageReviewAdapter = new ManageReviewAdapter(getActivity(), userCommentList, mManagedataList);
        loadMoreListview.setAdapter(manageReviewAdapter);
        loadMoreListview.setOnLoadMoreListener(listviewLoadMoreListener);
        shop_now = rootview.findViewById(R.id.shop_now);
        noReviewsLayout = rootview.findViewById(R.id.no_reviews_layout);
        mZErrorLayout = rootview.findViewById(R.id.error_layout);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.shop_now) {
            JumpActivityUtils.jump2HomeFragment(getActivity(),true);
        }
    }

    /**
     * Requests one page of pageSize (20) comments with history set to 0 and isQueryReply set to 1;
     * this fragment receives the result only through onEvent(UserCommentProductdataResp).
     */
    private void getUserCommentProductRunnable(int pageNum) {
        ArrayMap<String, String> paramsMap = URLUtils.initRequestParams();
        paramsMap.put("pageSize", pageSize +"");
        paramsMap.put("pageNum", pageNum +"");
        paramsMap.put("history", "0");
        paramsMap.put("isQueryReply", "1");
        ReViewManager.getUserCommentProductRunnable(getActivity(), paramsMap);
    }

    @Override
    protected void showErrorLayout(int errorCode) {
        super.showErrorLayout(errorCode);
        // Code 0 shows the list, 1 and 2 the error view, 3 the no-reviews view; 4 hides the list
        // and no-reviews view but leaves the error view as it was, and other codes change nothing
        // here.
        switch (errorCode) {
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

    private class ListviewLoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onloadMore() {
            loadMore();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserCommentProductdataResp resp) {
        mProgressbar.setVisibility(View.GONE);
        if(TextUtils.equals(resp.getResultCode(), "42003")){

        }else if(TextUtils.equals("0", resp.getResultCode())){
            showErrorLayout(0);
            UserCommentProductResp data = resp.getData();
            Page page = data.getPage();
            if (page != null) {
                // totalPage is updated only when the response includes page info; otherwise the
                // previous value stays.
                totalPage = page.getTotalPage();
            }
            if (!BaseUtils.isListEmpty(data.getCommentList())) {
                // On page 1 the list is replaced rather than appended, so a retry or reload of the
                // first page does not duplicate comments.
                if (currentPage == 1) {
                    userCommentList.clear();
                }
                userCommentList.addAll(data.getCommentList());
                manageReviewAdapter.notifyDataSetChanged();
                // Pages remain while currentPage is below totalPage, e.g. page 2 of 3 leaves the
                // footer ready for more; page 3 of 3 marks everything loaded.
                if (currentPage < totalPage) {
                    loadMoreListview.setLoadCompleted();
                } else {
                    loadMoreListview.setAllLoaded();
                }
                // 查询图片
                List<String> codeList = new ArrayList<>();
                for (Comment comment : data.getCommentList()) {
                    String skuCode = comment.getSkuCode();
                    if (!TextUtils.isEmpty(skuCode)){
                        codeList.add(skuCode);
                        continue;
                    }
                }
                // Only non-empty SKU codes are sent; type 1 is the only type the QueryTagPhotoResq
                // handler below acts on.
                getUserCommentProduct(codeList, 1);
            } else if (BaseUtils.isListEmpty(userCommentList)) {//暂无任何评论信息
                showErrorLayout(3);
            }
        }else {
            // A failure before any page has loaded shows the error view. A failed load-more rolls
            // currentPage back, e.g. from 3 to 2 with totalPage 3, which re-enables the footer and
            // shows a busy toast so the user can retry.
            if (currentPage == 1 && totalPage == 0) {//如果请求失败，展开失败页面
                showErrorLayout(2);
            } else {//如果加载更多的情况下请求失败
                currentPage -= 1;
                if (currentPage < totalPage) {
                    loadMoreListview.setLoadCompleted();
                    ToastUtils.getInstance().showImageToast(getActivity(), this.getResources().getString(R.string.system_busy), null, 0);
                }
            }
        }
    }

    private void getUserCommentProduct(List<String> skuCodes, int type) {
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        SafeGsonUtils gson = new SafeGsonUtils();
        // The SKU codes are sent as a JSON array under sbomCodes.
        paramsMap.put("sbomCodes", SafeGsonUtils.toJson(skuCodes));
        ReViewManager.getUserCommentProduct(getActivity(), paramsMap, type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryTagPhotoResq resq) {
        // Only replies of type 1 are used; product entries are appended, never replaced, so each
        // loaded page adds its products.
        if(resq.getType() == 1){
            List<ProductBaseInfo> skuList = resq.getSbomList();
            if (!BaseUtils.isListEmpty(skuList)) {
                mManagedataList.addAll(skuList);
                manageReviewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Only login events tagged with this fragment's TAG are handled: server success
        // re-requests the current page, and a login failure closes the host activity.
        if(!TextUtils.equals(loginEvent.from, TAG)){
            return;
        }
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            getUserCommentProductRunnable(currentPage);
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_FAIL) {
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the login progress dialog whenever the fragment pauses.
        ProgressLoginDialogUtil.dismissProgress();
    }

    private void initListener() {
        // mErrorLayout is the inherited error view; tapping it retries the current page when
        // connected, otherwise shows a network-error toast.
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if (BaseUtils.isConnectionAvailable(getActivity())) {
                     getUserCommentProductRunnable(currentPage);
                 } else {
                     ToastUtils.getInstance().showImageToast(ReviewManageFragment.this.getActivity(),ReviewManageFragment.this.getString(R.string.net_error_toast),null, 0);
                 }
             }
         });
        shop_now.setOnClickListener(this);
    }

    protected void initLoginCallBack() {
        if (loginObserver == null) {
            loginObserver = new LoginObserver() {
                @Override
                public void loginSuccess(String userId) {
                    // The progress bar change and the request are posted to the UI thread through
                    // ThreadModeCallback before running.
                    ThreadModeCallback.runOnUIThread(()->{
                        mProgressbar.setVisibility(View.VISIBLE);
                        getUserCommentProductRunnable(currentPage);
                    });

                }

                @Override
                public void loginFail() {

                }

                @Override
                public void logoutSuccess() {

                }

                @Override
                public void logoutFail() {

                }
            };
        }
        // onDestroy removes this observer and clears the field.
        NewLoginManager.Companion.getINSTANCE().addLoginObserver(loginObserver);
    }

}
