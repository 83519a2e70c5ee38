/*
 * A list footer that shows a progress bar, a "pull up for more" tip or a finish tip, or hides
 * itself, depending on a Status. resetState stores the status, and refreshView applies the
 * matching visibilities. LOADING_MORE posts a delayed message to a main-looper Handler, which
 * after 200 ms switches the footer to LOADING. LOADING_FINISH cancels that pending switch.
 * LOADING_END removes both pending message codes, so no delayed switch can reopen a closed footer.
 * isLoading is true for LOADING and LOADING_MORE.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorbebex.global.R;

public class LoadFootView extends LinearLayout {

    /**
     * The delay in milliseconds before a posted status message is handled.
     */
    private static final int DEFAULT_DELAY_TIME = 200;
    Context mContext;
    private ProgressBar footerPB;
    private View tipLayout;
    private TextView footTipsTextView;
    private ImageView iconUp;
    private Status status;
    private LinearLayout footLayout;
    /**
     * Messages are keyed by Status.getIndex(). Only the LOADING_MORE code causes a change, and any
     * other code, including the one posted for LOADING_FINISH, does nothing here.
     */
    private Handler msgHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            if (msg.what == Status.LOADING_MORE.getIndex()) {
                resetState(Status.LOADING);
            }
        }
    };


    public LoadFootView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LoadFootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public LoadFootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    private void initView() {
        // Inflating with this view as root attaches the layout to it, so v and this find the same
        // children.
        View v = inflate(getContext(), R.layout.footview_pb, this);
        footLayout=findViewById(R.id.foot_layout);
        footerPB = (ProgressBar) v.findViewById(R.id.foot_pb);

        tipLayout = v.findViewById(R.id.tip_layout);
        footTipsTextView = v.findViewById(R.id.foot_tipsTextView);
        iconUp = v.findViewById(R.id.icon_up);

    }

    /**
     * 设置footview的状态
     *
     * @param status
     */
    public void resetState(Status status) {
        // Pending delayed messages are cleared before the status changes, so a queued LOADING_MORE
        // cannot reopen the footer after it ends.
        if (status == Status.LOADING_END) {
            msgHandler.removeMessages(Status.LOADING_MORE.getIndex());
            msgHandler.removeMessages(Status.LOADING_FINISH.getIndex());
        }
        this.status = status;
        refreshView();
    }

    /**
     * Both the inner layout and this view get the same visibility.
     */
    public void setFootViewVisibility(int type){
        footLayout.setVisibility(type);
        setVisibility(type);
    }

    public boolean isLoading() {
        return status == Status.LOADING || status == Status.LOADING_MORE;
    }

    /**
     * Only the field is set. The views keep their current look until the next resetState.
     */
    public void initState() {
        status = Status.LOADING_END;
    }

    /**
     * 刷新布局
     */
    private void refreshView() {
        // The status must be non-null before this runs, because switching on a null enum throws
        // NullPointerException.
        switch (status) {
            case LOADING:
                setFootViewVisibility(View.VISIBLE);
                footerPB.setVisibility(View.VISIBLE);
                tipLayout.setVisibility(View.GONE);
                break;
            case LOADING_MORE:
                setFootViewVisibility(View.VISIBLE);
                footerPB.setVisibility(View.GONE);
                footTipsTextView.setText(mContext.getResources().getString(R.string.pull_up_more));
                iconUp.setVisibility(View.VISIBLE);
                tipLayout.setVisibility(View.VISIBLE);
                msgHandler.sendEmptyMessageDelayed(Status.LOADING_MORE.getIndex(), DEFAULT_DELAY_TIME);
                break;
            case LOADING_FINISH:
                setFootViewVisibility(View.GONE);
                footerPB.setVisibility(View.GONE);
                iconUp.setVisibility(View.GONE);
                footTipsTextView.setText(mContext.getResources().getString(R.string.finish_load));
                tipLayout.setVisibility(View.VISIBLE);
                // Cancels a pending LOADING_MORE switch, so a finished footer does not flip to
                // LOADING 200 ms later.
                msgHandler.removeMessages(Status.LOADING_MORE.getIndex());
                msgHandler.sendEmptyMessageDelayed(Status.LOADING_FINISH.getIndex(), DEFAULT_DELAY_TIME);
                break;
            case LOADING_END:
                setFootViewVisibility(View.GONE);
                break;
        }
    }

    /**
     * 声明四种状态
     */
    public enum Status {
        /**
         * These index values serve as the Handler's msg.what codes.
         */
        LOADING(1), LOADING_MORE(2), LOADING_FINISH(3), LOADING_END(4);
        private final int index;

        private Status(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

}
