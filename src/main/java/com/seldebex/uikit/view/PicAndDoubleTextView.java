/*
 * Shows a Tangram cell as an icon, a title, an optional subtitle, an arrow and a divider, and
 * routes taps to a target taken from the cell's action URL. postBindView copies cell params into
 * fields and calls initView. initView sets the icon, margins and subtitle, then calls initLayout,
 * which turns the raw action URL into actionUrl, decides whether the row is clickable and picks
 * rootLayoutHeight; initView applies that height only after initLayout returns. A tap sends a
 * click report, then dealClick picks the profile page, a login-gated page, a service web page, a
 * referral web page or a plain router path. For sign-in, actionUrl goes to the login service, and
 * onLoginSuccess replays dealClick only when the returned info still equals actionUrl.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.utils.LoginPathHelper;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.PathUtils;
import com.android.hshopdata.view.CustomFontTextView;
import com.android.kit.common.manager.DapReportManager;
import com.android.logmaker.LogMaker;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.component.ActivityPathTable;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.StringSplitUtils;
import com.seldebex.login.AccountManager;
import com.seldebex.login.ILoginResultCallback;
import com.seldebex.uikit.R;
import com.seldebex.uikit.cardSupport.NativeLoginSupport;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;

import java.util.regex.Pattern;

public class PicAndDoubleTextView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener, ILoginResultCallback {


    private static final String TAG = "PicAndDoubleTextView";
    private static final String KEY_INDEX = "index";
    private static final String KEY_IMGURL = "imgUrl";
    private static final String KEY_RELATED_PAGE_ID = "relatedPageId";
    private static final String KEY_RELATED_PAGE_TYPE = "relatedPageType";
    private static final String KEY_CARDID = "cardId";
    private static final String KEY_CARD_LOCATION = "cardLocation";
    private static final String KEY_ACTIONURL = "actionUrl";
    /**
     * isSubtitleShow uses 0 for shown and 1 for hidden; other values leave the subtitle as the
     * previous bind set it.
     */
    private static final String KEY_SUBTITLE_SHOW = "isSubtitleShow";

    private static final String KEY_TITLE = "title";
    private static final String KEY_SUBTITLE = "subTitle";
    private static final String KEY_ICONTYPE = "icon_type";
    private static final String KEY_SHOWDOT = "isShowDot";
    private static final String KEY_SHOWLINE = "isShowLine";
    private static final String KEY_ICON_SHOW = "isIconShow";
    private static final String KEY_TOPPADDING = "layoutTopPadding";
    /**
     * Both padding keys hold dp values; initView converts them to pixels and applies them as the
     * top and bottom margins of re_root.
     */
    private static final String KEY_BUTTOMPADDING = "layoutButtomPaddding";


    private BaseCell baseCell;
    private Context mContext;
    private HwImageView bigImg;
    private HwImageView smallImg;

    private CustomFontTextView tvTitle;
    private CustomFontTextView tvSubTitle;
    private HwImageView redDot;
    private View dottedLine;

    private String cardId;
    private String imgUrlStr;
    private String actionUrl;
    /**
     * actionUrltmp keeps the raw cell value, and actionUrl holds the form that initLayout derives
     * from it and that clicks, reports and login callbacks use.
     */
    private String actionUrltmp;
    private String titleStr;
    private String subTitleStr;
    private String index;
    private String relatedPageId;
    private String relatedPageType;
    private String cardLocation;
    /**
     * True when initLayout judges actionUrl to be navigable; together with a non-empty actionUrl
     * it shows the arrow and enables the click.
     */
    private boolean actionUrlFlag;
    private LinearLayout linear_arrow;
    private RelativeLayout top_text_layout;
    private LinearLayout re_root;
    private RelativeLayout iconRelative;
    /**
     * Written only by initLayout; when no case there matches, the value from the previous bind (or
     * 0 before any) is reused.
     */
    private int rootLayoutHeight = 0;

    public PicAndDoubleTextView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PicAndDoubleTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PicAndDoubleTextView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the child views are cached before any bind touches them.
     */
    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.item_pic_and_double_text_view, this);

        re_root = findViewById(R.id.re_root);
        top_text_layout = findViewById(R.id.top_text_layout);
        bigImg = findViewById(R.id.big_img);
        smallImg = findViewById(R.id.small_img);

        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.subTitle);
        redDot = findViewById(R.id.message_dot);
        dottedLine = findViewById(R.id.dottedLine);
        linear_arrow = findViewById(R.id.linear_arrow);
        iconRelative=findViewById(R.id.iconRelative);
    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
        baseCell = cell;
        index = baseCell.optStringParam(KEY_INDEX);
        // The cell only stores a relative image path; the image root path is prefixed here.
        imgUrlStr = PathUtils.getImageRootPath() + baseCell.optStringParam(KEY_IMGURL);
        relatedPageId = baseCell.optStringParam(KEY_RELATED_PAGE_ID);
        relatedPageType = baseCell.optStringParam(KEY_RELATED_PAGE_TYPE);
        cardId = baseCell.optStringParam(KEY_CARDID);
        cardLocation = baseCell.optStringParam(KEY_CARD_LOCATION);
        // initView reads imgUrlStr, so it must run after the fields above are filled.
        initView(cell);
    }

    public void initView(BaseCell cell) {
        int topPadding = UIUtils.dpToPx(mContext, cell.optIntParam(KEY_TOPPADDING));
        int bottomPadding = UIUtils.dpToPx(mContext, cell.optIntParam(KEY_BUTTOMPADDING));

        int isIconShow = cell.optIntParam(KEY_ICON_SHOW);
        // 0 shows the icon container; any other value hides it.
        if (isIconShow == 0) {
            iconRelative.setVisibility(VISIBLE);
        } else {
            iconRelative.setVisibility(GONE);
        }

        int icon_type = cell.optIntParam(KEY_ICONTYPE);
        int marginStart=0;
        // Type 1 shows the big image and puts an 8 dp start margin on the text block, type 0 the
        // small image with 16 dp; any other type keeps the previous image visibility and uses a
        // margin of 0.
        if (icon_type == 1) {
            marginStart=UIUtils.dpToPx(mContext, 8);
            ImageUtils.doLoadImageUrl(bigImg, imgUrlStr);
            bigImg.setVisibility(VISIBLE);
            smallImg.setVisibility(GONE);
        } else if (icon_type == 0) {
            marginStart=UIUtils.dpToPx(mContext, 16);
            ImageUtils.doLoadImageUrl(smallImg, imgUrlStr);
            smallImg.setVisibility(VISIBLE);
            bigImg.setVisibility(GONE);
        }
        // The text block's current params are copied into LinearLayout params so only the margins
        // change; the other three margins are reset to 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(top_text_layout.getLayoutParams());
        layoutParams.setMarginStart(marginStart);
        layoutParams.setMarginEnd(0);
        layoutParams.topMargin=0;
        layoutParams.bottomMargin=0;

        top_text_layout.setLayoutParams(layoutParams);

        titleStr = cell.optStringParam(KEY_TITLE);
        tvTitle.setText(titleStr);
        int isSubtitleShow = cell.optIntParam(KEY_SUBTITLE_SHOW);
        subTitleStr = cell.optStringParam(KEY_SUBTITLE);
        // The subtitle text is stored even when hidden, and the row height in initLayout depends
        // on that text, not on this flag.
        if (isSubtitleShow == 0) {
            tvSubTitle.setText(subTitleStr);
            tvSubTitle.setVisibility(VISIBLE);
        } else if (isSubtitleShow == 1) {
            tvSubTitle.setText("");
            tvSubTitle.setVisibility(GONE);
        }
        actionUrltmp = cell.optStringParam(KEY_ACTIONURL);
        // initLayout sets rootLayoutHeight, so it has to run before the height is applied below.
        initLayout(cell,icon_type);

        // LayoutParams here is the FrameLayout kind; the cell paddings become top and bottom
        // margins, and the height comes from initLayout.
        LayoutParams layoutParams2 = new LayoutParams(re_root.getLayoutParams());
        layoutParams2.setMargins(0, topPadding, 0, bottomPadding);
        layoutParams2.height=rootLayoutHeight;
        re_root.setLayoutParams(layoutParams2);

    }

    private void initLayout(BaseCell cell,int icon_type) {
        if (!TextUtils.isEmpty(actionUrltmp) && actionUrltmp.contains("https") && actionUrltmp.contains("/approute")) {
            String[] urlSplits = actionUrltmp.split("/approute");
            actionUrl = StringSplitUtils.safeSplit(urlSplits, 1);
            actionUrlFlag = true;
        } else if (!TextUtils.isEmpty(actionUrltmp) && actionUrltmp.contains("https") && !actionUrltmp.contains("/approute")) {
            actionUrl = actionUrltmp;
            actionUrlFlag = true;
        } else {
            actionUrl = actionUrltmp;
            // Any other value counts as navigable only when it is exactly two path segments:
            // "/page/collectlist" matches, while "/a/b/c" and "page/x" do not, because
            // Pattern.matches needs the whole string to match.
            actionUrlFlag = Pattern.matches("^/[^/]+/[^/]+", actionUrl);
        }
        if (!"".equals(actionUrl) && actionUrl != null && actionUrlFlag) {
            linear_arrow.setVisibility(VISIBLE);
            re_root.setOnClickListener(this);
        } else {
            linear_arrow.setVisibility(GONE);
            re_root.setOnClickListener(null);
        }
        if (!"".equals(actionUrl) && actionUrl != null) {
            if (actionUrl.contains("https://")) {
                linear_arrow.setVisibility(VISIBLE);
                re_root.setOnClickListener(this);
            }
        }
        //红点始终隐藏
        redDot.setVisibility(View.GONE);

        // isShowLine 0 shows the divider, 1 hides it, and other values leave it unchanged.
        int isLine = cell.optIntParam(KEY_SHOWLINE);
        if (isLine == 0) {
            dottedLine.setVisibility(VISIBLE);
        } else if (isLine == 1) {
            dottedLine.setVisibility(GONE);
        }
        // Any subtitle text gives 72 dp; without one, a big icon gives 64 dp and a small icon 56
        // dp.
        if (!"".equals(subTitleStr) && subTitleStr != null) {
            rootLayoutHeight=UIUtils.dpToPx(mContext, 72);
        }else {
            if (icon_type==1){
                rootLayoutHeight=UIUtils.dpToPx(mContext, 64);
            }else if (icon_type==0){
                rootLayoutHeight=UIUtils.dpToPx(mContext, 56);
            }
        }
    }

    @Override
    public void onClick(View view) {
        LogMaker.Companion.i(TAG, "getPathByActivity activityName:" + view.getId());
        // A tap that UIUtils.isFastClick(800) reports as a repeat is dropped before any report or
        // navigation.
        if (UIUtils.isFastClick(800)) {
            return;
        }
        // The report goes out before navigating, so a click is recorded even if navigation then
        // waits for login.
        dapReportClick();
        dealClick(actionUrl);
        LogMaker.Companion.d(TAG, "wmf, MineFragment, actionUrl = " + actionUrl);
    }

    public void dealClick(String protocolUrl) {
        boolean isLogin = AccountManager.Companion.getINSTANCE().isLogin();
        // The order of checks matters: the profile path and the login-gated path list win over the
        // URL-shape rules below.
        if (ActivityPathTable.APath.SNAPSHOT_PROFILE_ACTIVITY.check(protocolUrl)) {
            initProfile(isLogin);
        } else if (LoginPathHelper.getInstance().getPathList().contains(protocolUrl)) {
            toActivity(isLogin, protocolUrl);
        } else if (!TextUtils.isEmpty(protocolUrl) && protocolUrl.contains("?isHonorService=true")) {
            VMPostcard postcard = new VMPostcard("/home/honorservice");
            String url_new = protocolUrl.split("[?]")[0];
            postcard.mBundle.putSerializable("pageUrl", url_new);
            postcard.mBundle.putSerializable("env", "oapk");
            postcard.mBundle.putSerializable("fromPage", "account");
            VMRouter.navigation(mContext, postcard);
            FireBaseManager.getInstance().eventHonorServiceClick("oapk", "account");
        }else if (!TextUtils.isEmpty(protocolUrl) && protocolUrl.contains("https://")) {
            VMPostcard postcard = new VMPostcard("/page/refferal");
            postcard.mBundle.putSerializable("refferal_url", protocolUrl);
            VMRouter.navigation(mContext, postcard);
        }else {
            // Anything else is handed to the router as a path as it stands.
            VMPostcard postcard = new VMPostcard(protocolUrl);
            VMRouter.navigation(mContext, postcard);
        }
    }



    /**
     * Uses the actionUrl field, not the URL dealClick received; on a login replay the two are
     * equal, because onLoginSuccess checks that.
     */
    public void initProfile(boolean isLogin) {
        if (isLogin) {
            init(isLogin);
        } else {
            doLogin(actionUrl);
        }
    }

    private void toActivity(boolean isLogin, String actionUrl) {
        if (isLogin) {
            // The table maps actionUrl to a real path; the matches below then replace the target,
            // and most of them point to the personal subpage with a "mark" naming its section.
            VMPostcard postcard = new VMPostcard(ActivityPathTable.APath.getRealPathByPath(actionUrl));
            if ("/page/accountretrieve".equals(actionUrl)) {
                postcard = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
                postcard.mBundle.putString("mark", "account_retrieve");
            }
            if ("/address/addresslist".equals(actionUrl)) {
                postcard = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
                postcard.mBundle.putString("mark", "address");
            }
            if ("/personal/reviewsactivity".equals(actionUrl)) {
                // The reviews path keeps its own path and passes from = 0 instead of a mark.
                postcard.setPath("/personal/reviewsactivity");
                postcard.mBundle.putSerializable("from", 0);
            }
            if ("/page/vcodeactivity".equals(actionUrl)) {
                postcard.setPath(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
                postcard.mBundle.putString("mark", "priority");
            }
            if (ActivityPathTable.APath.SNAPSHOT_PROFILE_ACTIVITY.check(actionUrl)) {
                postcard.setPath(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
                postcard.mBundle.putString("mark", "profile");
            }
            if ("/page/collectlist".equals(actionUrl)) {
                postcard.setPath(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
                postcard.mBundle.putString("mark", "collection_list");
            }
            VMRouter.navigation(mContext, postcard);
        } else {
            // Without login the target URL goes to the login flow, and onLoginSuccess replays it.
            doLogin(actionUrl);
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    /**
     * Reports values from the last bind plus the current actionUrl under a fixed event code.
     */
    private void dapReportClick() {
        ReportMoudleBean bean = new ReportMoudleBean();
        bean.setPageId(relatedPageId);
        bean.setPageType(relatedPageType);
        bean.setTitle(titleStr);
        bean.setSubtitle(subTitleStr);
        bean.setComName(getClass().getSimpleName());
        bean.setComId(cardId);
        bean.setLocation(cardLocation);
        bean.setGotoURL(actionUrl);
        bean.setImgURL(imgUrlStr);
        bean.setIndex(index);
        DapReportManager.getInstance().dapReportMoudleProductClick(getContext(), "110000801", bean);
    }

    @Override
    public void onLoginSuccess(String callbackInfo) {
        // A callback for another URL is ignored, for example when the view was rebound to a
        // different action URL while login was open.
        if (TextUtils.equals(callbackInfo, actionUrl)) {
            dealClick(callbackInfo);
        }
    }

    @Override
    public void onLoginFail(String callbackInfo) {

    }

    /**
     * baseCell is set in postBindView, and the click listener that leads here is only attached
     * during binding. If the cell's service manager has no NativeLoginSupport, nothing happens.
     */
    public void doLogin(String actonUrl) {
        NativeLoginSupport loginSupport = (NativeLoginSupport) baseCell.serviceManager
                .getService(NativeLoginSupport.class);
        if (loginSupport != null) {
            loginSupport.onStartLogin(mContext, actonUrl, this);
        }
    }

    /**
     * This overload is not the constructor helper: it either starts login or navigates to
     * actionUrl with FLAG set to false.
     */
    public void init(boolean isLogin) {
        if (!isLogin) {
            doLogin(actionUrl);
        } else {
            if (null != mContext) {
                VMPostcard postcard = new VMPostcard(actionUrl);
                postcard.mBundle.putBoolean("FLAG", false);
                VMRouter.navigation(mContext, postcard);
            }
        }
    }


}
