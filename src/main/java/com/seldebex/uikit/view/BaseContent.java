/*
 * Binds one article-style card in a Tangram list. The constructors let the subclass inflate its
 * layout through initLayout, then look up the shared child views. postBindView reads the cell's
 * string params into fields. It then fills in the title, body text, source line, date, cover image
 * and a bottom bar that shows up to two stat counters. A tap on the content area first sends a
 * click report built from the fields stored at bind time. It then opens the article link in the
 * screen that FilterUtil picks for it. Because the click path reads those fields, a click before
 * the first bind reports and navigates with null values.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.FilterUtil;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.PathUtils;
import com.android.hshopdata.view.CustomFontTextView;
import com.android.kit.common.manager.DapReportManager;
import com.android.logmaker.LogMaker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.ixlavik.framework.utils.StringSplitUtils;
import com.seldebex.uikit.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses must inflate, in initLayout, a layout that holds every id looked up in init.
 * content_layout is used at once, and the other views are used without null checks in
 * postBindView, so a missing id ends in a NullPointerException.
 */
public abstract class BaseContent extends LinearLayout implements ITangramViewLifeCycle, View.OnClickListener {
    private static final String TAG = "BaseContent";

    private static final String KEY_ID = "id";

    private static final String KEY_CARDID = "cardId";
    private static final String KEY_CARD_NAME = "cardName";
    private static final String KEY_CARD_TYPE = "cardType";
    private static final String KEY_LAYOUT_TYPE = "layoutType";
    private static final String KEY_ARTURL = "actionLinks";
    private static final String KEY_PAGEID = "pageId";
    private static final String KEY_CARD_LOCATION = "cardLocation";

    protected static final String KEY_TITLE = "title";
    protected static final String KEY_CONTENT = "content";
    protected static final String KEY_IMGURL = "coverIcon";
    private static final String KEY_SUBTITLE = "subTitle";
    private static final String KEY_MORE = "moreIcon";
    protected static final String KEY_SOURCE = "recommenderName";
    private static final String KEY_RELATED_PAGE_ID = "relatedPageId";
    private static final String KEY_RELATED_PAGE_TYPE = "relatedPageType";
    private static final String KEY_DATE = "publishTime";
    private static final String KEY_SCAN = "viewAmount";
    private static final String KEY_COMMENT = "comment";
    private static final String KEY_LIKE = "voteupAmount";
    private static final String KEY_SHARE = "share";

    //统计项值为-1时表示未设置
    private static final String NOT_SET = "-1";

    protected CustomFontTextView content_source;
    protected CustomFontTextView content_date;
    protected CustomFontTextView content_view;
    protected HwImageView icon2;
    protected CustomFontTextView text2;
    protected static final int SOURSE_LENGTH = 12;

    /**
     * These three fields, like the card fields below, are filled in postBindView. They stay valid
     * only until the next bind, and onClick and dapReportClick read them.
     */
    private String view_img;
    private String article_url;
    private String id_2;

    private RelativeLayout sub_title_layout;
    private LinearLayout more_layout;
    private CustomFontTextView sub_title_tx;
    protected HwImageView pic_view;
    protected CustomFontTextView title_view;
    private LinearLayout bottom_layout;
    private LinearLayout content_layout;
    private HwImageView icon1;

    private CustomFontTextView text1;

    private String relatedPageId;
    private String relatedPageType;
    private int position;
    private String cardId;
    private String cardName;
    private String cardType;
    private String layoutType;
    private String cardLocation;
    private String pageId;

    public BaseContent(Context context) {
        super(context);
        init();
    }

    public BaseContent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseContent(Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initLayout has to run before any findViewById call, because the views only exist once the
     * subclass has inflated its layout. The content area then gets this view as its click
     * listener, which is the only route into onClick shown here.
     */
    private void init() {
        initLayout();
        sub_title_layout = findViewById(R.id.sub_title_ll);
        more_layout = findViewById(R.id.more_ll);
        bottom_layout = findViewById(R.id.bottom_ll);
        content_layout = findViewById(R.id.content_ll);
        content_layout.setOnClickListener(this);

        sub_title_tx = findViewById(R.id.content_sub_title);
        pic_view = findViewById(R.id.content_pic);
        title_view = findViewById(R.id.content_title);
        content_view = findViewById(R.id.content_text);
        content_source = findViewById(R.id.content_source);
        content_date = findViewById(R.id.content_date);
        icon1 = findViewById(R.id.img_view1);
        icon2 = findViewById(R.id.img_view2);
        text1 = findViewById(R.id.text_view1);
        text2 = findViewById(R.id.text_view2);
    }

    protected abstract void initLayout();

    @Override
    public void cellInited(BaseCell cell) {
        // The whole view's click goes to the Tangram cell. Taps on the content area still reach
        // onClick, because init gave content_layout this view as its own listener.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        position = cell.pos;
        relatedPageId = cell.optStringParam(KEY_RELATED_PAGE_ID);
        relatedPageType = cell.optStringParam(KEY_RELATED_PAGE_TYPE);
        cardId = cell.optStringParam(KEY_CARDID);
        cardName = cell.optStringParam(KEY_CARD_NAME);
        cardType = cell.optStringParam(KEY_CARD_TYPE);
        layoutType = cell.optStringParam(KEY_LAYOUT_TYPE);
        cardLocation = cell.optStringParam(KEY_CARD_LOCATION);
        article_url = cell.optStringParam(KEY_ARTURL);
        id_2 = cell.optStringParam(KEY_ID);
        pageId = cell.optStringParam(KEY_PAGEID);
        cell.optStringParam(KEY_SUBTITLE);
        String more_icon = cell.optStringParam(KEY_MORE);
        // The cover URL is the image root path with the coverIcon param appended to it. The same
        // string is passed to bindPicImage and used there as the view tag.
        view_img = PathUtils.getImageRootPath() + cell.optStringParam(KEY_IMGURL);
        String title_st = cell.optStringParam(KEY_TITLE);
        // The body text comes from the subTitle param, not from content. The subtitle view itself
        // is always hidden just below.
        String content_st = cell.optStringParam(KEY_SUBTITLE);
        String source_st = cell.optStringParam(KEY_SOURCE);
        String date_str = cell.optStringParam(KEY_DATE);
        String scan_str = cell.optStringParam(KEY_SCAN);
        String comment_str = cell.optStringParam(KEY_COMMENT);
        String like_str = cell.optStringParam(KEY_LIKE);
        String share_str = cell.optStringParam(KEY_SHARE);

        sub_title_tx.setVisibility(View.GONE);
        // The "more" area is shown only when moreIcon has text. Its value is used only for this
        // check.
        if (!TextUtils.isEmpty(more_icon)) {
            more_layout.setVisibility(View.VISIBLE);
        } else {
            more_layout.setVisibility(View.GONE);
        }

        bindPicImage(view_img);

        // An empty title is set to "" so that a recycled view does not keep the previous item's
        // title.
        if (!TextUtils.isEmpty(title_st)) {
            title_view.setText(title_st);
        } else {
            title_view.setText("");
        }

        bindContentView(content_st);

        if (!TextUtils.isEmpty(source_st)) {
            content_source.setVisibility(View.VISIBLE);
            // The source name is put into the word_by string resource. The finished string goes to
            // the subclass through handleCharLength, so the subclass can react to its length.
            String source_string = getContext().getResources().getString(R.string.word_by, source_st);
            content_source.setText(source_string);
            handleCharLength(source_string);
        } else {
            content_source.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(date_str)) {
            // Parsing and then formatting again with the same pattern makes the date text uniform.
            // DateFormat.parse(String) ignores text after the matched part, so a value with a time
            // of day after the date shows only the day.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // This default is kept when parsing fails, so a date the parser cannot read is shown
            // as the current day instead of being left blank.
            Date date = new Date();
            try {
                date = format.parse(date_str);
            } catch (ParseException e) {
                LogMaker.Companion.e(TAG, "BaseContent ParseException");
            }
            content_date.setText(CommonUtils.getFormatDateStr(date.getTime(), "yyyy-MM-dd"));
        } else {
            content_date.setText("");
        }

        //只收集已设置的统计项
        Map<String, String> mis = new HashMap<>();
        if (!scan_str.equals(NOT_SET)) {
            mis.put("0", scan_str);
        }
        if (!comment_str.equals(NOT_SET)) {
            mis.put("1", comment_str);
        }
        if (!like_str.equals(NOT_SET)) {
            mis.put("2", like_str);
        }
        if (!share_str.equals(NOT_SET)) {
            mis.put("3", share_str);
        }


        // With no stat set, the whole bottom bar is hidden.
        if (mis.size() == 0) {
            bottom_layout.setVisibility(View.GONE);
        } else if (mis.size() == 1) {
            bottom_layout.setVisibility(View.VISIBLE);
            for (Map.Entry<String, String> e : mis.entrySet()) {
                showIcon(e.getKey(), icon1);
                showText(e.getKey(), e.getValue(), text1);
            }
            icon2.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);
        } else {
            bottom_layout.setVisibility(View.VISIBLE);
            int i = 0;
            // The array has room for all four possible keys, which safeSet copies in the map's
            // iteration order. Only the first two are displayed, so with three or four stats set,
            // the rest are not shown.
            String[] values = new String[4];

            for (Map.Entry<String, String> e : mis.entrySet()) {
                StringSplitUtils.safeSet(values, i, e.getKey());
                i++;
            }
            showIcon(values[0], icon1);
            // If one of the two keys is "3" (share), showText hides its text, so that slot shows
            // only the share icon.
            showText(values[0], mis.get(values[0]), text1);
            showIcon(values[1], icon2);
            showText(values[1], mis.get(values[1]), text2);
        }

    }

    /**
     * Receives the already formatted source string each time a non-empty source is bound.
     */
    protected abstract void handleCharLength(String source_string);

    /**
     * A protected hook, so a subclass can override how the body text is shown. Empty text clears
     * the view so that no recycled text stays behind.
     */
    protected void bindContentView(String content_st) {
        if (!TextUtils.isEmpty(content_st)) {
            content_view.setText(content_st);
        } else {
            content_view.setText("");
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    protected void bindPicImage(String viewImgUrl) {
        // The view is tagged with the URL it should show. Glide's callbacks below compare the tag
        // with the URL they loaded, so that a late result for an earlier bind of this recycled
        // view is dropped.
        pic_view.setTag(R.id.image_tag_in_recyclerview, viewImgUrl);
        Glide.with(getContext())
            .load(viewImgUrl)
            .into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The drawable is applied only if the view is still bound to the URL this
                    // request was made for.
                    String urlTag = (String) pic_view.getTag(R.id.image_tag_in_recyclerview);
                    if (TextUtils.equals(viewImgUrl, urlTag)) {
                        pic_view.setImageDrawable(resource);
                    }
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    String urlTag = (String) pic_view.getTag(R.id.image_tag_in_recyclerview);
                    if (TextUtils.equals(viewImgUrl, urlTag)) {
                        // The default icon is shown while loading, but only if the view has not
                        // been rebound to another URL in the meantime.
                        pic_view.setImageResource(R.drawable.icon_honor_default);
                    }
                }
            });
    }

    /**
     * Maps a stat key to its icon and makes the icon visible. Any unknown key falls back to the
     * views icon.
     */
    private void showIcon(String i, HwImageView icon) {
        icon.setVisibility(View.VISIBLE);
        switch (i) {
            case "0":
                icon.setImageResource(R.drawable.scan_icon);
                break;
            case "1":
                icon.setImageResource(R.drawable.comments_icon);
                break;
            case "2":
                icon.setImageResource(R.drawable.like_icon);
                break;
            case "3":
                icon.setImageResource(R.drawable.content_share_icon);
                break;
            default:
                icon.setImageResource(R.drawable.scan_icon);
                break;
        }
    }

    /**
     * Shows a count for keys "0" to "2" and hides the text for "3". An empty value is shown as
     * "0". A non-empty value must be a decimal number, or new BigDecimal throws
     * NumberFormatException.
     */
    private void showText(String i, String arg0, CustomFontTextView text) {
        if (!i.equals("3")) {
            text.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(arg0)) {
                // compareTo returning 1 means strictly greater than 9999. For example, "10000" is
                // shown as "9999+", while "9999" is shown as is.
                if (new BigDecimal(arg0).compareTo(new BigDecimal(9999)) == 1) {
                    text.setText("9999+");
                } else {
                    text.setText(arg0);
                }
            } else {
                text.setText("0");
            }
        } else {
            text.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The click report is sent before the id check and before the fast-click check, so it also
        // goes out for taps that end up doing nothing.
        dapReportClick();
        if (view.getId() == R.id.content_ll) {
            // Repeated taps in quick succession stop here, after the report, without opening
            // anything.
            if (UIUtils.isFastClick()) {
                return;
            }
            if (!TextUtils.isEmpty(article_url)) {
                // FilterUtil sorts the link into the club screen, the product detail screen or,
                // for any other result, a web page.
                int resInt = FilterUtil.showInWhichActivity(article_url);
                if (resInt == FilterUtil.SHOW_IN_HONOR_CLUB) {
                    JumpActivityUtils.jump2HonorClub(getContext(), article_url);
                } else if (resInt == FilterUtil.SHOW_IN_PRODUCT_DETAIL) {
                    JumpActivityUtils.startActivityByPrdUrl(getContext(), article_url);
                } else {
                    // The fallback passes the link under the "url" key to the web page screen,
                    // together with the false flag as it stands.
                    Map<String, String> parmas = new HashMap<>();
                    parmas.put("url", article_url);
                    JumpActivityUtils.startWebPageWithUrl(getContext(), false, parmas);
                }
            }
        }
    }

    /**
     * Builds the click report from the fields stored at the last bind. The component name is the
     * runtime subclass's simple name, so each card type reports its own name.
     */
    private void dapReportClick() {
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(relatedPageId);
        reportMoudleBean.setPageType(relatedPageType);
        reportMoudleBean.setComTitle(cardName);
        reportMoudleBean.setComType(layoutType);
        reportMoudleBean.setComName(this.getClass().getSimpleName());
        reportMoudleBean.setComId(cardId);
        reportMoudleBean.setLocation(cardLocation);
        reportMoudleBean.setGotoURL(article_url);
        //卡片点击事件
        DapReportManager.getInstance().dapReportMoudleProductClick(getContext(), "110000601", reportMoudleBean);
    }
}
