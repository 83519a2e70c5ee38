/*
 * Shows one activity message from a string-keyed map: formatted date, title, content and an
 * optional banner picture. The child views are looked up once in init, so setText can be called
 * again to rebind new data. When a picture URL is present, setText sizes the picture from the
 * screen width and calls checkIsOvertime, which dims it and shows the end cover once the
 * "ineffectTimeStr" time has passed.
 */
package com.seldebex.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.hshopdata.utils.DateUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.ImageUtils;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.utils.TimeUtil;
import com.seldebex.message.R;

import java.util.HashMap;

import org.xutils.common.util.DensityUtil;

/**
 * A layout that displays a single activity message item.
 */
public class ActivityMsgNewDataLayout extends FrameLayout{

    private TextView msgTime;
    private TextView msgTitle;
    private TextView msgContent;
    private ImageView msgPic;
    private TextView actEndCover;
    private Context mContext;

    private HashMap<String, Object> mDataMap;

    public ActivityMsgNewDataLayout(Context context) {
        this(context, null);
    }

    public ActivityMsgNewDataLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ActivityMsgNewDataLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        // Inflated without a parent, so the XML root's layout attributes are not applied; addView
        // attaches it with default FrameLayout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.seldebex_act_msg_new_data_layout, null);
        msgTime = (TextView) view.findViewById(R.id.msg_time);
        msgTitle = (TextView) view.findViewById(R.id.msg_title);
        msgContent = (TextView) view.findViewById(R.id.msg_content);
        msgPic = (ImageView) view.findViewById(R.id.msg_pic);
        actEndCover = (TextView) view.findViewById(R.id.act_end_cover);
        addView(view);
    }

    public void setText(HashMap<String, Object> hashMap) {

        // A null map leaves the previous content on screen.
        if (hashMap == null) {
            return;
        }

        mDataMap = hashMap;
        // Map values are cast to String, so a non-String value under these keys throws
        // ClassCastException.
        msgTime.setText(DateUtils.formatMessageSendTimeListAdapterTime(mContext,(String) mDataMap.get("date"), false));
        msgTitle.setText((String) mDataMap.get("title"));
        msgContent.setText((String) mDataMap.get("content"));

        // Without a picture both the picture and the end cover are hidden and the expiry is not
        // checked.
        if (TextUtils.isEmpty((String) mDataMap.get("picurl"))) {
            msgPic.setVisibility(View.GONE);
            actEndCover.setVisibility(View.GONE);
        } else {
            msgPic.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = msgPic.getLayoutParams();
            // Height is 0.277 of the screen width less 32dp, e.g. 1080 px wide at density 3: (1080
            // - 96) * 0.277 = 272.568, truncated to 272 px.
            params.height = (int) ((DensityUtil.getScreenWidth() - UIUtils.dpToPx(mContext, 32f)) * 0.277);
            msgPic.setLayoutParams(params);
            ImageUtils.bindImageForBanner(msgPic, (String) mDataMap.get("picurl"), true);
            checkIsOvertime((String) hashMap.get("ineffectTimeStr"));
        }
    }

    private void checkIsOvertime(String ineffectTimeStr) {
        // 判断是否过期
        if (TextUtils.isEmpty(ineffectTimeStr)) {
            msgPic.setAlpha(1.0f);
            actEndCover.setVisibility(View.GONE);
            return;
        }
        try {
            // Compares the parsed time in milliseconds with now; a past time gives half alpha and
            // the visible end cover.
            if (TimeUtil.string2Date(ineffectTimeStr).getTime() < System.currentTimeMillis()) {
                msgPic.setAlpha(0.5f);
                actEndCover.setVisibility(View.VISIBLE);
            } else {
                msgPic.setAlpha(1.0f);
                actEndCover.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            LogMaker.Companion.i("ActivityMsgNewDataLayout", "NumberFormatException:" + e.getMessage());
        }
    }
}
