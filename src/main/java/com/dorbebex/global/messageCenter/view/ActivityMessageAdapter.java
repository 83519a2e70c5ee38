/*
 * Binds a list of activity messages to reusable card rows and turns card taps into position
 * callbacks. Each row takes one of two modes: messages with a URL or product id only report the
 * tap, while the rest toggle an expanded flag kept on the ActMessage itself and are restyled by
 * setArrowRotation. Because that flag lives on the message, not the view, every getView call
 * reapplies the correct style to a recycled row. Every click path calls titleItemClickListener, so
 * setTitleItemClickListener has to be called before rows can be tapped.
 */
package com.dorbebex.global.messageCenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.hshopdata.bean.messageCenter.ActMessage;
import com.android.hshopdata.utils.UIUtils;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

/**
 * @Description 活动消息的Adapter
 */
public class ActivityMessageAdapter extends BaseAdapter {

    private static final String TAG = "ActivityMessageAdapter";
    private Context mContext;
    private List<ActMessage> messages;

    public ActivityMessageAdapter(List<ActMessage> messages, Context mContext) {
        this.mContext = mContext;
        this.messages = messages;
    }

    public void setMessages(List<ActMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A list that BaseUtils reports as empty, including one replaced through setMessages,
        // yields zero rows, so getView is not asked for any position.
        return BaseUtils.isListEmpty(messages) ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read their data by position from messages, so no item object is handed out here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, for example 3 for the fourth row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and cached in a ViewHolder stored as the
        // view tag, so recycled rows skip the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.message_activity_item, null);
            holder.timeLine = convertView.findViewById(R.id.msg_time_line);
            holder.msgTitle = convertView.findViewById(R.id.msg_title);
            holder.msgContent = convertView.findViewById(R.id.msg_luction_content);
            holder.msgRead = convertView.findViewById(R.id.msg_is_read);
            holder.msgArrow = convertView.findViewById(R.id.msg_arrow);
            holder.msgTitleLayouyt = convertView.findViewById(R.id.msg_title_layout);
            holder.msgCardView = convertView.findViewById(R.id.cardView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Checks that the position is inside the list before reading it, and a null entry leaves
        // the recycled row's old content in place.
        if (BaseUtils.checkListPositionExistence(messages, position)) {
            ActMessage msg = messages.get(position);
            if (msg != null) {
                // 活动消息,有链接或产品id，点击跳转。否则，展开/角标
                // 出现角标条件：没有链接，没有产品id
                if(!TextUtils.isEmpty(msg.getNewsUrl()) || !TextUtils.isEmpty(msg.getNewsProduct())){
                    // For link or product rows the tap only reports the position, and the expanded
                    // flag is never changed.
                    holder.msgCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            titleItemClickListener.onTitleClick(position);
                        }
                    });
                    // Recycled views may come from an expandable row. This undoes its clickable,
                    // selectable, scrolling, line, end margin and scroll offset settings, and the
                    // arrow returns to 0.
                    holder.msgContent.setClickable(false);
                    ViewGroup.MarginLayoutParams contentParams =
                            (ViewGroup.MarginLayoutParams) holder.msgContent.getLayoutParams();
                    contentParams.setMarginEnd(0);
                    holder.msgContent.setLayoutParams(contentParams);
                    holder.msgContent.scrollTo(0, 0);
                    holder.msgTitle.setSingleLine(true);
                    holder.msgTitle.setEllipsize(TextUtils.TruncateAt.END);
                    holder.msgArrow.setRotation(0);
                    holder.msgContent.setTextIsSelectable(false);
                    holder.msgContent.setVerticalScrollBarEnabled(false);
                    holder.msgContent.setSingleLine(false);
                    // Link rows show up to four lines of content, against one line collapsed or
                    // eight lines expanded for the other mode.
                    holder.msgContent.setMaxLines(4);
                    holder.msgContent.setEllipsize(TextUtils.TruncateAt.END);

                } else{
                    // 展开折叠
                    final ViewHolder viewHolder = holder;
                    // The tap flips the message's flag, restyles the row from the new state and
                    // then reports the position. For example, a collapsed row becomes expanded
                    // with the arrow at 270 and up to 8 content lines.
                    holder.msgCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msg.setExpanded(!msg.isExpanded());
                            setArrowRotation(viewHolder.msgArrow, viewHolder.msgContent, viewHolder.msgTitle, msg);
                            titleItemClickListener.onTitleClick(position);
                        }
                    });
                    // The content view gets the same toggle so that a tap on the text itself also
                    // expands or collapses the row.
                    holder.msgContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            msg.setExpanded(!msg.isExpanded());
                            setArrowRotation(viewHolder.msgArrow, viewHolder.msgContent, viewHolder.msgTitle, msg);
                            titleItemClickListener.onTitleClick(position);
                        }
                    });

                    // 初始化角标和展开折叠
                    setArrowRotation(holder.msgArrow, holder.msgContent, holder.msgTitle, msg);
                }

                // All text fields are set on every bind, so a recycled row never keeps the
                // previous message's time, title or content.
                holder.timeLine.setText(msg.getCreateTime());
                holder.msgTitle.setText(msg.getTitle());
                holder.msgContent.setText(msg.getContent());
                try {
                    // A receive status of "0" shows the unread marker and any other number hides
                    // it. A non-numeric or null status throws, is logged, and leaves the marker as
                    // the recycled view had it.
                    holder.msgRead.setVisibility(Integer.parseInt(msg.getReceiveStatus()) == 0 ? View.VISIBLE : View.GONE);
                } catch (NumberFormatException e) {
                    LogMaker.Companion.e(TAG, "NumberFormatException:");
                }
            }
        }
        return convertView;
    }


    /**
     * Applies the expanded or collapsed look to the arrow, title and content, based only on
     * msg.isExpanded(). The expanded state makes the content selectable and scrollable up to 8
     * lines. The collapsed state uses one ellipsized line with an 18dp end margin.
     */
    private void setArrowRotation(ImageView msgArrow, TextView msgContent, TextView msgTitle, ActMessage msg) {
        // Copying the current params into LinearLayout params keeps the width and height while the
        // margins are rewritten below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(msgContent.getLayoutParams());
        if (msg.isExpanded()) {
            msgArrow.setRotation(270);
            // 标题相关设置
            msgTitle.setSingleLine(false);
            msgTitle.setEllipsize(null);
            // 内容相关设置
            msgContent.setTextIsSelectable(true);
            msgContent.requestFocus();
            msgContent.setVerticalScrollBarEnabled(true);
            msgContent.setSingleLine(false);
            msgContent.setEllipsize(null);
            msgContent.setMaxLines(8);
            // 展开状态下设置margin
            params.setMarginStart(0);
            params.setMarginEnd(0);
            params.topMargin = UIUtils.dpToPx(mContext, 2);
            params.bottomMargin = 0;
            msgContent.setLayoutParams(params);
            // 消息处理监听事件，使滑动消息的时候正常滚动
            msgContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Nine or more lines exceed the 8 shown, so the text can scroll. While that
                    // holds, the parent list is told not to take the touch stream until ACTION_UP.
                    // Returning false lets the TextView still handle the event itself.
                    if(msgContent.getMaxLines() != 1 && msgContent.getLineCount() >= 9){
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    return false;
                }
            });
        } else if (!msg.isExpanded()) {
            msgArrow.setRotation(90);
            // 标题相关设置
            msgTitle.setSingleLine(true);
            msgTitle.setEllipsize(TextUtils.TruncateAt.END);
            // 内容相关设置
            msgContent.setTextIsSelectable(false);
            msgContent.setVerticalScrollBarEnabled(false);
            msgContent.setSingleLine(true);
            msgContent.setMaxLines(1);
            msgContent.setEllipsize(TextUtils.TruncateAt.END);
            // 折叠状态下设置margin
            params.setMarginStart(0);
            params.setMarginEnd(UIUtils.dpToPx(mContext, 18));
            params.topMargin = UIUtils.dpToPx(mContext, 2);
            params.bottomMargin = 0;
            msgContent.setLayoutParams(params);
            // Collapsing scrolls the content back to its first line so the single visible line is
            // the start of the text.
            msgContent.scrollTo(0,0);
        }

    }

    /**
     * Stays null until setTitleItemClickListener is called. Every click handler in getView calls
     * it directly.
     */
    private onTitleItemClickListener titleItemClickListener;

    public void setTitleItemClickListener(onTitleItemClickListener titleItemClickListener) {
        this.titleItemClickListener = titleItemClickListener;
    }

    public interface onTitleItemClickListener {
        void onTitleClick(int position);
    }

    private static class ViewHolder {
        private TextView timeLine, msgTitle, msgContent;
        private ImageView msgRead, msgArrow;
        private FixedRightLinearLayout msgTitleLayouyt;
        private CardView msgCardView;
    }
}
