/*
 * Shows the comment-reward lottery popup over an Activity and switches its content between three
 * states: drawing not possible, draws available, and draws used up. The constructor inflates the
 * layout, wires the buttons through ViewHolder and creates the PopupWindow. showPopWindows then
 * fades the Activity and displays the popup centred on the parent view. The draw button sends a
 * queryForReward request and disables itself, and the result comes back as a ResCommentReward
 * event. enablePlayDrawBtn re-enables the button and closes the loading dialog.
 */
package com.seldebex.personalcenter.commentReward.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.view.CustomFontTextView;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.component.ActivityPathTable;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.seldebex.personalcenter.R;
import com.seldebex.personalcenter.commentReward.manager.QueryCommentRewardManager;
import com.seldebex.personalcenter.reviews.activity.ReviewsActivity;

public class DrawPopWindows {
    Activity mActivity;
    private final String mOrderNum;
    private PopupWindow mPopupWindowDraw;
    private View mParentView;
    private ViewHolder mViewHolder;

    /**
     * The popup, view holder and anchor are only created while the Activity is alive; otherwise
     * they stay null and isPopWindowsShowing reports false.
     */
    public DrawPopWindows(Activity activity, View parentView, String orderNum) {
        this.mOrderNum = orderNum;
        this.mActivity = activity;
        if (mActivity != null && !mActivity.isFinishing()) {
            View popupView = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_draw, null);
            mViewHolder = new ViewHolder(popupView);
            mViewHolder.initViewListener();

            // The final true asks for a focusable window, but setFocusable(false) below overrides
            // it. setOutsideTouchable(false) keeps touches outside the popup from closing it.
            mPopupWindowDraw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindowDraw.setOutsideTouchable(false);
            mPopupWindowDraw.setFocusable(false);
            mPopupWindowDraw.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.transparent_bg));
            mParentView = parentView;
        }
    }

    public boolean isPopWindowsShowing() {
        return mPopupWindowDraw != null && mPopupWindowDraw.isShowing();
    }

    public void dismissPopWindows() {
        if (mPopupWindowDraw != null) {
            // Clears the dim flag that showPopWindows added; the dismiss listener only restores
            // alpha.
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mPopupWindowDraw.dismiss();
        }
        ProgressDialogUtil.dismissProgress();
    }

    public void showPopWindows() {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        // Alpha 0.3 fades the Activity window to 30 percent opacity while the popup is shown.
        params.alpha = 0.3f;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(params);
        // Restores alpha to 1 however the popup is closed.
        mPopupWindowDraw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                params.alpha = 1f;
                mActivity.getWindow().setAttributes(params);
            }
        });
        // Centred over mParentView with no offset. This method does not check for null, so the
        // constructor must have built the popup.
        mPopupWindowDraw.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
    }

    /**
     * State for when drawing is not possible. The message, play row and run-out row are all
     * hidden, leaving the smile face and a thank-you text saying the review was sent.
     */
    public void showDrawUnableStatus() {
        if (mViewHolder != null) {
            mViewHolder.draw_message.setVisibility(View.GONE);
            mViewHolder.draw_enable.setVisibility(View.GONE);
            mViewHolder.draw_run_out.setVisibility(View.GONE);
            mViewHolder.content_img.setImageResource(R.drawable.draw_smile_face);
            mViewHolder.tip_0.setText(mActivity.getString(R.string.draw_tip_0_thanks));
            mViewHolder.tip_1.setText(mActivity.getString(R.string.draw_tip_1_review_sended));
        }
    }

    /**
     * State for when draws remain: the play row is shown and the run-out row is hidden. res is the
     * image, thanks is a string resource id, reward is the text under it, and type picks the tip
     * colour.
     */
    public void showDrawableStatus(int res, int thanks, String reward, int qty, int type) {
        if (mViewHolder != null) {
            mViewHolder.draw_message.setVisibility(View.VISIBLE);
            mViewHolder.draw_enable.setVisibility(View.VISIBLE);
            mViewHolder.draw_run_out.setVisibility(View.GONE);
            resetTip_0Color(type);
            mViewHolder.content_img.setImageResource(res);
            mViewHolder.tip_0.setText(mActivity.getString(thanks));
            mViewHolder.tip_1.setText(reward);
            // qty both chooses the plural form and fills its placeholder, so qty 3 selects the
            // form for 3 and inserts 3. Html.fromHtml then renders any markup in that string.
            mViewHolder.draw_message.setText(Html.fromHtml(mActivity.getResources().getQuantityString(R.plurals.draw_play_limit, qty, qty)));
        }
    }

    /**
     * State for when no draws are left. It uses the same image and texts as showDrawableStatus,
     * but the run-out row replaces the play row and the message is a fixed string with no count.
     */
    public void showDrawRunOutStatus(int res, int thanks, String reward, int type) {
        mViewHolder.draw_message.setVisibility(View.VISIBLE);
        mViewHolder.draw_enable.setVisibility(View.GONE);
        mViewHolder.draw_run_out.setVisibility(View.VISIBLE);
        mViewHolder.content_img.setImageResource(res);
        resetTip_0Color(type);
        mViewHolder.tip_0.setText(mActivity.getString(thanks));
        mViewHolder.tip_1.setText(reward);
        mViewHolder.draw_message.setText(mActivity.getString(R.string.draw_message_run_out));
    }

    protected void resetTip_0Color(int type) {
        //未中奖
        if (type != 1) {
            mViewHolder.tip_0.setTextColor(mActivity.getResources().getColor(R.color.font_color_1D));
        } else {
            mViewHolder.tip_0.setTextColor(mActivity.getResources().getColor(R.color.payment_success_text));
        }
    }

    //重新启用抽奖按钮，稍后关闭加载框
    public void enablePlayDrawBtn() {
        if (mViewHolder != null) {
            mViewHolder.draw_play_draw.setEnabled(true);
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread. The 800 ms delay keeps the loading dialog up briefly
        // after the button is re-enabled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.dismissProgress();
            }
        }, 800L);
    }

    /**
     * Holds the popup's child views; every field stays null when the inflated view is null.
     */
    private class ViewHolder {
        public ImageView ignore_icon;
        public ImageView content_img;
        public CustomFontTextView tip_0;
        public TextView tip_1;
        public TextView draw_message;
        public LinearLayout draw_enable;
        public Button draw_play_draw;
        public LinearLayout draw_run_out;
        public Button draw_btn_order;
        public Button draw_btn_review;

        public ViewHolder(View parent) {
            if (parent != null) {
                ignore_icon = (ImageView) parent.findViewById(R.id.ignore_icon);
                content_img = (ImageView) parent.findViewById(R.id.content_img);
                tip_0 = (CustomFontTextView) parent.findViewById(R.id.tip_0);
                tip_1 = (TextView) parent.findViewById(R.id.tip_1);
                draw_message = (TextView) parent.findViewById(R.id.draw_message);
                draw_enable = (LinearLayout) parent.findViewById(R.id.draw_enable);
                draw_play_draw = (Button) parent.findViewById(R.id.draw_play_draw);
                draw_run_out = (LinearLayout) parent.findViewById(R.id.draw_run_out);
                draw_btn_order = (Button) parent.findViewById(R.id.draw_btn_order);
                draw_btn_review = (Button) parent.findViewById(R.id.draw_btn_review);
            }
        }

        public void initViewListener() {
            // If any clickable view is missing, no listener is attached at all.
            if (ignore_icon == null || draw_play_draw == null || draw_btn_order == null
                    || draw_btn_review == null) {
                return;
            }

            //弹框关闭
            ignore_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindowDraw != null) {
                        // Besides closing the popup, the close icon also finishes the host
                        // Activity.
                        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        mPopupWindowDraw.dismiss();
                        if (!mActivity.isFinishing()) {
                            mActivity.finish();
                        }
                    }
                }
            });

            //查询抽奖结果
            draw_play_draw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network connection, only a toast is shown; no request is sent and
                    // the button stays enabled.
                    if (!BaseUtils.isConnectionAvailable(mActivity)) {
                        ToastUtils.getInstance().showImageToast(mActivity,
                                mActivity.getResources().getString(R.string.net_error_toast),
                                null,
                                0);
                        return;
                    }
                    ProgressDialogUtil.showProgress(mActivity, R.string.loading);
                    QueryCommentRewardManager queryCommentRewardMgr = new QueryCommentRewardManager(mActivity);
                    queryCommentRewardMgr.queryForReward(mOrderNum);
                    // Disabling the button stops repeated draw requests while one is pending;
                    // enablePlayDrawBtn turns it back on.
                    draw_play_draw.setEnabled(false);
                }
            });

            //跳转全部订单
            draw_btn_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VMPostcard orderCardPost = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
                    orderCardPost.mBundle.putString("mark", "all_order");
                    VMRouter.navigation(mActivity, orderCardPost);
                    // Both navigation buttons finish the host Activity after starting the next
                    // screen.
                    mActivity.finish();
                }
            });

            //跳转写评论
            draw_btn_review.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent Intent = new Intent(mActivity, ReviewsActivity.class);
                    mActivity.startActivity(Intent);
                    mActivity.finish();
                }
            });
        }
    }
}
