/*
 * List footer that switches between a spinner, a tip text with an up icon, and being hidden, while
 * keeping loading and all-loaded flags. It starts hidden; setLoading shows only the spinner,
 * setLoadCompleted clears both flags and shows the "loading" tip, setAllLoaded sets the finish
 * text but hides the whole footer, and reset clears the flags without changing any view.
 */
package com.seldebex.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.seldebex.message.R;

public class LoadFootView extends LinearLayout{

    private ViewGroup tipLayout;
    private ProgressBar progressBar;
    private ImageView iconUp;
    private TextView footTipsTextView;
    Context mContext;
    private boolean mIsLoading = false;
    private boolean mIsAllLoaded = false;

    public LoadFootView(Context context)
    {
        super(context);
        init(context);
    }
    public LoadFootView(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        init(context);
    }
    public LoadFootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        // Inflated into this view, so the children are found with this.findViewById.
        LayoutInflater.from(mContext).inflate(R.layout.footview_pb, this);
        progressBar = (ProgressBar) this.findViewById(R.id.foot_pb);
        tipLayout = (ViewGroup) this.findViewById(R.id.tip_layout);
        footTipsTextView = (TextView) this.findViewById(R.id.foot_tipsTextView);
        iconUp = (ImageView) this.findViewById(R.id.icon_up);
        // Stays hidden until one of the state methods makes it visible.
        setVisibility(GONE);
    }

    public void setLoading(){
        mIsLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        // The tip is hidden so only the spinner shows.
        tipLayout.setVisibility(GONE);
        this.setVisibility(VISIBLE);
    }

    public void setLoadCompleted(){
        mIsLoading = false;
        // Clearing the all-loaded flag here means a completed page does not leave the list marked
        // as fully loaded.
        mIsAllLoaded = false;
        progressBar.setVisibility(View.GONE);
        tipLayout.setVisibility(View.VISIBLE);
        footTipsTextView.setText(mContext.getResources().getString(R.string.loading));
        iconUp.setVisibility(View.GONE);
        this.setVisibility(VISIBLE);
    }

    public void setAllLoaded(){
        mIsAllLoaded = true;
        progressBar.setVisibility(View.GONE);
        tipLayout.setVisibility(View.VISIBLE);
        footTipsTextView.setText(mContext.getResources().getString(R.string.finish_load));
        iconUp.setVisibility(View.GONE);
        // The whole footer is hidden, so the finish text set above is not shown while it stays
        // gone.
        this.setVisibility(GONE);
    }

    public void reset()
    {
        // Only the flags are cleared; views and visibility stay as the last state method left
        // them.
        mIsLoading = false;
        mIsAllLoaded = false;
    }

}
