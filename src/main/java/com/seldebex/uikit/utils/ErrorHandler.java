/*
 * Controls an error overlay. Showing it picks the server-error or the network-error alert by
 * checking the current connection, and a tap anywhere on the overlay goes to the caller's
 * listener.
 */
package com.seldebex.uikit.utils;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.uikit.R;

public class ErrorHandler {

    private Context mContext;
    private View exceptionLayout;
    private View.OnClickListener onClickListener;
    private TextView mRefresh;
    private RelativeLayout mServerErrorAlert,mNetworkErrorAlert;

    /**
     * The view must contain the refresh, honor_channel_server_error and
     * honor_channel_network_error ids. A missing id leaves its field null, and showView then
     * fails. The listener is set on the whole layout, not on the refresh text.
     */
    public ErrorHandler(Context context, View view,  View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.mContext = context;
        this.exceptionLayout = view;
        mRefresh = (TextView) view.findViewById(R.id.refresh);
        mServerErrorAlert = (RelativeLayout) view.findViewById(R.id.honor_channel_server_error);
        mNetworkErrorAlert = (RelativeLayout) view.findViewById(R.id.honor_channel_network_error);
        this.exceptionLayout.setOnClickListener(onClickListener);
    }

    public void showView(){
        exceptionLayout.setVisibility(View.VISIBLE);
        mRefresh.setVisibility(View.VISIBLE);
        //Judgment network
        if(BaseUtils.isConnectionAvailable(mContext)){
            mServerErrorAlert.setVisibility(View.VISIBLE);
            mNetworkErrorAlert.setVisibility(View.GONE);
        }else{
            mNetworkErrorAlert.setVisibility(View.VISIBLE);
            mServerErrorAlert.setVisibility(View.GONE);
        }
    }
    /**
     * Only the outer layout is hidden, and both alerts keep their visibility. The next showView
     * resets both alerts to match the connection state.
     */
    public void hideView(){
        if(exceptionLayout != null){
            exceptionLayout.setVisibility(View.GONE);
        }
    }
}
