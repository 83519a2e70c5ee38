/*
 * Binds a text-only system message card with a title, send time and expandable content, using
 * fields supplied by the base class. The card takes both click and long click. The content view is
 * registered twice for clicks, once as a normal listener and once through setContentOnclick, and
 * both routes lead to this view.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.android.hshopdata.utils.DateUtils;
import com.android.hshopdata.view.ExpandableMessageView;
import com.seldebex.uikit.R;
import com.tmall.wireless.tangram.structure.BaseCell;

public class MsgListSystemView extends BaseMsgListView {
    private static final String TAG = "MsgListSystemView";
    private CardView cardView;
    private TextView systemMsgTime;
    private TextView systemMsgTitle;
    private ExpandableMessageView systemMsgContent;

    public MsgListSystemView(@NonNull Context context) {
        super(context);
    }

    public MsgListSystemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgListSystemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void initLayout() {
        inflate(mContext, R.layout.ui_kit_message_system, this);
        systemMsgContent = findViewById(R.id.system_msg_content_sys);
        systemMsgContent.setOnClickListener(this);
        systemMsgTitle = findViewById(R.id.system_msg_title);
        systemMsgTime = findViewById(R.id.system_msg_time);
        cardView = findViewById(R.id.card_view_sys);
        cardView.setOnLongClickListener(this);
        cardView.setOnClickListener(this);
        // Besides the ordinary click listener set above, the expandable view gets this view as its
        // content click handler.
        systemMsgContent.setContentOnclick(this);
    }

    @Override
    public void postBindView(BaseCell cell) {
        super.postBindView(cell);
        systemMsgTitle.setText(title);
        systemMsgTime.setText(DateUtils.formatMessageSendTimeListAdapterTime(mContext,sendTimeStr,false));
        // Passes the cell's position along with the text to the expandable view.
        systemMsgContent.setText(content, cell.pos);
    }

}
