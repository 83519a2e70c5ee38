/*
 * Shows one coupon as a Tangram card and lets the user claim it. postBindView reads the cell's
 * parameters, builds the level badge and description, and then styles the card first by coupon
 * type and then by receive state. A tap checks the state, the network and login, then asks the
 * CouponToGetSupport service for the coupon, with this view as the callback. onCouponGetResult
 * sends the outcome to a main-looper Handler, which shows a toast and may grey the card.
 * postBindView must run before any tap, because onClick and doLogin read services from the bound
 * cell.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.hshopdata.bean.AddCouponResp;
import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.utils.CoinUtils;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.kit.common.manager.DapReportManager;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.login.AccountManager;
import com.seldebex.login.ILoginResultCallback;
import com.seldebex.uikit.R;
import com.seldebex.uikit.cardSupport.CouponToGetCallback;
import com.seldebex.uikit.cardSupport.CouponToGetSupport;
import com.seldebex.uikit.cardSupport.NativeLoginSupport;
import com.seldebex.uikit.event.PersonalCenterCouponEvent;
import com.seldebex.uikit.utils.CouponImageSpan;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class CouponCardView extends FrameLayout implements ITangramViewLifeCycle,
        View.OnClickListener , ILoginResultCallback, CouponToGetCallback {
    private Context mContext;
    private RelativeLayout couponLayout;
    /**
     * couponEndTimeTv actually receives the start date and coupon_date_tv_e the end date; see
     * getTimeLimit.
     */
    private TextView    couponDiscountTv, couponTagTv, couponGradeTv, couponEndTimeTv,coupon_date_tv_e,offTv, couponDesTv, coupon_free_delivery_tv;
    private TextView coupoUse;
    private ImageView coupon_layout;
    private static final String KEY_ACTIVITYCODE = "activityCode";
    private static final String KEY_AMOUNT = "couponVal";
    private static final String KEY_BEGINDATA = "activityBeginDate";
    private static final String KEY_BATCHCODE = "batchCode";
    private static final String KEY_COUPONTYPE = "couponType";
    private static final String KEY_COUPONTAG = "couponTag";
    private static final String KEY_COUPONDES = "description";
    private static final String KEY_COUPONSTATES = "receiveStates";
    private static final String KEY_COUPONLEVEL = "userLevel";
    private static final String KEY_DISCOUNT = "couponRat";
    private static final String KEY_ENDDATE = "activityEndDate";
    private static final String KEY_CARDID = "cardId";
    private static final String KEY_LAYOUT_TYPE = "layoutType";
    private static final String KEY_SHOWLINE = "isShowLine";
    private static final String KEY_SHOWDOT = "isShowDot";
    private static final String KEY_RELATED_PAGE_ID = "relatedPageId";
    private static final String KEY_RELATED_PAGE_TYPE = "relatedPageType";

    private static final String TAG = "CouponCardView";
    private static final String KEY_CARD_LOCATION = "cardLocation";
    private static final String KEY_INDEX = "index";
    private static final String ADD_COUPON_LOGIN = "add_coupon_login";


    private String couponActivityCode;// 活动code
    private String relatedPageId;// 页面id
    private String relatedPageType;// 页面类型
    private String cardId;// 组件id
    private String cardLocation;
    private String layoutType;// 组件类型

    /**
     * index, like the page and card ids above, is only copied into the click report.
     */
    private String index;
    /**
     * Badge text; its length also sets how many leading characters of name the badge span covers.
     */
    private String couponlevel;
    private String couponBatchcode;

    /**
     * Set from the cell on bind and replaced by the server state after a successful claim; -1
     * blocks claiming in onClick.
     */
    private int couponStates;
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_FAILED = 2;
    private BaseCell baseCell;
    /**
     * Measure specs with UNSPECIFIED mode, so that measuring the badge TextView gives its natural
     * text size.
     */
    private int width, height;
    private int valueWidth;
    private int valueHeight;
    private int leftPadding;
    private int textSize;
    /**
     * Badge text followed by the description; the first couponlevel.length() characters are drawn
     * as a CouponImageSpan.
     */
    private SpannableString name;
    private int position;

    public CouponCardView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CouponCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CouponCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.item_coupons, this);
        coupon_free_delivery_tv = findViewById(R.id.coupon_free_delivery_tv);
        couponDiscountTv = findViewById(R.id.coupon_discount_tv);
        couponTagTv = findViewById(R.id.coupon_tag_tv);
        couponGradeTv = findViewById(R.id.coupon_value);
        couponEndTimeTv = findViewById(R.id.coupon_date_tv);
        coupon_date_tv_e = findViewById(R.id.coupon_date_tv_e);
        couponLayout = findViewById(R.id.coupon_layout);
        offTv = findViewById(R.id.off_tv);
        couponDesTv = findViewById(R.id.coupon_des_tv);
        coupoUse = findViewById(R.id.coupo_use);
        couponLayout.setOnClickListener(this);
        width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // In dark mode the card is drawn slightly transparent.
        if (UIUtils.isDarkMode(getResources().getConfiguration())) {
            couponLayout.setAlpha(0.9f);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.coupon_layout) {
            // State -1 only shows the coupon_error03 toast and never starts a claim.
            if (couponStates == -1) {
                ToastUtils.getInstance().showImageToastSingle(mContext, mContext.getResources().getString(R.string.coupon_error03), null,0);
            } else {
                if (!BaseUtils.isConnectionAvailable(mContext)) {
                    ToastUtils.getInstance().showImageToastSingle(mContext, mContext.getResources().getString(R.string.net_error_toast), null,0);
                    // This early return also skips dapReportClick, so taps made while offline are
                    // not reported.
                    return;
                }
                if (AccountManager.Companion.getINSTANCE().isLogin()) {
                    // baseCell is only assigned in postBindView, so a tap before binding would
                    // have no cell to read from.
                    CouponToGetSupport couponToGetSupport = baseCell.serviceManager.getService(CouponToGetSupport.class);
                    if (couponToGetSupport != null) {
                        couponToGetSupport.onCouponToGet(mContext, couponActivityCode, couponBatchcode, this);
                    }
                    // Posted as soon as the claim is requested, without waiting for its result.
                    EventBus.getDefault().post(new PersonalCenterCouponEvent());
                } else {
                    doLogin("CouponCardView");
                }
            }
        }
        // Runs after every path through this method except the offline return.
        dapReportClick();
    }

    @Override
    public void postBindView(BaseCell cell) {
        baseCell = cell;
        relatedPageId = cell.optStringParam(KEY_RELATED_PAGE_ID);
        relatedPageType = cell.optStringParam(KEY_RELATED_PAGE_TYPE);
        cardId = cell.optStringParam(KEY_CARDID);
        cardLocation = cell.optStringParam(KEY_CARD_LOCATION);
        layoutType = cell.optStringParam(KEY_LAYOUT_TYPE);
        int couponType = cell.optIntParam(KEY_COUPONTYPE);
        couponStates = cell.optIntParam(KEY_COUPONSTATES);
        index = cell.optStringParam(KEY_INDEX);

        String description = cell.optStringParam(KEY_COUPONDES);
        String userlevel = cell.optStringParam(KEY_COUPONLEVEL);
        Long activityStartTime = cell.optLongParam(KEY_BEGINDATA);
        Long endTime = cell.optLongParam(KEY_ENDDATE);
        couponActivityCode = cell.optStringParam(KEY_ACTIVITYCODE);
        couponBatchcode = cell.optStringParam(KEY_BATCHCODE);
        // Both timestamps are formatted as yyyy-MM-dd.
        getTimeLimit(activityStartTime,endTime);

        // userlevel must be a numeric string. For "3" this gives "2", and the branch below turns
        // it into "V2-V5".
        couponlevel = String.valueOf(Integer.parseInt(userlevel) - 1);
        // Level "6" becomes a "V5" badge with 3dp padding. Levels "2" to "5" become a "V(n-1)-V5"
        // range with 5dp padding. Levels "0" and "1" get no badge, so the span below covers zero
        // characters.
        if(userlevel.equals("6")) {
            couponlevel = "V5";
            leftPadding = UIUtils.dpToPx(mContext,3f);
            // Two spaces separate the badge from the description text.
            name = new SpannableString(couponlevel + "  " + description);
        } else if (!userlevel.equals("0")){
            if (userlevel.equals("1")) {
                couponlevel = "";
                name = new SpannableString(couponlevel + description);
            } else {
                couponlevel = "V" + couponlevel + "-V5";
                leftPadding = UIUtils.dpToPx(mContext,5f);
                name = new SpannableString(couponlevel + "  " + description);
            }
        } else {
            couponlevel = "";
            name = new SpannableString(couponlevel + description);
        }
        couponGradeTv.setText(couponlevel);
        couponGradeTv.measure(width, height);
        // The badge's natural width plus 4dp, with its natural height, becomes both the drawable
        // bounds and the span size.
        valueWidth = couponGradeTv.getMeasuredWidth() + UIUtils.dpToPx(mContext,4f);
        valueHeight = couponGradeTv.getMeasuredHeight();
        textSize = UIUtils.dpToPx(mContext,10f);

        // Type 1 uses a red background, a pink badge, and shows the discount amount while hiding
        // the off and free-delivery texts.
        if (couponType == 1) { //满减
            Double amount = cell.optDoubleParam(KEY_AMOUNT);
            couponLayout.setBackground(mContext.getResources().getDrawable(R.drawable.coupon_red));
            // With an amount of 0, the discount text is left empty; badge and description are still set.
            if (amount != 0) {
                // The amount is formatted by CoinUtils.getCoinWithoutBlank.
                couponDiscountTv.setText(CoinUtils.getCoinWithoutBlank(amount));
            } else {
                couponDiscountTv.setText("");
            }
            {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.couponcard_bg_pink);
                drawable.setBounds(0, 0, valueWidth, valueHeight);
                name.setSpan(new CouponImageSpan(drawable,mContext.getResources().getColor(R.color.white), textSize,leftPadding,valueWidth,valueHeight), 0, couponlevel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                couponDesTv.setText(name);
                couponDiscountTv.setVisibility(View.VISIBLE);
                offTv.setVisibility(View.GONE);
                coupon_free_delivery_tv.setVisibility(View.GONE);
            }
        } else if (couponType == 2) { //折扣
            // couponRat is the fraction the customer still pays, so the displayed discount is 1
            // minus it.
            Double amount = cell.optDoubleParam(KEY_DISCOUNT);
            DecimalFormat df = new DecimalFormat("0%");
            // DecimalFormat "0%" multiplies by 100 and drops decimals; a rate of 0.85 shows "15%"
            // followed by the localized off text.
            couponDiscountTv.setText(df.format(1 - amount) + mContext.getResources().getString(R.string.personal_center_coupon_discount_off));//discount_tv

            // Type 2 sets no background of its own; the receive-state branches below set it.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.couponcard_bg_pink);
            drawable.setBounds(0, 0, valueWidth, valueHeight);
            name.setSpan(new CouponImageSpan(drawable,mContext.getResources().getColor(R.color.white), textSize,leftPadding,valueWidth,valueHeight), 0, couponlevel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponDesTv.setText(name);
            couponDiscountTv.setVisibility(View.VISIBLE);
            offTv.setVisibility(View.GONE);
            coupon_free_delivery_tv.setVisibility(View.GONE);



        } else if (couponType == 3) {
            couponLayout.setBackground(mContext.getResources().getDrawable(R.drawable.coupon_blue));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.couponcard_tag_bg);
            drawable.setBounds(0, 0, valueWidth, valueHeight);
            name.setSpan(new CouponImageSpan(drawable,mContext.getResources().getColor(R.color.white), textSize,leftPadding,valueWidth,valueHeight), 0, couponlevel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponDesTv.setText(name);

            couponDiscountTv.setVisibility(View.GONE);
            offTv.setVisibility(View.GONE);
            coupon_free_delivery_tv.setVisibility(View.VISIBLE);

        }
        // The state branches run after the type branches and can replace the background, the text
        // colours and the badge span chosen above.
        if(couponStates == 1){ //可领取
            if (couponType == 3) {
                couponLayout.setBackground(mContext.getResources().getDrawable(R.drawable.coupon_blue));
            } else {
                couponLayout.setBackground(mContext.getResources().getDrawable(R.drawable.coupon_red));
            }
            couponEndTimeTv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));
            couponDiscountTv.setTextColor(mContext.getResources().getColor(R.color.hihonor_red));//discount_tv
            offTv.setTextColor(mContext.getResources().getColor(R.color.hihonor_red));

            coupon_free_delivery_tv.setTextColor(mContext.getResources().getColor(R.color.coupon_color1));
            couponDesTv.setTextColor(mContext.getResources().getColor(R.color.black));

            // Claimable coupons keep full colours and label the button with word_claim.
            coupoUse.setText(mContext.getResources().getString(R.string.word_claim));
        }else if(couponStates == 3){ // not start
            if (couponType == 3) {
                couponLayout.setBackground(mContext.getResources().getDrawable(R.drawable.coupon_babyblue));
            } else {
                couponLayout.setBackground(mContext.getResources().getDrawable(R.drawable.coupon_pink));
            }
            couponEndTimeTv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));
            couponDiscountTv.setTextColor(mContext.getResources().getColor(R.color.hihonor_red));//discount_tv
            offTv.setTextColor(mContext.getResources().getColor(R.color.hihonor_red));

            coupon_free_delivery_tv.setTextColor(mContext.getResources().getColor(R.color.coupon_color1));
            couponDesTv.setTextColor(mContext.getResources().getColor(R.color.black));
            coupoUse.setText(mContext.getResources().getString(R.string.word_starts_soon));
        }else if(couponStates == -1){
            // Same grey styling that the handler applies when a claim returns state -1.
            dealCouponsShow();
        }
        else{
            // Any other state is greyed out, with a grey badge, grey description and the
            // word_expired01 button label.
            couponLayout.setBackground(mContext.getResources().getDrawable(R.drawable.coupon_gray));
            couponEndTimeTv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));
            couponDiscountTv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));
            coupon_free_delivery_tv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));
            offTv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.couponcard_bg_gray);
            drawable.setBounds(0, 0, valueWidth, valueHeight);
            // This adds a second image span over the same badge range that the type branch already
            // styled.
            name.setSpan(new CouponImageSpan(drawable,mContext.getResources().getColor(R.color.white), textSize,leftPadding,valueWidth,valueHeight), 0, couponlevel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            couponDesTv.setText(name);
            couponDesTv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));
            coupoUse.setText(mContext.getResources().getString(R.string.word_expired01));
        }
    }

    /**
     * Greys out the whole card like the fallback state branch, but labels the button word_receive.
     * It reuses name, couponlevel and the badge sizes from the last postBindView, so it must not
     * run before binding.
     */
    private void dealCouponsShow() {
        couponLayout.setBackground(mContext.getResources().getDrawable(R.drawable.coupon_gray));

        couponEndTimeTv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));
        couponDiscountTv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));
        coupon_free_delivery_tv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));
        offTv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));

        Drawable drawable = mContext.getResources().getDrawable(R.drawable.couponcard_bg_gray);
        drawable.setBounds(0, 0, valueWidth, valueHeight);
        name.setSpan(new CouponImageSpan(drawable, mContext.getResources().getColor(R.color.white), textSize, leftPadding, valueWidth, valueHeight), 0, couponlevel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        couponDesTv.setText(name);

        couponDesTv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));
        coupoUse.setText(mContext.getResources().getString(R.string.word_receive));
    }

    /**
     * Converts the epoch values with CommonUtils.getFormatDateStr; the start date goes to
     * couponEndTimeTv.
     */
    private void getTimeLimit(long start,long end) {
        couponEndTimeTv.setText(CommonUtils.getFormatDateStr(start,"yyyy-MM-dd"));
        coupon_date_tv_e.setText(CommonUtils.getFormatDateStr(end,"yyyy-MM-dd"));
    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }

    /**
     * Builds the click report from fields saved in the last postBindView and sends it through
     * DapReportManager under a fixed event id.
     */
    private void dapReportClick() {
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(this.relatedPageId);
        reportMoudleBean.setPageType(this.relatedPageType);
        reportMoudleBean.setComName(this.getClass().getSimpleName());
        reportMoudleBean.setComId(this.cardId);
        reportMoudleBean.setComType(this.layoutType);
        reportMoudleBean.setIndex(this.index);
        reportMoudleBean.setCouponBatch(this.couponBatchcode);
        reportMoudleBean.setCouponCode(this.couponActivityCode);
        reportMoudleBean.setLocation(cardLocation);
        DapReportManager.getInstance().dapReportMoudleProductClick(this.getContext(), "110001101", reportMoudleBean);
    }

    //登录成功
    @Override
    public void onLoginSuccess(String from) {
        // Only logs the success; the coupon claim is not retried after login.
        LogMaker.Companion.e("loginSuccess", "success");

    }
    @Override
    public void onLoginFail(String errorCode) {

    }
    /**
     * The service lookup needs a bound cell. If no NativeLoginSupport is registered, nothing
     * happens.
     */
    public void doLogin(String s) {
        // step1:先获取service的实例
        NativeLoginSupport nativeCallback = baseCell.serviceManager.getService(NativeLoginSupport.class);
        if (nativeCallback != null) {
            nativeCallback.onStartLogin(mContext, s,this);
        }
    }

    @Override
    public void onCouponGetResult(AddCouponResp addCouponResp) {
        Message message;
        if(addCouponResp.isSuccess()){
            // The new server state is stored before the message is sent, so later taps already see
            // it.
            couponStates = addCouponResp.getState();
            message = handler.obtainMessage();
            message.what = CODE_SUCCESS;
            // Boxed as an Integer; handleMessage casts it back to int.
            message.obj = couponStates;
            handler.sendMessage(message);
        } else {
            String errorTip;
            if(!TextUtils.isEmpty(addCouponResp.getErrorTip())){
                errorTip = addCouponResp.getErrorTip();
            } else {
                // Fallback text when the response carries no error tip.
                errorTip = getResources().getString(R.string.coupon_system_is_busy);
            }
            message = handler.obtainMessage();
            message.what = CODE_FAILED;
            message.obj = errorTip;
            handler.sendMessage(message);
        }
    }

    /**
     * The anonymous Handler keeps a reference to this view while its messages are queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case CODE_SUCCESS:
                        // The success toast uses the application context, while the failure toast
                        // uses the view's own context.
                        ToastUtils.getInstance().showImageToastSingle(getContext().getApplicationContext(), mContext.getResources().getString(R.string.coupon_receive), null,0);
                        // When no state was attached, the value stays 0. Only -1 greys the card;
                        // any other state leaves the current styling in place.
                        int recevieState = 0;
                        if(msg.obj != null){
                            recevieState = (int)msg.obj;
                        }
                        if(recevieState == -1){
                            dealCouponsShow();
                        }
                        break;
                    case CODE_FAILED:
                        if(msg.obj != null){
                            String errorTip = (String) msg.obj;
                            ToastUtils.getInstance().showImageToastSingle(getContext(), errorTip, null,0);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

}
