/*
 * Runs a two-step care-service purchase screen: the user types a serial number and ticks a consent
 * box, then the confirm button sends a TCS product query through PersonalCenterManager. Replies
 * arrive as EventBus events on the main thread. A non-empty product list switches the screen to
 * the purchase step and fills the adapter, while an empty one shows the not-supported layout. The
 * adapter reports row selection back to enable buy_now, which hands the SN, the product list and
 * ITEM_TYPE to HonorCareUtil; a LoginEvent carrying this class's TAG then continues to
 * HonorCareUtil.toBuyNow. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.bean.TemplateShared;
import com.android.hshopdata.bean.order.BuildOrderInfo;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.Utils;
import com.android.hshopdata.view.SeldeBexButton;
import com.android.kit.common.view.SearchBar;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;
import com.dorbebex.global.cart.view.MyListView;
import com.dorbebex.global.exploration.activity.ContentDetailActivity;
import com.dorbebex.global.personalCenter.manager.HonorCareHelper;
import com.dorbebex.global.utils.HonorCareUtil;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;
import com.seldebex.personalcenter.coupons.entities.TcsExtendInfo;
import com.seldebex.personalcenter.coupons.entities.queryNoticeDetailResponse;
import com.seldebex.personalcenter.coupons.entities.queryTcsProductResponse;
import com.seldebex.personalcenter.manager.PersonalCenterManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 荣耀关爱
 *
 */
@Route(path = "/page/careactivity")
public class HonorCareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag and as the origin value that LoginEvent.getFrom() must equal before a
     * purchase continues.
     */
    private static final String TAG = "HonorCareActivity";
    /**
     * Step ids for setStep; any value other than STEP_QUERY is handled as the purchase step.
     */
    private static final int STEP_QUERY = 0;
    private static final int STEP_PURCHASE = 1;
    /** 荣耀关爱产品型号 */
    private static final Integer PRODUCT_TYPE = 1;
    /** 荣耀关爱商品类型 */
    private static final String ITEM_TYPE = "S1";
    /** 已购买 */
    private static final String ALREADY_PURCHASED = "34336";
    /** 跳转类型:二级页面跳转到详情页 */
    private static final String IS_FROM = "isFrom";
    /** 来自于荣耀关爱 */
    private static final String IS_FROM_HONOR_CARE = "honor_care";

    /**
     * Created in onCreate before initView, because initView reads the stored SN from it.
     */
    private HonorCareHelper honorCareHelper;

    /** 荣耀关爱html购买说明 */
    private TextView purchase_description;
    /** 主要内容所在scrollLayout */
    private ScrollView honor_care_scroll_view;
    /** 荣耀关爱产品列表 */
    private MyListView honorCareListView;
    /** 荣耀关爱产品列表Adapter */
    private HonorCareListAdapter honorCareListAdapter;
    /** 立即购买按钮 */
    private SeldeBexButton buy_now;
    /** 内容Layout */
    private ViewGroup content_layout;
    /** 不支持关爱Layout */
    private RelativeLayout not_support_layout;
    /** 已经购买关爱Layout */
    private RelativeLayout already_purchased_layout;
    /** 不支持关爱确认Button */
    private TextView not_support_confirm;
    /** 已经购买关爱确认Button */
    private TextView already_purchased_confirm;
    protected SearchBar mSearchBar;
    private PersonalCenterManager personalCenterManager;
    /**
     * The adapter holds this same list instance, so it must be refilled in place and never
     * reassigned.
     */
    private ArrayList<TcsExtendInfo> lists = new ArrayList<>();

    private TextView stepQueryNoTv;
    private TextView stepPurchaseNoTv;
    private TextView stepQueryDescTv;
    private TextView stepPurchaseDescTv;
    private ScrollView inputScrollLayout;
    private EditText snInputEt;
    private View snLineV;
    private TextView snErrorTv;
    private EditText vcodeEt;
    private ImageView vcodeIv;
    private ImageView vcodeRefreshIv;
    private CheckBox permitCb;
    private SeldeBexButton confirmBtn;

    /**
     * The SN used for validation, the TCS query and purchase; the EditText may show more text than
     * this holds.
     */
    private String mCurInputSn;
    private String mCurrentVcode;

    /**
     * SN length bounds read from integer resources and passed to HonorCareHelper.isSnVaild.
     */
    private int mMinNumOfSn;
    private int mMaxNumOfSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_care);
        Utils.setImmersionWhite(this);
        // The bounds are read before any listener can validate input.
        mMinNumOfSn = getResources().getInteger(R.integer.min_num_of_sn);
        mMaxNumOfSn = getResources().getInteger(R.integer.max_num_of_sn);
        honorCareHelper = new HonorCareHelper(this, getPersonalCenterManager());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before initListener, which attaches to the views it finds, and both
        // must run before setStep, which toggles those views.
        initView();
        initListener();
        setStep(STEP_QUERY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a Firebase screen view each time the activity returns to the foreground, not just
        // once on creation.
        FireBaseManager.getInstance().eventScreenView("Account", "HonorCare", "HonorCare");
    }

    /**
     * Switches the step indicator's selected states and swaps panels. The query step shows the SN
     * input and confirm button and hides the product list and buy_now; the purchase step does the
     * reverse.
     */
    private void setStep(int step) {
        if (step == STEP_QUERY) {
            stepQueryDescTv.setSelected(true);
            stepQueryNoTv.setSelected(true);
            stepPurchaseDescTv.setSelected(false);
            stepPurchaseNoTv.setSelected(false);
            honor_care_scroll_view.setVisibility(View.GONE);
            buy_now.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.VISIBLE);
            inputScrollLayout.setVisibility(View.VISIBLE);
        } else {
            stepQueryDescTv.setSelected(false);
            stepQueryNoTv.setSelected(false);
            stepPurchaseDescTv.setSelected(true);
            stepPurchaseNoTv.setSelected(true);
            honor_care_scroll_view.setVisibility(View.VISIBLE);
            buy_now.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.GONE);
            inputScrollLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        honorCareListView = findViewById(R.id.honor_care_listview);
        purchase_description = findViewById(R.id.purchase_description);
        honor_care_scroll_view = findViewById(R.id.honor_care_scroll_view);
        buy_now = findViewById(R.id.buy_now);
        not_support_layout = findViewById(R.id.not_support_layout);
        content_layout = findViewById(R.id.content_layout);
        already_purchased_layout = findViewById(R.id.already_purchased_layout);
        not_support_confirm = findViewById(R.id.not_support_confirm);
        already_purchased_confirm = findViewById(R.id.already_purchased_confirm);
        mSearchBar = findViewById(R.id.search_bar);

        stepQueryNoTv = (TextView) findView(R.id.tv_step_query_no);
        stepPurchaseNoTv = (TextView) findView(R.id.tv_step_purchase_no);
        stepQueryDescTv = (TextView) findView(R.id.tv_step_query_desc);
        stepPurchaseDescTv = (TextView) findView(R.id.tv_step_purchase_desc);
        inputScrollLayout = (ScrollView) findView(R.id.honor_care_input);
        snInputEt = (EditText) findView(R.id.et_sn);
        // mCurInputSn is assigned here directly because the TextWatcher is only added later in
        // initListener, so this setText does not reach afterTextChanged.
        String sn = honorCareHelper.getSn();
        if (!TextUtils.isEmpty(sn)) {
            mCurInputSn = sn;
            snInputEt.setText(honorCareHelper.getModifySn(sn));
        }
        snLineV = findView(R.id.v_sn_line);
        snErrorTv = (TextView) findView(R.id.tv_sn_error);
        snErrorTv.setVisibility(View.GONE);
        permitCb = (CheckBox) findView(R.id.cb_permit);
        confirmBtn = (SeldeBexButton) findViewById(R.id.btn_confirm);
        // Stays disabled until updateConfirmState sees both a valid SN and a ticked consent box.
        confirmBtn.setEnabled(false);
        honorCareListAdapter = new HonorCareListAdapter(this, lists);
        honorCareListView.setAdapter(honorCareListAdapter);
        // Resets the product panel to its top before it is first shown.
        honor_care_scroll_view.smoothScrollTo(0, 0);
        TemplateShared templateShared = TemplateShared.newInstance(this);
        String careRemark = templateShared.getTemplateContent("purchase_description");
        // The purchase text is HTML from the template store; initLinkKey must run after this
        // because it rewrites the spans of the text just set.
        purchase_description.setText(Html.fromHtml(careRemark));
        initLinkKey(purchase_description);
        // buy_now stays disabled until the adapter reports a selected product through
        // checkedListener.
        buy_now.setEnabled(false);
    }

    private void initListener() {
        // Checks the SN only when the field loses focus and hides the error while the user edits,
        // so partial input is not flagged mid-typing.
        snInputEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    showSnError(!honorCareHelper.isSnVaild(mCurInputSn, mMinNumOfSn, mMaxNumOfSn));
                } else {
                    showSnError(false);
                }
            }
        });
        snInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps only the text before the first "(". For example, "AB12CD(xyz)" gives
                // "AB12CD". If "(" is the first character (ix is 0), the whole text is kept, and
                // an empty field clears the SN to null.
                String sn = s.toString();
                int ix =  sn.indexOf("(");
                if (sn.length() > 0) {
                    mCurInputSn = ix > 0 ? sn.substring(0, ix) : sn;
                } else {
                    mCurInputSn = null;
                }
                // Re-evaluated on every edit so the confirm button follows the current input.
                updateConfirmState();
            }
        });
        permitCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                updateConfirmState();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryTcs();
            }
        });
        buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the shared lists, whose items carry the selection flags set by the
                // adapter.
                HonorCareUtil.buyNowLogin(HonorCareActivity.this, mCurInputSn, lists, ITEM_TYPE);
            }
        });
        honorCareListAdapter.setCheckedListener(checkedListener);
        not_support_confirm.setOnClickListener(this);
        already_purchased_confirm.setOnClickListener(this);
        // mErrorLayout comes from BaseActivity and may be absent. When present, tapping it repeats
        // the TCS query with the current SN.
        if (mErrorLayout != null) {
            mErrorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryTcs();
                }
            });
        }
    }

    /**
     * Uses the SN field's window token, so it hides the keyboard opened for that field.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(snInputEt.getWindowToken(),0);
    }

    /**
     * Selecting the underline view switches it to its error look alongside the error text.
     */
    private void showSnError(boolean isShow) {
        if (isShow) {
            snLineV.setSelected(true);
            snErrorTv.setVisibility(View.VISIBLE);
        } else {
            snLineV.setSelected(false);
            snErrorTv.setVisibility(View.GONE);
        }
    }

    /**
     * Called from both the text watcher and the checkbox listener; both conditions must hold on
     * each call or the button is disabled.
     */
    private void updateConfirmState() {
        boolean inputSnValid = honorCareHelper.isSnVaild(mCurInputSn, mMinNumOfSn, mMaxNumOfSn);
        if (inputSnValid && permitCb.isChecked()) {
            confirmBtn.setEnabled(true);
        } else {
            confirmBtn.setEnabled(false);
        }
    }

    /**
     * 荣耀关爱产品选中事件回调
     */
    private HonorCareListAdapter.CheckedListener checkedListener = new HonorCareListAdapter.CheckedListener() {
        @Override
        public void onClick(boolean isSelected) {
            buy_now.setEnabled(isSelected);
        }
    };

    /**
     * Handles the TCS query reply. Without network it stops early. A failed reply shows error
     * status 2, which hides the content. Success first clears the error state with status 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(queryTcsProductResponse responseInfo) {
        if (!checkAndShowNetWork()) {
            return;
        }
        if (!responseInfo.isSuccess()) {
            showErrorLayout(2);
            return;
        }
        showErrorLayout(0);
        if (BaseUtils.isListEmpty(responseInfo.getExtendProducts())) {
            showNoProductSupport();
        } else {
            setStep(STEP_PURCHASE);
            showContent(responseInfo.getExtendProducts());
        }
    }

    /**
     * 监听购买后刷新数据,判断是否进行展示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuildOrderInfo buildOrderInfo) {
        // Only a result code equal to ALREADY_PURCHASED changes the screen; it hides the content
        // and shows the already-purchased layout.
        if (TextUtils.equals(buildOrderInfo.getResultCode(), ALREADY_PURCHASED)) {
            showAlreadyPurchased();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(queryNoticeDetailResponse response) {
        // A failed reply is ignored. On success the notice HTML opens in ContentDetailActivity,
        // tagged as coming from this screen.
        if (response.isSuccess()) {
            Intent intent = new Intent(this, ContentDetailActivity.class);
            intent.putExtra("html", response.getNoticeInfo().getContent());
            intent.putExtra(IS_FROM, IS_FROM_HONOR_CARE);
            startActivity(intent);
        }
    }

    /**
     * 正常查询后展示内容布局
     */
    private void showContent(List<TcsExtendInfo> radioButtonList) {
        // Hides the not-supported layout in case an earlier query showed it, so a later successful
        // query replaces it.
        if (not_support_layout.getVisibility() == View.VISIBLE) {
            not_support_layout.setVisibility(View.GONE);
        }
        content_layout.setVisibility(View.VISIBLE);
        showExtendPrdList(radioButtonList);
    }

    /**
     * 查询后不支持关爱布局
     */
    private void showNoProductSupport() {
        not_support_layout.setVisibility(View.VISIBLE);
        content_layout.setVisibility(View.GONE);
    }

    /**
     * 查询后已经购买关爱布局
     */
    private void showAlreadyPurchased() {
        // Only content_layout is hidden here, so the not-supported layout keeps whatever
        // visibility it had.
        already_purchased_layout.setVisibility(View.VISIBLE);
        content_layout.setVisibility(View.GONE);
    }

    /**
     * Created lazily and then reused, so product queries and notice queries all go through one
     * instance.
     */
    private PersonalCenterManager getPersonalCenterManager() {
        if (personalCenterManager == null) {
            personalCenterManager = new PersonalCenterManager(this);
        }
        return personalCenterManager;
    }

    /**
     * 展示荣耀关爱商品列表
     */
    private void showExtendPrdList(List<TcsExtendInfo> list) {
        // An empty result returns early and keeps the previously shown items.
        if (BaseUtils.isListEmpty(list)) {
            return;
        }
        // Refills the list in place because the adapter holds this exact instance;
        // notifyDataSetChanged then redraws from it.
        lists.clear();
        lists.addAll(list);
        honorCareListAdapter.notifyDataSetChanged();
    }

    private void initLinkKey(TextView textView) {
        // Setting a movement method first makes TextView keep its text as Spannable, which the
        // instanceof check below relies on; it also lets the clickable span receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // 一个TextView内嵌多个URLSpan
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            // 获取文本内容的长度
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            //先获得URLSpan，然后删除它就行了
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // 新建SpannableStringBuilder来对内容进行修改
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Clearing removes every span from the HTML, including styling, so only the span added
            // below survives.
            style.clearSpans(); // should clear old spans
            // Only the first link is kept. Its start and end come from the original text sp,
            // because style no longer has spans. Its URL is used as a notice id, not opened as a
            // web address.
            if (urls != null && urls.length > 0) {
                URLSpan urlSpan = urls[0];
                ClickableSpan spans = createClickableSpan(this, urlSpan.getURL());
                style.setSpan(spans, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(style);
        }
    }

    /**
     * 设置下划线
     * @param context       上下文
     * @param noticeId    公告Id
     */
    private ClickableSpan createClickableSpan(final Context context, final String noticeId) {
        // Draws the link underlined in the prd_tab_selected color.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(context.getResources().getColor(R.color.prd_tab_selected));
            }
            @Override
            public void onClick(View widget) {
                // A second tap within 800 ms is dropped, so one tap sends one notice query.
                if (UIUtils.isFastClick(800L)) {
                    return;
                }
                if (context != null) {
                    if (!checkAndShowNetWork()) {
                        return;
                    }
                    // Runs asynchronously; the reply comes back through
                    // onEvent(queryNoticeDetailResponse).
                    getPersonalCenterManager().queryNoticeDetailRunnable(noticeId);
                }
            }
        };
        return clickableSpan;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering replies to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both the already-purchased and the not-supported confirm buttons close the screen.
        if (i == R.id.already_purchased_confirm || i == R.id.not_support_confirm) {
            doConfirm();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null) {
            // On a tap outside the focused SN field, focus is cleared and the keyboard hidden.
            // Clearing focus also runs the focus listener, which shows the SN error if the input
            // is invalid.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (snInputEt != null && snInputEt.hasFocus()) {
                    // 获得当前点击的位置x,y
                    int x = (int) ev.getRawX();
                    int y = (int) ev.getRawY();
                    // 获取EditText的位置和宽高
                    int[] location = new int[2];
                    snInputEt.getLocationOnScreen(location);
                    int left = location[0];
                    int top = location[1];
                    int width = snInputEt.getWidth();
                    int height = snInputEt.getHeight();
                    // Both the raw touch point and getLocationOnScreen are in screen coordinates.
                    // For example, a field at left 40 and width 600 spans x 40 to 640, so a tap at
                    // x 700 counts as outside.
                    if (x < left || x > left + width || y < top || y > top + height) {
                        // 隐藏键盘
                        snInputEt.clearFocus();
                        hideSoftKeyboard();
                    }
                }
            }
        }
        // The touch is always passed on, so the tapped view still gets its click.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 确定并关闭荣耀关爱
     */
    private void doConfirm() {
        finish();
    }

    /**
     * 请求关爱查询
     */
    private void queryTcs() {
        // Without network nothing is sent. Otherwise the reply arrives as a
        // queryTcsProductResponse event.
        if (!checkAndShowNetWork()) {
            return;
        }
        getPersonalCenterManager().queryTcsProduct(mCurInputSn);
    }

    @Override
    public void showErrorLayout(int status) {
        super.showErrorLayout(status);
        switch (status) {
            case 0:
                content_layout.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
            case 3:
                content_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置购物车数量
     *
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity entity) {
        // Stores the cart count globally and shows it on this screen's search bar.
        CartNumberManager.getInstance().putCartNum(entity.obtainCartnum());
        mSearchBar.showCartNum(entity.obtainCartnum());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Logins tagged with another origin are only logged, so they never start a purchase here.
        if (!TextUtils.equals(loginEvent.getFrom(), TAG)) {
            LogMaker.Companion.i(TAG, "care login success, ignore.");
            return;
        }
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            LogMaker.Companion.i(TAG, "loginEvent.isSuccess");
            // After a successful server login, buying continues with the same SN, product list and
            // item type that buy_now used.
            HonorCareUtil.toBuyNow(this, mCurInputSn, lists, ITEM_TYPE);
        }
    }

}
