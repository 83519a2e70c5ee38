/*
 * Shows one coupon as a Tangram cell: its value (a money amount, a percent off, or free delivery),
 * its start and end dates, a background and text colors that depend on its status, and a use
 * button. postBindView first lets the delivery param pick the value display and a base background,
 * then lets couponType override the background, colors and button text. Last, it attaches a click
 * handler to the button only for available coupons. The default text colors captured in init are
 * restored on each bind, so the gray of an expired coupon does not carry over to the next cell.
 * doLogin needs the baseCell stored by postBindView, so it must not run before the first bind.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.hshopdata.utils.CoinUtils;
import com.android.hshopdata.utils.CommonUtils;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.model.VMPostcard;
import com.seldebex.login.AccountManager;
import com.seldebex.login.ILoginResultCallback;
import com.seldebex.uikit.R;
import com.seldebex.uikit.cardSupport.NativeLoginSupport;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.text.DecimalFormat;

public class CouponsView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener, ILoginResultCallback {
    private final static String KEY_AMOUNT = "amount";//抵用金额
    private final static String KEY_COUPONE_TYPE = "couponType";//券状态
    private final static String KEY_BEGINDATE = "beginDate";//起用日期
    private final static String KEY_ENDDATE = "endDate";//到期日期
    private final static String KEY_DISCOUNT = "discount";//折扣
    private final static String KEY_DELIVERY = "deliveryFree";//送货方式
    private final static String KEY_COUPONDES = "couponDes";//优惠卷描述
    /**
     * Public keys that are read from the cell and also reused as Bundle keys when the coupon
     * detail route is opened.
     */
    public final static String KEY_COUPON_COUPONCODE = "couponCode";
    public final static String KEY_COUPON_BATCHCODE = "batchCode";

    private static final String TAG = "CouponsView";

    private TextView couponDiscountTv;
    private TextView couponTagTv;
    private TextView couponEndTimeTv;
    private TextView coupon_date_tv_e;
    private RelativeLayout couponLayout;
    private TextView offTv;
    private TextView coupon_free_delivery_tv;
    private TextView couponUse;
    private TextView couponExpandableLayout;
    private BaseCell baseCell;
    private String couponType;
    private Context mContext;
    /**
     * Text colors captured from the inflated layout, used to undo the expired gray on each bind.
     */
    private ColorStateList endTimeDefaultColors;
    private ColorStateList discountDefaultColors;
    private ColorStateList offDefaultColors;
    private ColorStateList freeDeliveryDefaultColors;
    private ColorStateList tagDefaultColors;
    /**
     * Codes compared against the couponType and deliveryFree params; the click check in
     * postBindView uses the literal "1", which equals AVAILABLE_COUPON.
     */
    String AVAILABLE_COUPON = "1";
    String USED_COUPON = "2";
    String EXPIRED_COUPON = "3";
    String NOT_FREE_DELIVERY = "0";
    String FREE_DELIVERY = "1";

    public CouponsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CouponsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CouponsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The color snapshots must come after the findViewById calls, because they read from the views
     * those calls return.
     */
    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.item_new_coupon, this);

        couponDiscountTv = findViewById(R.id.coupon_discount_tv);
        couponTagTv = findViewById(R.id.coupon_tag_tv);
        couponEndTimeTv = findViewById(R.id.coupon_date_tv);
        coupon_date_tv_e = findViewById(R.id.coupon_date_tv_e);
        couponLayout = findViewById(R.id.coupon_layout);
        offTv = findViewById(R.id.off_tv);
        coupon_free_delivery_tv = findViewById(R.id.coupon_free_delivery_tv);
        couponExpandableLayout = findViewById(R.id.coupon_des_layout);
        couponUse = findViewById(R.id.coupo_use);
        endTimeDefaultColors = couponEndTimeTv.getTextColors();
        discountDefaultColors = couponDiscountTv.getTextColors();
        offDefaultColors = offTv.getTextColors();
        freeDeliveryDefaultColors = coupon_free_delivery_tv.getTextColors();
        tagDefaultColors = couponTagTv.getTextColors();
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void postBindView(final BaseCell cell) {
        baseCell = cell;
        couponTagTv.setVisibility(GONE);
        String delivery = cell.optStringParam(KEY_DELIVERY);
        // The amount and discount checks below compare these Doubles with 0, which unboxes them.
        Double amount = cell.optDoubleParam(KEY_AMOUNT);
        Double discount = cell.optDoubleParam(KEY_DISCOUNT);
        String beginDate = cell.optStringParam(KEY_BEGINDATE);
        String endDate = cell.optStringParam(KEY_ENDDATE);
        String couponDes = cell.optStringParam(KEY_COUPONDES);
        couponType = cell.optStringParam(KEY_COUPONE_TYPE);
        couponTagTv.setVisibility(GONE);
        if (!TextUtils.isEmpty(delivery)) {
            // Not free delivery: a nonzero amount is shown as money; otherwise a nonzero discount
            // is shown as percent off. When both are zero, neither view's visibility is changed
            // here.
            if (delivery.equals(NOT_FREE_DELIVERY)) {
                if (amount !=0 ) {
                    couponDiscountTv.setText(CoinUtils.getCoinWithoutBlank(amount));
                    couponLayout.setBackgroundResource(R.drawable.coupon_red);
                    couponDiscountTv.setVisibility(VISIBLE);
                    offTv.setVisibility(GONE);
                    coupon_free_delivery_tv.setVisibility(GONE);
                } else if (discount != 0){
                    couponLayout.setBackgroundResource(R.drawable.coupon_red);
                    // "0%" multiplies by 100 and rounds to a whole percent. For example, discount
                    // 0.85 gives 1 - 0.85 = 0.15, shown as "15%" next to the off label.
                    DecimalFormat df = new DecimalFormat("0%");
                    couponDiscountTv.setText(df.format(1 - discount));
                    couponDiscountTv.setVisibility(VISIBLE);
                    offTv.setVisibility(VISIBLE);
                    coupon_free_delivery_tv.setVisibility(GONE);
                }
            } else {
                if (couponType.equals(USED_COUPON)) {
                    couponLayout.setBackgroundResource(R.drawable.coupon_babyblue);
                } else {
                    couponLayout.setBackgroundResource(R.drawable.coupon_blue);
                }
                couponDiscountTv.setVisibility(GONE);
                offTv.setVisibility(GONE);
                coupon_free_delivery_tv.setVisibility(VISIBLE);
            }
        }

        // With a known type, the dates are filled and every text color is reset to its default
        // before any status-specific color is applied.
        if (!TextUtils.isEmpty(couponType)) {
            getTimeLimit(beginDate, endDate);
            couponEndTimeTv.setTextColor(endTimeDefaultColors);
            couponDiscountTv.setTextColor(discountDefaultColors);
            offTv.setTextColor(offDefaultColors);
            coupon_free_delivery_tv.setTextColor(freeDeliveryDefaultColors);
            couponTagTv.setTextColor(tagDefaultColors);
            // Expired: the gray background replaces whatever the delivery block set, and all texts
            // take coupon_date_color.
            if (couponType.equals(EXPIRED_COUPON)) {
                couponLayout.setBackgroundResource(R.drawable.coupon_gray);
                couponEndTimeTv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));
                couponDiscountTv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));
                offTv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));
                coupon_free_delivery_tv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));
                couponTagTv.setTextColor(mContext.getResources().getColor(R.color.coupon_date_color));
                couponUse.setText(mContext.getResources().getString(R.string.personal_center_coupons_expired));
            } else if (couponType.equals(USED_COUPON)) {
                if(delivery.equals(FREE_DELIVERY)){
                    couponLayout.setBackgroundResource(R.drawable.coupon_babyblue);
                }else{
                    couponLayout.setBackgroundResource(R.drawable.coupon_pink);
                }
                couponUse.setText(mContext.getResources().getString(R.string.personal_center_coupons_used));
            } else {
                // Any other type, including the available code "1", shows the plain use label.
                couponUse.setText(mContext.getResources().getString(R.string.word_use));
            }
        }
        couponTagTv.setVisibility(GONE);
        couponExpandableLayout.setText(couponDes);
        // Only available coupons get a click handler; every other type clears it so a recycled
        // view cannot keep the previous coupon's handler.
        if (couponType.equals("1")) {
            couponUse.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When logged in, this opens "/personal/CouponsInfo" with FLAG false and the
                    // batch and coupon codes read from the bound cell; otherwise it starts login.
                    if (AccountManager.Companion.getINSTANCE().isLogin()) {
                        VMPostcard vmPostcard = new VMPostcard("/personal/CouponsInfo");
                        vmPostcard.mBundle.putBoolean("FLAG", false);
                        vmPostcard.mBundle.putString(KEY_COUPON_BATCHCODE, cell.optStringParam(KEY_COUPON_BATCHCODE));
                        vmPostcard.mBundle.putString(KEY_COUPON_COUPONCODE, cell.optStringParam(KEY_COUPON_COUPONCODE));
                        VMRouter.navigation(mContext, vmPostcard);
                    } else {
                        doLogin("CouponsView");
                    }
                }
            });
        } else {
            couponUse.setOnClickListener(null);
        }
    }


    /**
     * Writes the start date into couponEndTimeTv and the end date into coupon_date_tv_e, both
     * passed through CommonUtils.getFormatDateStr with "yyyy-MM-dd".
     */
    private void getTimeLimit(String startTime, String endTime) {
        String format = "yyyy-MM-dd";
        couponEndTimeTv.setText(CommonUtils.getFormatDateStr(startTime, format));
        coupon_date_tv_e.setText(CommonUtils.getFormatDateStr(endTime, format));
    }

    @Override
    public void cellInited(BaseCell cell) {

    }


    @Override
    public void postUnBindView(BaseCell cell) {

    }

    /**
     * Looks up NativeLoginSupport in the bound cell's service manager and does nothing when none
     * is registered; this view is passed as the callback, so the result arrives in onLoginSuccess
     * or onLoginFail.
     */
    public void doLogin(String source) {
        NativeLoginSupport nativeLoginSupport = baseCell.serviceManager.getService(NativeLoginSupport.class);
        if (nativeLoginSupport != null) {
            nativeLoginSupport.onStartLogin(mContext, source, this);
        }
    }


    /**
     * Success is only logged, so the coupon page does not open by itself and the user has to tap
     * use again.
     */
    @Override
    public void onLoginSuccess(@Nullable String flag) {
        LogMaker.Companion.e("loginSuccess", "success");
    }

    @Override
    public void onLoginFail(@Nullable String flag) {

    }
}
