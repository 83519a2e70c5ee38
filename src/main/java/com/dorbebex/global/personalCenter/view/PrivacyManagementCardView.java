/*
 * Tangram card view that inflates the privacy management row and, on tap, routes to
 * "/page/privacymanagementactivity", the path declared on PrivacyManagementActivity. Its lifecycle
 * callbacks are empty, so the bound cell's data never changes what it shows.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.global.R;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.model.VMPostcard;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class PrivacyManagementCardView extends FrameLayout implements ITangramViewLifeCycle {
    private static final String TAG = "PrivacyManagementCardView";
    private static final String KEY_PAGE_INFO = "pageInfo";

    private Context mContext;
    private LinearLayout re_root;

    public PrivacyManagementCardView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PrivacyManagementCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PrivacyManagementCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors run this; inflate attaches the layout to this FrameLayout, so re_root
     * can be found right after.
     */
    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.privacy_management_view, this);
        re_root = findViewById(R.id.re_root);
        re_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path must match the @Route on PrivacyManagementActivity, or navigation finds
                // no target.
                VMPostcard postcard = new VMPostcard("/page/privacymanagementactivity");
                VMRouter.navigation(mContext, postcard);
            }
        });
    }

    @Override
    public void cellInited(BaseCell baseCell) {

    }

    @Override
    public void postBindView(BaseCell baseCell) {

    }

    @Override
    public void postUnBindView(BaseCell baseCell) {

    }
}
