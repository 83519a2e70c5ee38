/*
 * Feeds a RecyclerView of messages, choosing one of three row layouts per item from its type
 * string and filling the row from a MsgModelWithStyle. getItemViewType maps the type string to a
 * view type, and onCreateViewHolder inflates the matching layout and records the parent's Context
 * in mContext. onBindViewHolder then dispatches to one bind method per holder class. The bind
 * methods share mContext and the listeners given to the constructor, and every clickable view is
 * tagged with its model under R.id.msg_click_tag. The list comes from setData and may be null,
 * which shows no rows.
 */
package com.seldebex.uikit.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.hshopdata.bean.uikit.MessageContent;
import com.android.hshopdata.bean.uikit.MsgModelWithStyle;
import com.android.hshopdata.interfaces.ClickInterface;
import com.android.hshopdata.utils.DateUtils;
import com.android.hshopdata.utils.image.ImageUtils;
import com.android.hshopdata.view.ExpandableMessageView;
import com.android.logmaker.LogMaker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.uikit.R;
import com.seldebex.uikit.utils.UIKitUtils;

import java.util.List;

public class ActivityMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder and read by the bind methods and switchImage;
     * this works because RecyclerView creates a holder before it binds it.
     */
    private Context mContext;
    private View.OnClickListener mOnClick;
    private View.OnTouchListener mOnTouchListener;
    private View.OnLongClickListener mOnLongClickListener;
    /**
     * Held by reference, not copied; null counts as an empty list.
     */
    private List<MsgModelWithStyle> mDataList;
    private static final String TAG = "ActivityMsgAdapter";
    private ClickInterface mClickInterface;
    /**
     * View type values returned by getItemViewType and tested in onCreateViewHolder; FIRST_TYPE is
     * also the fallback for unknown type strings.
     */
    private static final int FIRST_TYPE = 0;
    private static final int SECOND_TYPE = 1;
    private static final int SYSTEM_TYPE = 2;

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so the caller has to
     * trigger a refresh for the rows to change.
     */
    public void setData(List<MsgModelWithStyle> data) {
        mDataList = data;
    }

    /**
     * The same four listeners are attached to every row, so one handler serves all messages.
     */
    public ActivityMsgAdapter(View.OnClickListener onClick, ClickInterface clickInterface,
                              View.OnTouchListener onTouchListener, View.OnLongClickListener onLongClickListener) {
        mOnClick = onClick;
        mClickInterface = clickInterface;
        mOnTouchListener = onTouchListener;
        mOnLongClickListener = onLongClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's Context is stored so later bind calls can format dates and load resources
        // and images with it.
        if (parent != null && parent.getContext() != null) {
            mContext = parent.getContext();
        }
        if (viewType == FIRST_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ui_kit_message_pic_text_item, parent, false);
            return new FirstTypeViewHolder(view);
        } else if (viewType == SECOND_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ui_kit_common_message_list_item, parent, false);
            return new SecondTypeViewHolder(view);
        } else if (viewType == SYSTEM_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ui_kit_message_system
                    , parent, false);
            return new SystemTypeViewHolder(view);
        } else {
            // Any other view type falls back to the picture-and-text layout, matching the default
            // in getItemViewType.
            View view = LayoutInflater.from(mContext).inflate(R.layout.ui_kit_message_pic_text_item, parent, false);
            return new FirstTypeViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A position past the end of the list leaves the holder unbound, so it keeps whatever it
        // showed before.
        if (mDataList == null || !(position < mDataList.size())) {
            return;
        }
        // Keeps the holder out of the recycling pool. The Glide callbacks in bindFirstTypeData
        // write into the captured holder after the load ends, and a holder that is not reused
        // can't have them land on another message.
        holder.setIsRecyclable(false);
        MsgModelWithStyle msgModelWithStyle = mDataList.get(position);
        if (holder instanceof FirstTypeViewHolder) {
            bindFirstTypeData(msgModelWithStyle, (FirstTypeViewHolder)holder, position);
        } else if (holder instanceof SecondTypeViewHolder) {
            bindSecondTypeData(msgModelWithStyle, (SecondTypeViewHolder)holder);
        } else if (holder instanceof SystemTypeViewHolder) {
            bindSysTemTypeData(msgModelWithStyle, (SystemTypeViewHolder)holder, position);
        }
    }

    private void bindFirstTypeData(MsgModelWithStyle msgModelWithStyle, FirstTypeViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        // The send time is formatted through DateUtils with the stored Context, and the expandable
        // content view also receives the row position.
        holder.systemMsgTime.setText(DateUtils.formatMessageSendTimeListAdapterTime(mContext, msgModelWithStyle.getSendTimeStr(), false));
        holder.systemMsgTitle.setText(msgModelWithStyle.getTitle());
        holder.systemMsgContent.setText(msgModelWithStyle.getContent(), position);
        // switchImage picks the icon first; for ActivityMsg items with a picture URL, the Glide
        // load below covers it.
        switchImage(holder.imageMsg, msgModelWithStyle.getServiceType(), msgModelWithStyle.getPicUrl());

        // Items whose ineffect time has passed are dimmed to half opacity and show the end label.
        // The else branch resets both, so a rebind with a live item doesn't keep the dimmed look.
        if (UIKitUtils.isOverTime(msgModelWithStyle.getIneffectTimeStr())) {
            holder.imageMsg.setAlpha(0.5f);
            holder.activityEndText.setVisibility(View.VISIBLE);
        } else {
            holder.imageMsg.setAlpha(1.0f);
            holder.activityEndText.setVisibility(View.GONE);
        }
        // Clicks on the content view and on the card both go to mOnClick; the model stored under
        // msg_click_tag is what tells one row's views from another's.
        holder.systemMsgContent.setContentOnclick(mOnClick, msgModelWithStyle);
        holder.systemMsgContent.setClickInterface(mClickInterface);
        holder.cardView.setOnClickListener(mOnClick);
        holder.cardView.setTag(R.id.msg_click_tag, msgModelWithStyle);
        // Only items whose msgType is exactly "ActivityMsg" go on to the picture handling; the
        // others keep the icon from switchImage.
        if (!TextUtils.equals(msgModelWithStyle.getMsgType(), "ActivityMsg")) {
            return;
        }
        // Without a picture URL the image view is hidden outright.
        if (TextUtils.isEmpty(msgModelWithStyle.getPicUrl())) {
            holder.imageMsg.setVisibility(View.GONE);
        } else {
            // Visibility follows the load result: the view is hidden on failure and shown once the
            // drawable is ready. Returning false lets Glide still pass the result on to the
            // target.
            RequestListener requestListener = new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    holder.imageMsg.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    holder.imageMsg.setVisibility(View.VISIBLE);
                    return false;
                }
            };
            // The picture is set as the view's background and the foreground bitmap is cleared, so
            // the switchImage icon no longer draws over it.
            SimpleTarget simpleTarget = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    holder.imageMsg.setBackground(resource);
                    holder.imageMsg.setImageBitmap(null);
                }
            };
            // DiskCacheStrategy.ALL keeps both the fetched data and the decoded resource on disk,
            // so rebinding the same URL can be served from cache.
            Glide.with(mContext).load(msgModelWithStyle.getPicUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).listener(requestListener).into(simpleTarget);
        }

    }

    /**
     * getContent pulls the text out of a JSON wrapper when there is one, and Html.fromHtml turns
     * its tags into spans, so "<b>Sale</b>" appears as a bold "Sale".
     */
    private void bindSecondTypeData(MsgModelWithStyle msgModelWithStyle, SecondTypeViewHolder holder) {
        holder.systemMsgTime.setText(DateUtils.formatMessageSendTimeListAdapterTime(mContext, msgModelWithStyle.getSendTimeStr(), false));
        holder.systemMsgTitle.setText(msgModelWithStyle.getTitle());
        String content = getContent(msgModelWithStyle.getContent());
        Spanned spanned = Html.fromHtml(content);
        holder.systemMsgContent.setText(spanned);
        // The card gets click and long-click, and the content view gets the touch listener plus
        // click; both carry the model tag, so either view identifies the message.
        holder.rlItem.setOnClickListener(mOnClick);
        holder.rlItem.setOnLongClickListener(mOnLongClickListener);
        holder.rlItem.setTag(R.id.msg_click_tag, msgModelWithStyle);
        holder.systemMsgContent.setOnTouchListener(mOnTouchListener);
        holder.systemMsgContent.setOnClickListener(mOnClick);
        holder.systemMsgContent.setTag(R.id.msg_click_tag, msgModelWithStyle);
        switchImage(holder.imageMsg, msgModelWithStyle.getServiceType(), msgModelWithStyle.getPicUrl());
    }

    /**
     * Sets an icon by serviceType code: each listed code maps to a bundled drawable, and codes
     * "10" and "1" share one. Codes "2", "3", "6" and "17" load picUrl through ImageUtils and fall
     * back to icon_no_pic when it is empty. An empty or null serviceType also gets icon_no_pic,
     * while an unlisted code leaves the view's current drawable untouched.
     */
    private void switchImage(ImageView viewById, String serviceType, String picUrl) {
        if (!TextUtils.isEmpty(serviceType)) {
            switch (serviceType) {
                case "12":
                    viewById.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coins));
                    break;
                case "11":
                    viewById.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coupons));
                    break;
                case "15":
                    viewById.setImageDrawable(mContext.getResources().getDrawable(R.drawable.group));
                    break;
                case "7":
                    viewById.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vip));
                    break;
                case "4":
                    viewById.setImageDrawable(mContext.getResources().getDrawable(R.drawable.evalution));
                    break;
                case "10":
                case "1":
                    viewById.setImageDrawable(mContext.getResources().getDrawable(R.drawable.notification));
                    break;
                case "14":
                    viewById.setImageDrawable(mContext.getResources().getDrawable(R.drawable.forward));
                    break;
                case "2":
                case "3":
                case "6":
                case "17":
                    if (TextUtils.isEmpty(picUrl)) {
                        viewById.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_pic));
                    } else {
                        ImageUtils.bindImageForBanner(viewById, picUrl, true);
                    }
                    break;
                default:
                    break;
            }
        } else {
            viewById.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_no_pic));
        }
    }

    /**
     * System rows have no image, only title, time and expandable content, with click and
     * long-click on the card tagged with the model.
     */
    private void bindSysTemTypeData(MsgModelWithStyle msgModelWithStyle, SystemTypeViewHolder holder, int position) {
        holder.systemMsgTitle.setText(msgModelWithStyle.getTitle());
        holder.systemMsgTime.setText(DateUtils.formatMessageSendTimeListAdapterTime(mContext, msgModelWithStyle.getSendTimeStr(), false));
        holder.systemMsgContent.setText(msgModelWithStyle.getContent(), position);
        holder.systemMsgContent.setContentOnclick(mOnClick, msgModelWithStyle);
        holder.systemMsgContent.setClickInterface(mClickInterface);
        holder.cardView.setOnLongClickListener(mOnLongClickListener);
        holder.cardView.setOnClickListener(mOnClick);
        holder.cardView.setTag(R.id.msg_click_tag, msgModelWithStyle);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at FIRST_TYPE, so a type string that matches none of the three names, or a
        // position outside the list, yields the picture-and-text row.
        int type = FIRST_TYPE;
        if (mDataList != null && position < mDataList.size()) {
            String msgTypeWithStyle = mDataList.get(position).getType();
            if (msgTypeWithStyle.equals("msg_list_system_view")) {
                type = SYSTEM_TYPE;
            } else if (msgTypeWithStyle.equals("msg_list_second_view")) {
                type = SECOND_TYPE;
            } else if (msgTypeWithStyle.equals("msg_list_first_view")) {
                type = FIRST_TYPE;
            }
        }
        return type;
    }

    /**
     * 需要从content中获取显示，然后设置到详情用于显示
     *
     * @param msgContent
     */
    private String getContent(String msgContent) {
        // Every failure path falls through to return the raw string unchanged: a
        // JsonSyntaxException, a null parse result or a null msg. Content that is plain HTML
        // therefore still displays.
        try {
            MessageContent messageContent = SafeGsonUtils.fromJson(msgContent, MessageContent.class);
            if (messageContent != null && messageContent.getMsg() != null) {
                return messageContent.getMsg().getContent();
            }
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "JsonSyntaxException = " + e.toString());
        }
        return msgContent;
    }

    /**
     * Holder for the picture-and-text layout; its views are looked up once here and reused on each
     * bind.
     */
    static class FirstTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView systemMsgTitle;
        private TextView systemMsgTime;
        private ImageView imageMsg;
        private ExpandableMessageView systemMsgContent;
        private TextView activityEndText;
        private CardView cardView;

        public FirstTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.card_view_pic);
            systemMsgTime = (TextView) itemView.findViewById(R.id.system_msg_time);
            imageMsg = (ImageView) itemView.findViewById(R.id.image_msg);
            activityEndText = (TextView) itemView.findViewById(R.id.activity_end_text);
            systemMsgTitle = (TextView) itemView.findViewById(R.id.system_msg_title);
            systemMsgContent = (ExpandableMessageView) itemView.findViewById(R.id.system_msg_content);
        }
    }

    /**
     * Holder for the common list layout, whose content view is a plain TextView that receives the
     * HTML spans.
     */
    static class SecondTypeViewHolder extends RecyclerView.ViewHolder {
        private CardView rlItem;
        private TextView systemMsgTime;
        private ImageView imageMsg;
        private TextView systemMsgTitle;
        private TextView systemMsgContent;

        public SecondTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            rlItem = (CardView) itemView.findViewById(R.id.rl_item_second);
            systemMsgTime = (TextView) itemView.findViewById(R.id.system_msg_time);
            imageMsg = (ImageView) itemView.findViewById(R.id.image_msg);
            systemMsgTitle = (TextView) itemView.findViewById(R.id.system_msg_title);
            systemMsgContent = (TextView) itemView.findViewById(R.id.system_msg_content_second);
        }
    }

    /**
     * Holder for the system layout, which has no image view and uses its own ids for content and
     * card.
     */
    static class SystemTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView systemMsgTitle;
        private TextView systemMsgTime;
        private CardView cardView;
        private ExpandableMessageView systemMsgContent;

        public SystemTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            systemMsgContent = (ExpandableMessageView) itemView.findViewById(R.id.system_msg_content_sys);
            systemMsgTitle = (TextView) itemView.findViewById(R.id.system_msg_title);
            systemMsgTime = (TextView) itemView.findViewById(R.id.system_msg_time);
            cardView = (CardView) itemView.findViewById(R.id.card_view_sys);
        }
    }
}
