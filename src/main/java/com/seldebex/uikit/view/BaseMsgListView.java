/*
 * Serves as the base view for one message in a Tangram message list. The subclass inflates its
 * layout in initLayout. postBindView copies the message fields from the cell into protected fields
 * for subclasses and makes this view its own click listener. A click on one of the listed child
 * ids goes to clickEvent, which first tries an overseas system-message jump and otherwise opens
 * the message URL. A long press posts a delete request event on EventBus for every message type
 * except ActivityMsg.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.hshopdata.bean.MsgLongClickEvent;
import com.seldebex.uikit.R;
import com.seldebex.uikit.utils.UIKitUtils;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import org.greenrobot.eventbus.EventBus;

/**
 * onClick acts only on the listed child ids, so a subclass has to register this view as the
 * listener of those children. The root listener set in postBindView does nothing unless the root
 * itself carries one of those ids.
 */
public abstract class BaseMsgListView extends FrameLayout implements ITangramViewLifeCycle, View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "BaseMsgListView";

    private static final String KEY_CODE = "code";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TYPE = "msgType";
    private static final String KEY_SEND_TIME_STR = "sendTimeStr";
    private static final String KEY_PICURL = "picUrl";
    private static final String KEY_URL = "url";
    private static final String KEY_SERVICE_TYPE = "serviceType";
    private static final String KEY_EXTEND_PARAM = "extendparam";
    private static final String KEY_INEFFECT_TIME_STR = "ineffectTimeStr";
    private static final String DELETE_TYPE = "delete_type";

    /**
     * Holds the constructor's context. It is set before initLayout runs, so a subclass can use it
     * while building its layout.
     */
    protected Context mContext;

    protected String code;
    protected String title;
    protected String content;
    protected String msgType;
    protected String sendTimeStr;
    protected String picUrl;
    protected String url;
    protected String serviceType;
    protected String extendparam;
    protected String ineffectTimeStr;


    /**
     * Package-private, so subclasses must be in this package. It is called from the constructor,
     * before any field initializers of the subclass have run.
     */
    abstract void initLayout();

    public BaseMsgListView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseMsgListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseMsgListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initLayout();
    }

    @Override
    public void postBindView(BaseCell cell) {
        code = cell.optStringParam(KEY_CODE);
        title = cell.optStringParam(KEY_TITLE);
        content = cell.optStringParam(KEY_CONTENT);
        msgType = cell.optStringParam(KEY_TYPE);
        sendTimeStr = cell.optStringParam(KEY_SEND_TIME_STR);
        picUrl = cell.optStringParam(KEY_PICURL);
        url = cell.optStringParam(KEY_URL);
        serviceType = cell.optStringParam(KEY_SERVICE_TYPE);
        extendparam = cell.optStringParam(KEY_EXTEND_PARAM);
        ineffectTimeStr = cell.optStringParam(KEY_INEFFECT_TIME_STR);
        // The listener is set again on every bind. It only takes effect for the root view's own
        // id.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.system_msg_content || id == R.id.expandable_text || id == R.id.card_view_sys
                || id == R.id.card_view_pic || id == R.id.rl_item_second || id == R.id.system_msg_content_second) {
            //系统消息内容跳转
            clickEvent();
        }
    }

    protected void clickEvent() {
        // A true result means overseaSysMsgJump has already handled the message, so the plain URL
        // jump is skipped.
        if (UIKitUtils.overseaSysMsgJump(extendparam, serviceType, msgType, mContext, content)) {
            return;
        }
        String msgBeantoLinkUrl = url;
        // A message with no URL does nothing on click.
        if (!TextUtils.isEmpty(msgBeantoLinkUrl)) {
            UIKitUtils.toLocalPageOrWebPage(mContext, msgBeantoLinkUrl);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // ActivityMsg items offer no delete. For all other types, an event carrying the message
        // code asks some subscriber elsewhere to show the delete dialog.
        if (!TextUtils.equals(msgType, "ActivityMsg")) {
            MsgLongClickEvent event = new MsgLongClickEvent();
            event.setDialogType(DELETE_TYPE);
            event.setCode(code);
            EventBus.getDefault().post(event);
        }
        // true is returned for every message type, including ActivityMsg, so the long press is
        // always consumed.
        return true;
    }

    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }
}
