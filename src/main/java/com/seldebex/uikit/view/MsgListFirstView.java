/*
 * Binds one message card that has a title, expandable content, send time and an icon or picture.
 * The base class supplies the fields read here, such as title, content, serviceType, picUrl,
 * msgType and ineffectTimeStr. postBindView picks an icon by serviceType and dims the card once
 * ineffectTimeStr is past. For "ActivityMsg" messages it also loads picUrl as the image background
 * through Glide. The Glide target is kept in a field so that the next bind can cancel it before
 * the view is reused. onClick ignores clicks on expired messages and hands all others to the base
 * class.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.android.hshopdata.utils.DateUtils;
import com.android.hshopdata.utils.image.ImageUtils;
import com.android.hshopdata.view.ExpandableMessageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.seldebex.uikit.R;
import com.seldebex.uikit.utils.UIKitUtils;
import com.tmall.wireless.tangram.structure.BaseCell;

public class MsgListFirstView extends BaseMsgListView {
    private static final String TAG = "MsgListFirstView";
    private CardView cardView;
    private TextView systemMsgTime;
    private ImageView imageMsg;
    private TextView activityEndText;
    private TextView systemMsgTitle;
    private ExpandableMessageView systemMsgContent;
    /**
     * Pending Glide target for the activity picture; it is non-null only between an ActivityMsg
     * bind and the next bind.
     */
    private SimpleTarget<Drawable> activityTarget;

    public MsgListFirstView(@NonNull Context context) {
        super(context);
    }

    public MsgListFirstView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgListFirstView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void initLayout() {
        // The card and the expandable content both forward their clicks to this view's onClick, so
        // the expiry check applies to both.
        inflate(mContext, R.layout.ui_kit_message_pic_text_item, this);
        cardView = findViewById(R.id.card_view_pic);
        cardView.setOnClickListener(this);
        systemMsgTime = findViewById(R.id.system_msg_time);
        imageMsg = findViewById(R.id.image_msg);
        activityEndText = findViewById(R.id.activity_end_text);
        systemMsgTitle = findViewById(R.id.system_msg_title);
        systemMsgContent = findViewById(R.id.system_msg_content);
        systemMsgContent.setContentOnclick(this);
    }

    @Override
    public void postBindView(BaseCell cell) {
        // Called first; the inherited fields read below are used only after the base bind returns.
        super.postBindView(cell);
        systemMsgTime.setText(DateUtils.formatMessageSendTimeListAdapterTime(mContext,sendTimeStr,false));
        systemMsgTitle.setText(title);
        systemMsgContent.setText(content, cell.pos);
        // Cancels the previous cell's picture request, so a late result cannot set an old
        // background on this recycled view.
        if (activityTarget != null) {
            Glide.with(mContext).clear(activityTarget);
            activityTarget = null;
        }
        // Clears any background left by an earlier activity picture; the switch below only sets
        // the foreground drawable.
        imageMsg.setBackground(null);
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
                default:
                    imageMsg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_pic));//无图通知
                    break;
            }

        } else {
            imageMsg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_pic));//无图通知
        }

        // Expired messages get half-opacity imagery and the end label. Both branches set both
        // properties, so a recycled card never keeps the state of an earlier message.
        if(UIKitUtils.isOverTime(ineffectTimeStr)) {
            imageMsg.setAlpha(0.5f);
            activityEndText.setVisibility(View.VISIBLE);
      }else {
            imageMsg.setAlpha(1f);
            activityEndText.setVisibility(View.GONE);
       }
        // Resets visibility, which the activity branch below may have set to GONE on an earlier
        // bind.
        imageMsg.setVisibility(View.VISIBLE);

        if (TextUtils.equals(msgType, "ActivityMsg")) {
            if (TextUtils.isEmpty(picUrl)) {
                // An activity message without a picture hides the image slot entirely instead of
                // showing the icon chosen above.
                imageMsg.setVisibility(View.GONE);
            } else {
                RequestListener requestListener = new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target target, boolean isFirstResource) {
                        imageMsg.setVisibility(View.GONE);
                        // Returning false lets Glide go on to notify the target as usual; the
                        // listener only toggles visibility.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model,
                                                   Target target, DataSource dataSource, boolean isFirstResource) {
                        imageMsg.setVisibility(View.VISIBLE);
                        return false;
                    }
                };
                SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        // The picture becomes the background and the foreground is cleared, so the
                        // icon chosen by the switch does not draw over it.
                        imageMsg.setBackground(resource);
                        imageMsg.setImageBitmap(null);
                    }
                };
                Glide.with(mContext)
                        .load(picUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(requestListener).into(simpleTarget);
                // Stored so the next postBindView can clear this request.
                activityTarget = simpleTarget;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Once ineffectTimeStr is past, clicks end here and the base click handling never runs.
        if(UIKitUtils.isOverTime(ineffectTimeStr)) {
            return;
        }
        super.onClick(v);
    }

}
