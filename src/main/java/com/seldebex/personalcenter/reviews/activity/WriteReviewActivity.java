/*
 * Runs the screen where a user writes a new product review or edits an existing one. The screen
 * also takes optional service ratings and photo uploads. onCreate reads the launch extras and asks
 * ReViewManager for either the stored comment (edit mode) or the order's products (new review).
 * Replies, upload results, login results and backend config all come back as EventBus events,
 * handled by the onEvent overloads on the main thread. Submitting needs six done-flags, set by the
 * rating bars and the text watcher. The save and service-save replies each set their own flag, and
 * only when both are set does finishCurrentPage start the reward draw or close the screen.
 */
package com.seldebex.personalcenter.reviews.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.bean.SysGlobalBEConfigResp;
import com.android.hshopdata.bean.UploadImg;
import com.android.hshopdata.bean.localAlbum.SpaceItemDecoration;
import com.android.hshopdata.bean.localAlbum.UploadEntity;
import com.android.hshopdata.bean.localAlbum.UploadVoJsonEntity;
import com.android.hshopdata.bean.order.Product;
import com.android.hshopdata.bean.review.AddCommentResponse;
import com.android.hshopdata.bean.review.ImagesEntity;
import com.android.hshopdata.bean.review.WriteReviewSuccessEntity;
import com.android.hshopdata.constant.Env;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.URLUtils;
import com.android.hshopdata.utils.Utils;
import com.android.hshopdata.utils.image.ImageUtils;
import com.android.hshopdata.view.CustomFontTextView;
import com.android.hshopdata.view.ProgressLoginDialogUtil;
import com.android.kit.common.utils.UploadImageUtil;
import com.android.kit.common.view.AutoLineLayoutManager;
import com.android.kit.common.view.SeldeBexDialogs;
import com.android.kit.common.view.SearchBar;
import com.android.logmaker.LogMaker;
import com.dorbebex.seldebex.network.core.ThreadModeCallback;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;
import com.seldebex.login.observer.LoginObserver;
import com.seldebex.personalcenter.R;
import com.seldebex.personalcenter.commentReward.entities.ResCommentReward;
import com.seldebex.personalcenter.commentReward.manager.QueryCommentRewardManager;
import com.seldebex.personalcenter.commentReward.view.DrawPopWindows;
import com.seldebex.personalcenter.manager.TemplateReviewRunable;
import com.seldebex.personalcenter.reviews.entities.Comment;
import com.seldebex.personalcenter.reviews.entities.GetUserCommentDetailEntity;
import com.seldebex.personalcenter.reviews.entities.SaveCommentEntity;
import com.seldebex.personalcenter.reviews.entities.SaveServiceCommentEntity;
import com.seldebex.personalcenter.reviews.entities.UpdateCommentEntity;
import com.seldebex.personalcenter.reviews.manager.ReViewManager;
import com.seldebex.personalcenter.reviews.manager.SysGlobalBEConfigForReviewRunnable;
import com.seldebex.personalcenter.reviews.view.WriteReviewUploadImgAdapter;
import com.seldebex.product.view.RatingBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.image.ImageOptions;

/**
 * Registered under this route path so it can be opened by path; initView and initData read
 * everything they need from the launching intent's extras.
 */
@Route(path = "/page/writereviews")
public class WriteReviewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WriteReviewActivity";
    /**
     * Result code compared as a string in the save and update reply handlers; a match shows the
     * illegal-character toast and does not set the saved flag.
     */
    private static final int REVIEW_ILLEGAL_CHAR = 42023;

    /**
     * Key read from GlobalBEConfigSPManager when the config reply arrives; only the stored value
     * "1" shows the terms checkbox row, and any other value, including a missing one, hides it.
     */
    private static final String REVIEW_POP_UP_SWITCH_FLAG = "enable.review.legal.checkbox";
    /**
     * Two product rating bars exist because initData shows either common_rate or account_rate;
     * both bars feed ratingChangeCommonCode, so whichever is visible sets the same score.
     */
    private RatingBar pdrRatingBar;
    private RatingBar pdrRatingBarSecond;
    private TextView submitTv;
    private RecyclerView picEditRv;
    private EditText writeReviewEt;
    private TextView wordsCount;
    private TextView noScoreTv;
    private TextView noScoreTvSecond;
    private TextView noContentTv;
    private TextView pleasrTapStarsTv;
    /**
     * Holds the title bar that shows the cart count from ShopCartNumEventEntity events.
     */
    private SearchBar search_bar;

    private String productId;
    private String skuCode;
    private String orderId;
    private String commentId;
    private String commentType;
    /**
     * packScore is the product score, sent as "score" and also inside the service request; the
     * three fields below it come from the service rating rows and are only sent by
     * initSaveServiceCommentReqParams.
     */
    private String packScore;
    private String packageScore;
    private String deliveryScore;
    private String attitudeScore;
    /**
     * Launch extra, default 1; the value 0 switches to the account_rate layout with the SKU name,
     * and every other value uses common_rate.
     */
    private int from;
    private String skuName;
    private LinearLayout deliveryServiceLayout;
    private LinearLayout uploadImagesLayout;
    private ImageOptions imageOptions;
    private String photoUrl;
    private WriteReviewUploadImgAdapter uploadImgEditAdapter;
    private List<Product> products = new ArrayList<>();
    /**
     * Backs the image adapter and holds both images already on the server (with ids) and newly
     * uploaded ones (without ids), in display order.
     */
    private List<ImagesEntity> pathList;
    /**
     * Maps only newly uploaded images to the URL returned by the upload; being a LinkedHashMap,
     * getImagePathStr joins the URLs in upload order.
     */
    private Map<ImagesEntity, String> imageHttpPathMap;
    private static final int FILECHOOSER_RESULTCODE = 99;
    /**
     * These two flags are the handshake between the save and service-save replies;
     * finishCurrentPage acts only when both are true, then resets both.
     */
    private boolean hasSaveComment = false;
    private boolean hasSaveServiceComment = false;

    /**
     * Each flag marks one required input; isAllDone needs all six. isTitleDone starts true and
     * nothing here changes it, so it never blocks submission.
     */
    private boolean isScoreDone = false;
    private boolean isTitleDone = true;
    private boolean isContentDone = false;
    private boolean isPrdPackDone = false;
    private boolean isDeliverySpeedDone = false;
    private boolean isCourierServiceDone = false;
    private boolean isModifying = false;
    // 评论原有的图片
    private List<ImagesEntity> pastImgList = new ArrayList<>();
    //编辑模式下要删除的图片
    private List<String> deleteImgList = new ArrayList<>();
    // 图片是否正在上传
    private boolean isImgUploading = false;
    /**
     * The image whose upload is in flight; the UploadEntity reply pairs the returned URL with this
     * path, which works because isImgUploading stops a second pick while one upload is pending.
     */
    private UploadImg currentUploadImg;
    /**
     * Created lazily by getManager and reused for every request.
     */
    private ReViewManager reviewManager;
    /**
     * Tags passed to startLogin and compared with LoginEvent.from after a successful login to
     * decide which request to resend.
     */
    private String SAVE_COMMENT_NO_LOGIN = "save_comment_no_login";
    private String GET_PRD_INFO_NO_LOGIN = "get_prd_info_no_login";
    private String GET_COMMENT_INFO_NO_LOGIN = "get_comment_info_no_login";
    private Context mContext;
    /**
     * Request parameter keys shared by the request builders below.
     */
    private static final String USER_CLIENT = "userClient";
    private static final String CUST_ID = "custId";
    private static final String ATTITUDE_SCORE = "attitudeScore";
    private static final String DELIVERY_SCORE = "deliveryScore";
    private static final String PACKAGE_SCORE = "packageScore";
    private static final String PACK_SCORE = "packScore";
    private static final String OPERATION_CHANNEL = "operationChannel";
    private static final String ID = "id";
    private static final String ORDER_CODE = "orderCode";
    /**
     * Result code that every reply handler treats as not logged in, starting the login flow
     * instead of using the reply.
     */
    private static final String NO_LOGIN_CODE = "42003";
    /**
     * Latest detail reply; initUpdateCommentReqParams takes the comment id and product id from it,
     * so an update sent before it arrives carries neither.
     */
    private GetUserCommentDetailEntity getUserCommentDetailEntity;
    /**
     * Created by the first startCommentRewardProcess call; while it is showing, dispatchTouchEvent
     * blocks touches and a reward reply with query tag 0 does not finish the screen.
     */
    DrawPopWindows mDrawPopWindows = null;
    /**
     * Set only in finishCurrentPage after both saves succeed; finish posts
     * mWriteReviewSuccessEntity only when this is true.
     */
    private boolean mIsRecommendSuccess;
    private WriteReviewSuccessEntity mWriteReviewSuccessEntity;
    private LoginObserver loginObserver;
    private LinearLayout common_rate;
    private RelativeLayout account_rate;
    private TextView prd_name;
    private CustomFontTextView terms_connect;
    /**
     * A URLSpan in the terms text whose URL equals this value is turned into a coloured,
     * emphasised run instead of a clickable link.
     */
    private final static String BOLD = "blod";
    private Dialog termsDialog;
    /**
     * Checkbox in review_layout; its state gates the submit button through updateConfirmState, but
     * only once the config reply has shown the row.
     */
    private CheckBox review_box;
    private LinearLayout review_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_write_review);
        // Registered before any request starts so that reply events posted by the manager reach
        // the onEvent handlers.
        EventBus.getDefault().register(this);
        mContext = this;
        // initView must run first because initData changes the visibility of views that initView
        // looks up, such as account_rate and the service layouts.
        initView();
        initData();
        // isModifying comes from the intent in initData, so this branch has to follow it: edit
        // mode loads the stored comment, while a new review loads the order's products.
        if (isModifying) {
            getManager().getUserCommentDetail(this, initGetUserCommentDetailReqParams());
        } else {
            getManager().addComment(this, initAddCommentReqParams());
        }
        // Runs after initData's visibility setup so that its GONE for edited product reviews
        // overrides the VISIBLE set there.
        initDeliveryServiceLayout();
        initLoginCallBack();
        // The config runnable is tagged with TAG; onEvent(SysGlobalBEConfigResp) ignores replies
        // carrying any other tag.
        BaseHttpManager.startThread(new SysGlobalBEConfigForReviewRunnable(this, TAG));
    }

    private void initView() {
        // Both collections are created before the adapter at the adapter line so the adapter shows
        // this same list, which onClick and the upload handler later change before calling
        // notifyDataSetChanged.
        pathList = new ArrayList<>();
        imageHttpPathMap = new LinkedHashMap<>();
        terms_connect = findViewById(R.id.terms_connect);
        review_layout = findViewById(R.id.review_layout);
        review_box = findViewById(R.id.review_permit);
        ImageView image_prd = findViewById(R.id.prd_pic);
        SafeIntentEx intentEffective = new SafeIntentEx(getIntent());
        photoUrl = intentEffective.getStringExtra("prdimages");
        // The same default drawable covers loading and failure, so a missing product photo URL
        // still shows an image.
        imageOptions = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.icon_honor_default)
                .setFailureDrawableId(R.drawable.icon_honor_default)
                .setAnimation(ImageUtils.getAnimation())
                .build();
        ImageUtils.bindImage(image_prd, photoUrl, imageOptions);
        pdrRatingBar = (RatingBar) findViewById(R.id.prd_rating_bar);
        pdrRatingBarSecond = (RatingBar) findViewById(R.id.prd_rating_bar_second);
        submitTv = (TextView) findViewById(R.id.review_submit_tv);
        search_bar = (SearchBar) this.findView(R.id.title_bar);
        picEditRv = (RecyclerView) findViewById(R.id.write_review_choose_edit_rv);
        // The three service rows reuse one included layout, so each row's label and rating bar are
        // looked up inside that row rather than on the activity.
        RelativeLayout productPackageLayout = (RelativeLayout) findViewById(R.id.product_package_rating_layout);
        RelativeLayout deliverySpeedLayout = (RelativeLayout) findViewById(R.id.delivery_speed_rating_layout);
        RelativeLayout courierServiceLayout = (RelativeLayout) findViewById(R.id.courier_service_rating_layout);
        writeReviewEt = (EditText) findViewById(R.id.write_review_et);
        TextView productPackageRatingType = (TextView) productPackageLayout
                .findViewById(R.id.rating_type_tv);
        TextView deliverySpeedRatingType = (TextView) deliverySpeedLayout
                .findViewById(R.id.rating_type_tv);
        TextView courierServiceRatingType = (TextView) courierServiceLayout
                .findViewById(R.id.rating_type_tv);
        productPackageRatingType.setText(getResources().getString(R.string.personal_center_product_package));
        deliverySpeedRatingType.setText(getResources().getString(R.string.personal_center_delivery_speed));
        courierServiceRatingType.setText(getResources().getString(R.string.personal_center_couriers_service));
        wordsCount = (TextView) findViewById(R.id.words_count_tv);

        RatingBar productPackageRatingBar = (RatingBar) productPackageLayout
                .findViewById(R.id.review_rating_bar);
        RatingBar deliverySpeedRatingBar = (RatingBar) deliverySpeedLayout
                .findViewById(R.id.review_rating_bar);
        RatingBar courierServiceRatingBar = (RatingBar) courierServiceLayout
                .findViewById(R.id.review_rating_bar);
        noContentTv = (TextView) findViewById(R.id.no_content_tv);
        noScoreTv = (TextView) findViewById(R.id.no_prd_rating_tv);
        noScoreTvSecond = (TextView) findViewById(R.id.no_prd_rating_tv_second);
        pleasrTapStarsTv = (TextView) findViewById(R.id.please_tap_to_rate_tv);
        deliveryServiceLayout = (LinearLayout) findViewById(R.id.delivery_service_layout);
        uploadImagesLayout = (LinearLayout) findViewById(R.id.upload_images_layout);
        common_rate = (LinearLayout) findView(R.id.common_rate);
        account_rate = findViewById(R.id.account_rate);
        prd_name = findViewById(R.id.prd_name);

        // Both product bars share one handler because only one of them is on screen, depending on
        // the from extra.
        pdrRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                ratingChangeCommonCode(ratingCount);
            }
        });
        pdrRatingBarSecond.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                ratingChangeCommonCode(ratingCount);
            }
        });
        // Any change of the terms checkbox updates the submit button's enabled state and colours.
        review_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateConfirmState();
            }
        });
        // The score is truncated to an int, so 3.5 stars is stored as "3". String.valueOf of an
        // int is never empty, so any change, even to 0, marks the row done; the shared hint is
        // hidden only once the other two rows are done as well.
        deliverySpeedRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                deliveryScore = String.valueOf((int) ratingCount);
                if (!TextUtils.isEmpty(deliveryScore)) {
                    isDeliverySpeedDone = true;
                    if (isPrdPackDone && isCourierServiceDone) {
                        pleasrTapStarsTv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        productPackageRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                packageScore = String.valueOf((int) ratingCount);
                if (!TextUtils.isEmpty(packageScore)) {
                    isPrdPackDone = true;
                    if (isDeliverySpeedDone && isCourierServiceDone) {
                        pleasrTapStarsTv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        courierServiceRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                attitudeScore = String.valueOf((int) ratingCount);
                if (!TextUtils.isEmpty(attitudeScore)) {
                    isCourierServiceDone = true;
                    if (isPrdPackDone && isDeliverySpeedDone) {
                        pleasrTapStarsTv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // The activity is passed as the click listener, so the adapter's upload (upload_iv) and
        // remove (close_iv) buttons are handled by onClick.
        uploadImgEditAdapter = new WriteReviewUploadImgAdapter(this, pathList, this);
        // While the text can scroll, the parent is told not to intercept so the drag scrolls the
        // text rather than the page, and control is handed back on ACTION_UP; returning false lets
        // the EditText process the touch as usual.
        writeReviewEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((v.getId() == R.id.write_review_et)) {
                    if (canVerticalScroll(writeReviewEt)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        writeReviewEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the raw character count through the format string.
                wordsCount.setText(String.format(Locale.getDefault(),
                        getResources().getString(R.string.personal_center_write_comment_count),
                        String.valueOf(editable.length())));
                // Content counts as done only at 10 or more characters; 9 characters leaves
                // isContentDone false, and the error hint appears only when submit is pressed.
                if (!TextUtils.isEmpty(writeReviewEt.getText()) && writeReviewEt.getText().length() >= 10) {
                    isContentDone = true;
                    noContentTv.setVisibility(View.GONE);
                } else {
                    isContentDone = false;
                }
            }
        });
        submitTv.setOnClickListener(this);
        initRecycle(picEditRv);
        picEditRv.setAdapter(uploadImgEditAdapter);
        // Rewrites the links inside the terms text into styled spans and makes them clickable.
        initLinkKey(terms_connect);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SysGlobalBEConfigResp event) {

        // Only the reply to this screen's own request is used; when the row is shown, the button
        // is synced at once, so it starts disabled until the box is ticked.
        if (TAG.equals(event.getFrom())) {
            GlobalBEConfigSPManager config = GlobalBEConfigSPManager.newInstance();
            String review_bool = config.getString(REVIEW_POP_UP_SWITCH_FLAG, "");
            if ("1".equals(review_bool)) {
                review_layout.setVisibility(View.VISIBLE);
                updateConfirmState();
            } else {
                review_layout.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Stores the truncated product score and hides both no-score hints, since only one of them is
     * on screen.
     */
    private void ratingChangeCommonCode(float ratingCount){
        packScore = String.valueOf((int) ratingCount);
        if (!TextUtils.isEmpty(packScore)) {
            isScoreDone = true;
            noScoreTv.setVisibility(View.INVISIBLE);
            noScoreTvSecond.setVisibility(View.INVISIBLE);
        }
    }


    private void initData() {
        SafeIntentEx intent = new SafeIntentEx(getIntent());
        productId = intent.getStringExtra(ID);
        skuCode = intent.getStringExtra("skuCode");
        orderId = intent.getStringExtra(ORDER_CODE);
        commentId = intent.getStringExtra("commentId");
        commentType = intent.getStringExtra("commentType");
        isModifying = intent.getBooleanExtra("isModifying", false);
        // Default 1 means a launch without the extra gets the common_rate layout.
        from = intent.getIntExtra("from", 1);
        skuName = intent.getStringExtra("skuName");
        if (from == 0) {
            account_rate.setVisibility(View.VISIBLE);
            common_rate.setVisibility(View.GONE);
            prd_name.setText(skuName);
        } else {
            common_rate.setVisibility(View.VISIBLE);
            account_rate.setVisibility(View.GONE);
        }
        // A non-empty commentType hides the service rows and uploads and marks those three rows
        // done, so isAllDone does not wait for ratings the user cannot see.
        if (TextUtils.isEmpty(commentType)) {
            deliveryServiceLayout.setVisibility(View.VISIBLE);
            uploadImagesLayout.setVisibility(View.VISIBLE);
        } else {
            isPrdPackDone = true;
            isDeliverySpeedDone = true;
            isCourierServiceDone = true;
            uploadImagesLayout.setVisibility(View.GONE);
            deliveryServiceLayout.setVisibility(View.GONE);
        }
        // 编辑模式下所有评分项视为已完成
        if (isModifying) {
            isPrdPackDone = true;
            isDeliverySpeedDone = true;
            isCourierServiceDone = true;
            // The product score also counts as done because the detail reply fills packScore and
            // both star bars from the stored comment.
            isScoreDone = true;
        }

        spManager = SharedPerformanceManager.newInstance();
        BaseHttpManager.startThread(new TemplateReviewRunable(CommonApplication.getApplication()));
    }

    /**
     * Service scores are only saved for new order reviews (see doReviewSubmit), so an edited order
     * review hides that section.
     */
    private void initDeliveryServiceLayout() {
        if (isModifying && TextUtils.isEmpty(commentType)) {
            deliveryServiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Compares text layout height with the visible height inside the compound padding. Example:
     * layout 600, view 400 with paddings 20 and 20 gives extent 360 and difference 240; at scrollY
     * 0 it returns true because 0 < 239. With layout 200 the difference is -160 and scrollY 0
     * returns false.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Uses an auto-wrapping layout manager with the spacing read from dimen font20; the first
     * argument of the item decoration differs between right-to-left and left-to-right layouts.
     */
    private void initRecycle(RecyclerView editRecyclerView) {
        int itemSpace = (int) getResources().getDimension(R.dimen.font20);
        AutoLineLayoutManager layoutManager = new AutoLineLayoutManager(this, itemSpace);
        layoutManager.setAutoMeasureEnabled(true);
        editRecyclerView.setLayoutManager(layoutManager);
        if (Utils.isNowRtl(this)){
            editRecyclerView.addItemDecoration(new SpaceItemDecoration(3, itemSpace));
        } else {
            editRecyclerView.addItemDecoration(new SpaceItemDecoration(0, itemSpace));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.review_submit_tv) {
            doReviewSubmit();
        } else if (view.getId() == R.id.upload_iv) {
            // Taps within 800 ms of the last one are ignored so the picker cannot be opened twice.
            if (UIUtils.isFastClick(800)) {
                return;
            }
            // 图片正在上传中
            if (isImgUploading) {
                ToastUtils.getInstance().showImageToast(this,
                        getResources().getString(R.string.img_uploading),
                        null, 0);
            } else {
                UploadImageUtil.toChooseImg(this);
            }
        } else if (view.getId() == R.id.close_iv) {
            // edit模式下图片有id用于删除；没id为新图片上传时直接移除
            if (!TextUtils.isEmpty(((ImagesEntity) view.getTag()).getId())) {
                // The id leaves pastImgList so that oldImages in the update request no longer
                // lists it.
                deleteImgList.add(((ImagesEntity) view.getTag()).getId());
                for (int i = 0; i < pastImgList.size(); i++) {
                    if (TextUtils.equals(((ImagesEntity) view.getTag()).getId(), pastImgList.get(i).getId())) {
                        pastImgList.remove(i);
                    }
                }
            } else {
                // A new upload is dropped from the URL map so its URL is not sent in "images".
                if (!imageHttpPathMap.isEmpty()) {
                    imageHttpPathMap.remove(view.getTag());
                }
            }
            // Removal matches by the tag object, taking the image off screen in both cases.
            pathList.remove(view.getTag());
            uploadImgEditAdapter.notifyDataSetChanged();
        }
    }

    private boolean isAllDone() {
        // The non-short-circuit & gives the same result as && here: all six flags must be true.
        return isScoreDone & isTitleDone & isContentDone & isPrdPackDone & isDeliverySpeedDone & isCourierServiceDone;
    }

    private void doReviewSubmit() {
        // The keyboard is hidden first so the error hints below are visible.
        CommonUtils.hiddenSoft(this);
        if (isAllDone()) {
            // Only a new order review saves service scores; in every other case the service flag
            // is preset so finishCurrentPage waits for the comment reply alone. The two requests
            // go out together and their replies may arrive in either order.
            if (TextUtils.isEmpty(commentType) && !isModifying) {
                getManager().saveServiceComment(this, initSaveServiceCommentReqParams());
            } else {
                hasSaveServiceComment = true;
            }
            if (isModifying) {
                getManager().updateComment(this, initUpdateCommentReqParams());
            } else {
                getManager().saveComment(this, initSaveCommentReqParams());
            }
        } else {
            // Text of 1 to 9 characters gets the minimum-length message formatted with 10, and
            // empty text gets the enter-your-review message; both share noContentTv.
            if (!isContentDone) {
                if (!TextUtils.isEmpty(writeReviewEt.getText())) {
                    if (writeReviewEt.getText().length() > 0 &&
                            writeReviewEt.getText().length() < 10) {
                        noContentTv.setText(String.format(Locale.getDefault(),
                                getResources().getString(R.string.personal_center_enter_ten_chars),
                                10));
                    }
                } else {
                    noContentTv.setText(getResources().getString(R.string.personal_center_please_enter_your_review));
                }
                noContentTv.setVisibility(View.VISIBLE);
            }
            if (!isScoreDone) {
                noScoreTv.setText(getResources().getString(R.string.personal_center_please_tap_stars));
                noScoreTv.setVisibility(View.VISIBLE);
                noScoreTvSecond.setText(getResources().getString(R.string.personal_center_please_tap_stars));
                noScoreTvSecond.setVisibility(View.VISIBLE);
            }
            // All three service rows share one hint view, so any unrated row shows the same
            // message.
            if (!isPrdPackDone) {
                pleasrTapStarsTv.setVisibility(View.VISIBLE);
                pleasrTapStarsTv.setText(
                        getResources().getString(R.string.personal_center_please_tap_stars));
            }
            if (!isDeliverySpeedDone) {
                pleasrTapStarsTv.setVisibility(View.VISIBLE);
                pleasrTapStarsTv.setText(
                        getResources().getString(R.string.personal_center_please_tap_stars));
            }
            if (!isCourierServiceDone) {
                pleasrTapStarsTv.setVisibility(View.VISIBLE);
                pleasrTapStarsTv.setText(
                        getResources().getString(R.string.personal_center_please_tap_stars));
            }
        }
    }

    /**
     * Sends the three service scores together with the product score, the account uid, the product
     * id and the order code; each value is read when submit is pressed.
     */
    private ArrayMap<String, String> initSaveServiceCommentReqParams() {
        ArrayMap<String, String> request = URLUtils.initRequestParams();
        request.put(USER_CLIENT, "3");
        request.put(PACKAGE_SCORE, packageScore);
        request.put(DELIVERY_SCORE, deliveryScore);
        request.put(ATTITUDE_SCORE, attitudeScore);
        request.put(CUST_ID, AccountManager.Companion.getINSTANCE().getUid());
        request.put(ID, productId);
        request.put(PACK_SCORE, packScore);
        request.put(OPERATION_CHANNEL, "3");
        request.put(ORDER_CODE, orderId);
        return request;
    }

    private ArrayMap<String, String> initSaveCommentReqParams() {
        ArrayMap<String, String> request = URLUtils.initRequestParams();
        // A commentType review identifies the product from the launch extras; an order review
        // sends only the order code here.
        if (!TextUtils.isEmpty(commentType)) {
            request.put("commentType", commentType);
            request.put("pid", productId);
            request.put("skuCode", skuCode);
        } else {
            request.put(ORDER_CODE, orderId);
        }
        // If the products loaded by addComment include the launched skuCode, the first match
        // supplies pid and skuCode, overwriting any values set above.
        if (!BaseUtils.isListEmpty(products)) {
            for (int i = 0; i < products.size(); i++) {
                if (TextUtils.equals(products.get(i).getSkuCode(), skuCode)) {
                    request.put("pid", products.get(i).getPid());
                    request.put("skuCode", products.get(i).getSkuCode());
                    break;
                }
            }
        }
        request.put("score", packScore);
        if (!TextUtils.isEmpty(writeReviewEt.getText())) {
            request.put("content", writeReviewEt.getText().toString());
        }
        // Only new uploads are sent; with none, getImagePathStr returns an empty string.
        request.put("images", getImagePathStr());
        request.put("userClient", "3");
        request.put("isAnonymous", "1");
        return request;
    }

    private ArrayMap<String, String> initUpdateCommentReqParams() {
        ArrayMap<String, String> request = URLUtils.initRequestParams();
        // Ids come from the detail reply, so the update targets the stored comment rather than the
        // launch extras.
        if (getUserCommentDetailEntity != null) {
            Comment comment = getUserCommentDetailEntity.getComment();
            if (comment != null) {
                request.put("commentId", String.valueOf(comment.getCommentId()));
                request.put("pid", String.valueOf(comment.getProductId()));
                if (!TextUtils.isEmpty(commentType)) {
                    request.put(ORDER_CODE, comment.getOrderCode());
                }
            }
        }
        request.put("score", packScore);
        if (!TextUtils.isEmpty(writeReviewEt.getText())) {
            request.put("content", writeReviewEt.getText().toString());
        }
        request.put("isAnonymous", "1");
        if (!TextUtils.isEmpty(commentType)) {
            request.put("images", getImagePathStr());
        }
        request.put(USER_CLIENT, "3");
        request.put("images", getImagePathStr());
        // Joins the ids of stored images the user kept. Example: stored ids a, b and c with b
        // removed gives "a,c", and an empty list gives "".
        StringBuilder imageIds = new StringBuilder();
        for (int i = 0; i < pastImgList.size(); i++) {
            imageIds.append(pastImgList.get(i).getId());
            if (i < pastImgList.size() - 1) {
                imageIds.append(",");
            }
        }
        request.put("oldImages", imageIds.toString());

        return request;
    }

    private ArrayMap<String, String> initAddCommentReqParams() {
        ArrayMap<String, String> request = URLUtils.initRequestParams();
        request.put(ORDER_CODE, orderId);
        return request;
    }

    private ArrayMap<String, String> initGetUserCommentDetailReqParams() {
        ArrayMap<String, String> request = URLUtils.initRequestParams();
        request.put("commentId", commentId);
        return request;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to UploadImageUtil so the image-pick flow it started can continue.
        UploadImageUtil.dealPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The picker result is handed to UploadImageUtil to resolve the chosen image.
        UploadImageUtil.getImageAbsolutePath(this, requestCode, resultCode, intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadImg uploadImg) {
        // An empty path means the image was rejected, and its error type picks the toast;
        // otherwise the upload starts.
        if (TextUtils.isEmpty(uploadImg.getPath())) {
            dealWithErrorType(uploadImg.getErrType());
        } else {
            addUploadImgs(uploadImg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Only a successful server login is handled: the screen's data is reloaded for the current
        // mode, then the request named by event.from is resent.
        if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            if (isModifying) {
                ProgressLoginDialogUtil.showProgress(this, "");
                getManager().getUserCommentDetail(this, initGetUserCommentDetailReqParams());
            } else {
                getManager().addComment(this, initAddCommentReqParams());
            }
            if (TextUtils.equals(event.from, SAVE_COMMENT_NO_LOGIN)) {
                doReviewSubmit();
            } else if (TextUtils.equals(event.from, GET_COMMENT_INFO_NO_LOGIN)) {
                getManager().getUserCommentDetail(this, initGetUserCommentDetailReqParams());
            } else if (TextUtils.equals(event.from, GET_PRD_INFO_NO_LOGIN)) {
                getManager().addComment(this, initAddCommentReqParams());
            }
        }
    }

    private void dealWithErrorType(int errType) {
        // Error types 1, 2 and 3 each pick a different toast string; any other value shows
        // nothing.
        if (errType == 1) {
            ToastUtils.getInstance().showShortToast(this,
                    getString(R.string.rma_upload_img_bigger));
        } else if (errType == 2) {
            ToastUtils.getInstance().showShortToast(this,
                    getString(R.string.personal_center_image_type_wrong));
        } else if (errType == 3) {
            ToastUtils.getInstance().showShortToast(this,
                    getString(R.string.rma_upload_img_net_error));
        }
    }

    @SuppressLint("StringFormatInvalid")
    public void addUploadImgs(UploadImg uploadImg) {
        currentUploadImg = uploadImg;
        // Type 1 only shows the size toast, formatted with 1. Other types set the uploading flag,
        // show progress and send the path to the manager; onEvent(UploadEntity) later clears both.
        if (currentUploadImg.getErrType() != 1) {
            isImgUploading = true;
            ProgressDialogUtil.showProgress(this, R.string.img_uploading, false, false);
            getManager().getImgHttpPath(this, uploadImg.getPath());
        } else {
            ToastUtils.getInstance().showShortToast(this, String.format(Locale.getDefault(),
                    getResources().getString(R.string.personal_center_image_size_toast),
                    1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEntity entity) {
        // Progress and the uploading flag are cleared before any check, so a failed or rejected
        // upload still lets the user pick again.
        ProgressDialogUtil.dismissProgress();
        isImgUploading = false;
        if (entity != null) {
            if (entity.isException()) {
                ToastUtils.getInstance().showImageToastSingle(this, getString(R.string.system_busy), null, 0);
            } else if (entity.getResultCode() == 60063) {
                ToastUtils.getInstance().showImageToast(this,
                        getResources().getString(R.string.upper_photos_limit));
            } else if (entity.getResultCode() == 60003) {
                ToastUtils.getInstance().showShortToast(this
                        , getString(R.string.personal_center_image_type_wrong));
            } else {
                UploadVoJsonEntity uploadVoJsonEntity =
                        SafeGsonUtils.fromJson(entity.getVoJson(), UploadVoJsonEntity.class);
                // An image is kept only when the parsed reply has a non-empty small URL.
                if (uploadVoJsonEntity.getData() != null &&
                        !TextUtils.isEmpty(uploadVoJsonEntity.getData().getSmall())) {
                    ImagesEntity upload = null;
                    if (currentUploadImg != null) {
                        upload = new ImagesEntity(null, currentUploadImg.getPath(),
                                currentUploadImg.getPath());
                        // The list and the map each accept the entry only while they hold fewer
                        // than four items.
                        if (pathList.size() < 4) {
                            pathList.add(upload);
                        }
                        if (imageHttpPathMap.size() < 4) {
                            imageHttpPathMap.put(upload, uploadVoJsonEntity.getData().getSmall());
                        }
                    }
                    uploadImgEditAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The login observer is removed here because initLoginCallBack registered it with a
        // manager that outlives the activity.
        if (loginObserver != null) {
            NewLoginManager.Companion.getINSTANCE().removeObserver(loginObserver);
            loginObserver = null;
        }
        EventBus.getDefault().unregister(this);
        // The reward popup and any progress dialog are closed so they do not outlive the activity.
        if(mDrawPopWindows != null) {
            mDrawPopWindows.dismissPopWindows();
            ProgressDialogUtil.dismissProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddCommentResponse addCommentResponse) {
        if (addCommentResponse != null) {
            // Not logged in: login starts with GET_PRD_INFO_NO_LOGIN, so the LoginEvent handler
            // reloads the products.
            if (TextUtils.equals(addCommentResponse.getResultCode(), NO_LOGIN_CODE)) {
                NewLoginManager.Companion.getINSTANCE().startLogin(this, GET_PRD_INFO_NO_LOGIN, true);
            } else {
                if (addCommentResponse.getAddCommentEntity() != null &&
                        !BaseUtils.isListEmpty(addCommentResponse.getAddCommentEntity()
                                .getProducts())) {
                    // Products are appended; initSaveCommentReqParams looks up the first product
                    // whose skuCode matches.
                    products.addAll(addCommentResponse.getAddCommentEntity().getProducts());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetUserCommentDetailEntity getUserCommentDetailEntity) {
        if (TextUtils.equals(getUserCommentDetailEntity.getResultCode(), NO_LOGIN_CODE)) {
            NewLoginManager.Companion.getINSTANCE().startLogin(this, GET_COMMENT_INFO_NO_LOGIN, true);
        } else {
            // Stored for initUpdateCommentReqParams before the view is filled.
            this.getUserCommentDetailEntity = getUserCommentDetailEntity;
            Comment comment = this.getUserCommentDetailEntity.getComment();
            if (comment != null) {
                ProgressLoginDialogUtil.dismissProgress();
                if (!TextUtils.isEmpty(comment.getContent())) {
                    writeReviewEt.setText(comment.getContent());
                }
                packScore = String.valueOf(comment.getScore());
                pdrRatingBar.setStar(comment.getScore());
                pdrRatingBarSecond.setStar(comment.getScore());
                if (!BaseUtils.isListEmpty(comment.getImages())) {
                    // Stored images go to pastImgList and to the display list; they carry ids, so
                    // onClick treats their removal as a server-side delete.
                    pastImgList.addAll(comment.getImages());
                    pathList.addAll(comment.getImages());
                    uploadImgEditAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SaveServiceCommentEntity saveServiceCommentEntity) {
        // When offline, only the network toast is shown and the saved flag is left unchanged, so
        // the page stays open.
        if (!BaseUtils.isConnectionAvailable(this)) {
            ToastUtils.getInstance().showImageToastSingle(this,
                    getResources().getString(R.string.net_error_toast),
                    null, 0);
        } else {
            if(saveServiceCommentEntity != null) {
                // Result codes "0" and "42012" both count as saved; finishCurrentPage is called
                // for any code but acts only once both flags are set.
                if("0".equals(saveServiceCommentEntity.getResultCode()) ||
                        "42012".equals(saveServiceCommentEntity.getResultCode())) {
                    hasSaveServiceComment = true;
                }
                finishCurrentPage();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SaveCommentEntity saveCommentEntity) {
        if (!BaseUtils.isConnectionAvailable(this)) {
            ToastUtils.getInstance().showImageToastSingle(this,
                    getResources().getString(R.string.net_error_toast),
                    null, 0);
        } else {
            if(saveCommentEntity != null) {
                // Returning here skips finishCurrentPage; after login the SAVE_COMMENT_NO_LOGIN
                // tag makes the LoginEvent handler call doReviewSubmit again.
                if (NO_LOGIN_CODE.equals(saveCommentEntity.getResultCode())) {
                    NewLoginManager.Companion.getINSTANCE().startLogin(this, SAVE_COMMENT_NO_LOGIN, true);
                    return;
                } else if ("0".equals(saveCommentEntity.getResultCode())) {
                    hasSaveComment = true;
                } else if (String.valueOf(REVIEW_ILLEGAL_CHAR).equals(saveCommentEntity.getResultCode())) {
                    ToastUtils.getInstance().showShortToast(this,
                            getResources().getString(R.string.personal_center_review_illegal_char));
                    } else {
                    ToastUtils.getInstance().showShortToast(this,
                            getResources().getString(R.string.system_busy));
                }
                // Runs for every code, but only a "0" reply sets hasSaveComment, so failures leave
                // the page open after their toast.
                finishCurrentPage();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateCommentEntity updateCommentEntity) {
        if (!BaseUtils.isConnectionAvailable(this)) {
            ToastUtils.getInstance().showImageToastSingle(this,
                    getResources().getString(R.string.net_error_toast),
                    null, 0);
        } else {
            if (NO_LOGIN_CODE.equals(updateCommentEntity.getResultCode())) {
                // Uses the same tag as a new save, so after login doReviewSubmit resends the
                // update because isModifying is still true.
                NewLoginManager.Companion.getINSTANCE().startLogin(this, SAVE_COMMENT_NO_LOGIN, true);
                return;
            } else if ("0".equals(updateCommentEntity.getResultCode())) {
                hasSaveComment = true;
            } else if (String.valueOf(REVIEW_ILLEGAL_CHAR).equals(updateCommentEntity.getResultCode())) {
                ToastUtils.getInstance().showShortToast(this,
                        getResources().getString(R.string.personal_center_review_illegal_char));
            } else {
                ToastUtils.getInstance().showShortToast(this,
                        getResources().getString(R.string.system_busy));
            }
            finishCurrentPage();
        }

    }

    private void finishCurrentPage() {
        // Example for a new order review: the service reply sets its flag and this returns with
        // nothing done; the comment reply then sets the second flag and the reward flow starts.
        if ((hasSaveServiceComment & hasSaveComment)
        ) {
            // Both flags are reset so that a later reply cannot trigger the success path again.
            hasSaveServiceComment = false;
            hasSaveComment = false;
            mWriteReviewSuccessEntity = new WriteReviewSuccessEntity();
            mWriteReviewSuccessEntity.setSuccess(true);
            mWriteReviewSuccessEntity.setSkuCode(skuCode);
            if (isModifying) {
                mWriteReviewSuccessEntity.setModify(true);
            }
            mIsRecommendSuccess = true;
            // A new review goes on to the reward draw, while an edit closes the screen at once;
            // either way finish will post the success entity.
            if (!isModifying) {
                startCommentRewardProcess();
            } else {
                finish();
            }
        }
    }

    /**
     * Joins the upload URLs with commas in insertion order. Example: two uploads u1 then u2 give
     * "u1,u2", and an empty map gives "".
     */
    private String getImagePathStr() {
        StringBuilder pathStr = new StringBuilder();
        Iterator iterator = imageHttpPathMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry item = (Map.Entry) iterator.next();
            if (iterator.hasNext()) {
                pathStr.append(item.getValue()).append(",");
            } else {
                pathStr.append(item.getValue());
            }
        }
        return pathStr.toString();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen view to analytics every time the screen comes to the front.
        FireBaseManager.getInstance().eventScreenView("Account",
                "Reviews", "WriteReview");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * One manager is shared by every request this screen makes.
     */
    private ReViewManager getManager() {
        if(reviewManager == null) {
            reviewManager = new ReViewManager();
        }
        return reviewManager;
    }

    /**
     * Asks for the remaining draw count for this order; the answer comes back as a
     * ResCommentReward event. The popup is created once, anchored on write_main_view, and shown
     * only when that reply has query tag 1.
     */
    public void startCommentRewardProcess() {
        QueryCommentRewardManager manager = new QueryCommentRewardManager(this);
        manager.queryRemainNum(orderId);
        //弹窗展示
        if(mDrawPopWindows == null) {
            mDrawPopWindows = new DrawPopWindows(this, findViewById(R.id.write_main_view),
                    orderId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResCommentReward resData) {
        // The draw button is re-enabled on every reply so that a further draw can be made.
        if(mDrawPopWindows != null) {
            mDrawPopWindows.enablePlayDrawBtn();
        }
        // A missing reply or tag 0 closes the screen, unless the popup is already showing, in
        // which case it stays open for the user.
        if(resData == null || resData.getQueryTag() == 0) {
            if(mDrawPopWindows == null || !mDrawPopWindows.isPopWindowsShowing()) {
                finish();
            }
            return;
        }
        switch(resData.getQueryTag()) {
            case 1:
                mDrawPopWindows.showPopWindows();
                // A positive limit shows the draw-available state with that count; zero or less
                // shows the state where drawing is not possible.
                if(resData.getLimit() > 0) {
                    mDrawPopWindows.showDrawableStatus(R.drawable.draw_smile_face,
                            R.string.draw_tip_0_thanks,
                            getString(R.string.draw_tip_1_review_sended),
                            resData.getLimit(), resData.getType());

                } else {
                    mDrawPopWindows.showDrawUnableStatus();
                }
                break;
            case 2:
                // Tag 2 is a draw result, rendered by dealDrawResult.
                dealDrawResult(resData, mDrawPopWindows);
                break;
            default:
                break;
        }
    }

    protected void dealDrawResult(ResCommentReward resData, DrawPopWindows dialog) {
        String drawResultStr;
        int topDrawRes;
        int titleRes;
        if(dialog == null) {
            return;
        }
        // The reward type picks icon, title and tip: type 0 uses the not-prize tip, and every
        // other type uses the prize tip. Example: type 1 with limit 2 shows the coupon icon and
        // congratulation title, with 2 draws left.
        switch(resData.getType()) {
            case 0:
                topDrawRes = R.drawable.draw_sad_face;
                titleRes = R.string.draw_tip_0_thanks;
                drawResultStr = resData.getAppNotPrizeTip();
                break;
            case 1:
                topDrawRes = R.drawable.draw_coupon;
                titleRes = R.string.draw_tip_0_congratulation;
                drawResultStr = resData.getAppPrizeTip();
                break;
            case 2:
                topDrawRes = R.drawable.draw_smile_face;
                titleRes = R.string.draw_tip_0_thanks;
                drawResultStr = resData.getAppPrizeTip();
                break;
            default:
                topDrawRes = R.drawable.draw_smile_face;
                titleRes = R.string.draw_tip_0_thanks;
                drawResultStr = resData.getAppPrizeTip();
                break;
        }
        // A positive limit keeps the draw state with the remaining count; otherwise the run-out
        // state is shown with the same icon, title and tip.
        if(resData.getLimit() > 0) {
            dialog.showDrawableStatus(topDrawRes, titleRes, drawResultStr,
                    resData.getLimit(), resData.getType());
        } else {
            dialog.showDrawRunOutStatus(topDrawRes, titleRes, drawResultStr,
                    resData.getType());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the popup is showing, every touch to the activity's window is refused.
        if(mDrawPopWindows != null && mDrawPopWindows.isPopWindowsShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // Posted after super.finish so that other screens learn the review was saved; nothing is
        // posted when the user leaves without saving.
        if(mIsRecommendSuccess) {
            EventBus.getDefault().post(mWriteReviewSuccessEntity);
        }
    }

    /**
     * 更新当前购物车数量
     *
     * @param eventEntity 购物车数量事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity eventEntity) {
        // The count is stored in CartNumberManager even when the title bar is missing.
        CartNumberManager.getInstance().putCartNum(eventEntity.obtainCartnum());
        if (null == search_bar) {
            LogMaker.Companion.d(TAG, "WRITE REVIEWS ACTIVITY SEARCH_BAR NULL_EXCEPTION");
        } else {
            search_bar.showCartNum(eventEntity.obtainCartnum());
        }
    }
    /**
     * The observer is created once but registered on every call; onDestroy removes it. A
     * successful login reloads this screen's data on the UI thread.
     */
    protected void initLoginCallBack() {
        if (loginObserver == null) {
            loginObserver = new LoginObserver() {
                @Override
                public void loginSuccess(String s) {
                    ThreadModeCallback.runOnUIThread(() -> {
                        if (isModifying) {
                            getManager().getUserCommentDetail(mContext, initGetUserCommentDetailReqParams());
                        } else {
                            getManager().addComment(mContext, initAddCommentReqParams());
                        }
                    });
                }

                @Override
                public void logoutSuccess() {

                }

                @Override
                public void loginFail() {

                }


                @Override
                public void logoutFail() {

                }
            };
        }
        NewLoginManager.Companion.getINSTANCE().addLoginObserver(loginObserver);
    }
    private void updateConfirmState() {
        // The checkbox alone decides the button state; this is only called from the checkbox
        // listener and when the config reply shows the row.
        if (review_box.isChecked()) {
            submitTv.setEnabled(true);
            submitTv.setTextColor(mContext.getResources().getColor(R.color.white));
            submitTv.setBackground(mContext.getResources().getDrawable(R.drawable.address_no_radius_btn_bg_selector));
        } else {
            submitTv.setEnabled(false);
            submitTv.setTextColor(mContext.getResources().getColor(R.color.font_color_D));
            submitTv.setBackgroundColor(mContext.getResources().getColor(R.color.font_color_9A));
        }
    }
    private void initLinkKey(TextView tv) {
        // LinkMovementMethod is needed for ClickableSpan.onClick to receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        // Only Spannable text carries URLSpans, so plain text is left untouched.
        if(text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable)text;
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // clearSpans removes every span from the copy, so only the replacements added below
            // remain.
            builder.clearSpans();
            for(URLSpan urlSpan : urlSpans) {
                // Each URLSpan is replaced over the same range: a matching URL gets the colour
                // style and any other URL gets the clickable span.
                CharacterStyle spanStyle = getTermSpanStyle(TextUtils.equals(urlSpan.getURL(), BOLD), this, urlSpan.getURL());
                builder.setSpan(spanStyle,sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(builder);
        }
    }
    /**
     * The clickable span does not open the URL it is given; its click shows the terms dialog
     * instead.
     */
    private CharacterStyle getTermSpanStyle(boolean isBlod, Context context, String url) {
        // URL等于BOLD时表示是加粗的文字
        return isBlod ? createForegroundColorSpan(context) : createClickableSpan(context, url);
    }

    private ForegroundColorSpan createForegroundColorSpan(Context context) {
        return new ForegroundColorSpan(R.color.black_ninty) {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Each draw sets colour, a 14 dp size and the medium font from assets, and removes
                // the underline.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.black_ninty));
                ds.setTextSize(UIUtils.dpToPx(context, 14));
                ds.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        "fonts/Font_Medium.ttf"));
            }
        };
    }

    private ClickableSpan createClickableSpan(Context context, String url) {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(R.color.prd_tab_selected));
                // When Env.IS_HUAW is set, the system bold typeface is used; otherwise the medium
                // font is loaded from assets.
                if (Env.IS_HUAW) {
                    ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    ds.setTypeface(Typeface.createFromAsset(context.getAssets(),
                            "fonts/Font_Medium.ttf"));
                }
            }

            @Override
            public void onClick(View view) {
                // Taps within 800 ms are ignored so that only one dialog opens.
                if (UIUtils.isFastClick(800)) return;
                if (context != null) {
                    // The dialog body comes from backend config, with an empty default, and its
                    // only listener closes the dialog.
                    termsDialog = SeldeBexDialogs.showNoButtonDialog(context, "",
                            GlobalBEConfigSPManager.newInstance().getString("wap_review_legal_popup_content", ""),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (termsDialog != null) {
                                        termsDialog.dismiss();
                                    }
                                }
                            });
                    termsDialog.show();
                }
            }
        };
    }
}
