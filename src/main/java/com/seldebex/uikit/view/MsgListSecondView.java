/*
 * Binds a plain message list row that has a send time, a title, HTML-rendered content and an icon
 * chosen by serviceType. The base class supplies the fields read here. The row and the content
 * text both send clicks to this view, and the row also sends long clicks. Unlike the expandable
 * variant, this view applies no expiry dimming and no activity-picture loading. Its icon mapping
 * adds "17" to the picture group.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.android.hshopdata.utils.DateUtils;
import com.android.hshopdata.utils.image.ImageUtils;
import com.seldebex.uikit.R;
import com.tmall.wireless.tangram.structure.BaseCell;

public class MsgListSecondView extends BaseMsgListView {
    private static final String TAG = "MsgListFirstView";
    private CardView rlItem;
    private TextView systemMsgTime;
    private ImageView imageMsg;
    private TextView systemMsgTitle;
    private TextView systemMsgContent;

    public MsgListSecondView(@NonNull Context context) {
        super(context);
    }

    public MsgListSecondView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgListSecondView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void initLayout() {
        inflate(mContext, R.layout.ui_kit_common_message_list_item, this);
        rlItem = findViewById(R.id.rl_item_second);
        rlItem.setOnClickListener(this);
        // The row registers both click and long-click with this view; the content text registers
        // only click.
        rlItem.setOnLongClickListener(this);
        systemMsgTime = findViewById(R.id.system_msg_time);
        imageMsg = findViewById(R.id.image_msg);
        systemMsgTitle = findViewById(R.id.system_msg_title);
        systemMsgContent = findViewById(R.id.system_msg_content_second);
        systemMsgContent.setOnClickListener(this);

    }

    @Override
    public void postBindView(BaseCell cell) {
        // Base bind runs first; the inherited fields below are read only after it returns.
        super.postBindView(cell);
        systemMsgTime.setText(DateUtils.formatMessageSendTimeListAdapterTime(mContext,sendTimeStr,false));
        systemMsgTitle.setText(title);
        // The content is parsed as HTML, so markup in it is rendered as styled text rather than
        // shown as literal tags.
        systemMsgContent.setText(Html.fromHtml(content));
        if (!TextUtils.isEmpty(serviceType)) {
            // 按服务类型选择消息图标
            switch (serviceType) {
                case "1":
                case "10":
                    imageMsg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.notification));//通知
                    break;
                case "11":
                    imageMsg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupons));//优惠券
                    break;
                case "4":
                    imageMsg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.evalution));//评价
                    break;
                case "7":
                    imageMsg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vip));//vip
                    break;
                case "2":
                case "3":
                case "6":
                // "17" joins "2", "3" and "6": with a non-empty picUrl the picture is loaded;
                // otherwise the no-picture icon is shown.
                case "17":
                    if (TextUtils.isEmpty(picUrl)) {
                        imageMsg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_pic));//无图通知
                    } else {
                        ImageUtils.bindImageForBanner(imageMsg, picUrl, true);//图片通知
                    }
                    break;
                case "12":
                    imageMsg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coins));//金币
                    break;
                case "15":
                    imageMsg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.group));//拼团
                    break;
                case "14":
                    imageMsg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.forward));//转发
                    break;
                // Any unlisted serviceType, like an empty one, ends on the no-picture icon, so
                // every bind replaces the icon left by the previous cell.
                default:
                    imageMsg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_pic));//无图通知
                    break;
            }

        } else {
            imageMsg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_pic));//无图通知
        }
    }

}
