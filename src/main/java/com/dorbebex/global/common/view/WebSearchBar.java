/*
 * A title bar that inflates its bar layout into itself and exposes the title text and the back,
 * update and close image views as public fields, so callers can set text and listeners on them.
 * Every constructor calls init, so all four fields are set once construction ends.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.hshopdata.view.CustomFontTextView;
import com.dorbebex.global.R;

public class WebSearchBar extends RelativeLayout {
    protected Context mContext;
    public CustomFontTextView webtitle;
    public ImageView backbtn, updatebtn, closebtn;

    public WebSearchBar(Context context) {
        super(context);
        init(context);
    }

    public WebSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        // Inflating with this view as root attaches the children, which is why the findViewById
        // calls that follow can find them.
        inflate(context, R.layout.honor_club_bar, this);
        mContext = context;
        webtitle = (CustomFontTextView) findViewById(R.id.webtitle);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        updatebtn = (ImageView) findViewById(R.id.updatebtn);
        closebtn = (ImageView) findViewById(R.id.closebtn);
    }
}
