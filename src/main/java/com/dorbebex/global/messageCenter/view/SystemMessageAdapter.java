package com.dorbebex.global.messageCenter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hshopdata.bean.messageCenter.SysMessage;
import com.android.hshopdata.utils.CommonUtils;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

/**
 * List adapter for system notices. Row clicks are reported by position through
 * onLayoutItemClickListener.
 */
public class SystemMessageAdapter extends BaseAdapter {

    private Context mContext;
    private List<SysMessage> messages;
    private static final String TAG = "SystemMessageAdapter";

    public SystemMessageAdapter(List<SysMessage> messages, Context mContext) {
        this.mContext = mContext;
        this.messages = messages;
    }

    /**
     * This only swaps the list reference. The list view is not refreshed until the adapter is
     * notified.
     */
    public void setMessages(List<SysMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        return BaseUtils.isListEmpty(messages) ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are never returned from here, so callers index the message list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder systemHolder;
        if (convertView == null) {
            systemHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.message_system_item, null);
            systemHolder.timeLine = ((TextView) convertView.findViewById(R.id.msg_time_line));
            systemHolder.msgTitle = ((TextView) convertView.findViewById(R.id.msg_title));
            systemHolder.msgContent = ((TextView) convertView.findViewById(R.id.msg_luction_content));
            systemHolder.msgRead = ((ImageView) convertView.findViewById(R.id.msg_is_read));
            systemHolder.msglayout = ((LinearLayout) convertView.findViewById(R.id.msg_item_layout));
            convertView.setTag(systemHolder);
        } else {
            systemHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is reattached on every bind, so a recycled row reports its current position
        // rather than a stale one.
        systemHolder.msglayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutItemClickListener.onLayoutItemClick(position);
            }
        });
        // This guards against a position outside a list that was swapped through setMessages.
        if (BaseUtils.checkListPositionExistence(messages, position)) {
            SysMessage message = messages.get(position);
            if (message != null) {
                systemHolder.timeLine.setText(CommonUtils.getCustomizedTimeText(mContext, message.getSendTime()));
                systemHolder.msgTitle.setText(message.getTitle());
                systemHolder.msgContent.setText(message.getMessage());
                try {
                    // An isRead value of 0 shows the unread marker, and any other number hides it.
                    // A non-numeric value is logged and leaves the marker as it was.
                    systemHolder.msgRead.setVisibility(Integer.parseInt(message.getIsRead()) == 0 ? View.VISIBLE : View.GONE);
                } catch (NumberFormatException e) {
                    LogMaker.Companion.e(TAG, "exception");
                }
            }
        }
        return convertView;
    }

    private onLayoutItemClickListener layoutItemClickListener;

    public void setLayoutTitleItemClickListener(onLayoutItemClickListener layoutItemClickListener) {
        this.layoutItemClickListener = layoutItemClickListener;
    }

    public interface onLayoutItemClickListener {
        void onLayoutItemClick(int pos);
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private TextView timeLine;
        private TextView msgTitle;
        private TextView msgContent;
        private ImageView msgRead;
        private LinearLayout msglayout;
    }
}
