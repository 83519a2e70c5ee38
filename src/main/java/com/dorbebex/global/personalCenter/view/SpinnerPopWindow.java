/*
 * Shows a drop-down popup of a ListView backed by a SpinnerAdapter. The constructor inflates the
 * layout and sizes the popup to its content. It makes the popup focusable with a transparent
 * background, blocks list scrolling when needScrollList is false, and routes item clicks to this
 * class. Callers supply the adapter with setAdatper and the listener with setItemListener. A click
 * dismisses the popup and then reports the position.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorbebex.global.R;

public class SpinnerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context mContext;
    private ListView mListView;
    private SpinnerAdapter mAdapter;
    private SpinnerAdapter.SpinnerOnItemSelectListener mItemSelectListener;
    private boolean needScrollList;

    public SpinnerPopWindow(Context context, boolean needScrollList) {
        super(context);
        mContext = context;
        this.needScrollList = needScrollList;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_feedback_spinner_window_layout, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take input, and the background drawable set next lets a touch
        // outside it dismiss it.
        setFocusable(true);
        // Color 0 is fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);

        mListView = (ListView) view.findViewById(R.id.listview);
        if (!needScrollList) {
            // 禁止列表滑动
            mListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Consuming only ACTION_MOVE stops scrolling, while down and up events still
                    // pass through so item clicks keep working.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                    return false;
                }
            });
        }
        mListView.setOnItemClickListener(this);
    }

    public void setItemListener(SpinnerAdapter.SpinnerOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    public void setAdatper(SpinnerAdapter adapter) {
        // Can be called again to replace the list's contents; init must already have created
        // mListView, which the constructor ensures.
        mAdapter = adapter;
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed first; the position is reported only if a listener has been set.
        dismiss();
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemClick(position);
        }
    }
}
