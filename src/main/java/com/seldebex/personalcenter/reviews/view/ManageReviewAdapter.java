/*
 * Binds a list of the user's own reviews to list rows, one Comment per row. Each row shows product
 * name, order code, an image found by matching the comment's sku code to a product's sbom code,
 * the audit status, rating, time, body text that can fold to two lines, and replies that can fold
 * to the first reply. Fold state is kept per position in SparseBooleanArrays, so it survives view
 * recycling. A missing entry reads as folded. getView calls initHonorView, which runs
 * initCommonView before setOtherCommon. The body text is set unclamped first, then measured before
 * drawing. The image URL found during binding is cached for the edit button, which opens
 * WriteReviewActivity.
 */
package com.seldebex.personalcenter.reviews.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.hshopdata.bean.Reply;
import com.android.hshopdata.bean.review.ProductBaseInfo;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.ImageUtils;
import com.android.hshopdata.utils.image.PathUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.login.AccountManager;
import com.seldebex.login.NewLoginManager;
import com.seldebex.personalcenter.R;
import com.seldebex.personalcenter.reviews.activity.WriteReviewActivity;
import com.seldebex.personalcenter.reviews.entities.Comment;
import com.seldebex.product.view.RatingBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.image.ImageOptions;

/**
 * 文件描述：   管理用户评论适配器
 */

public class ManageReviewAdapter extends BaseAdapter {
    private static final String TAG = "ManageReviewAdapter";
    private Context context;
    private static final int FROM_MYACCOUNT = 0;
    private List<Comment> commentList;
    private List<ProductBaseInfo> productBaseInfoList;
    /**
     * Comment ID as a string mapped to the resolved product image path. initProductImage fills it
     * only when a product matches, and the edit click reads it, so a row with no match sends a
     * null "prdimages" extra.
     */
    private Map<String,String> photoUrlMap = new HashMap<String,String>();
    private SparseBooleanArray needShowMoreArray = new SparseBooleanArray(); // 是否超过两行
    /**
     * Body-text fold state keyed by list position. get(position, true) treats an unseen position
     * as folded, so every row starts at two lines. Because the key is the position, the state
     * follows the index if the list is reordered.
     */
    private SparseBooleanArray mCollapsedStatus = new SparseBooleanArray(); //是否被折叠
    /**
     * Reply fold state keyed by position, with the same default of folded (true) when no entry
     * exists.
     */
    private SparseBooleanArray replyCollapseStatus = new SparseBooleanArray(); //回复是否折叠
    /**
     * Shared image options: the same default drawable appears while loading and on failure, so an
     * empty slot never shows.
     */
    private ImageOptions imageOptions = new ImageOptions
            .Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.drawable.icon_honor_default)
            .setFailureDrawableId(R.drawable.icon_honor_default)
            .setAnimation(ImageUtils.getAnimation())
            .build();

    /**
     * Keeps the given list references as they are. getCount reads commentList.size(), so
     * commentList must not be null, and later changes to either list show only once the adapter is
     * refreshed.
     */
    public ManageReviewAdapter(Context context, List<Comment> commentList, List<ProductBaseInfo> productBaseInfoList) {
        this.context = context;
        this.commentList = commentList;
        this.productBaseInfoList = productBaseInfoList;
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null instead of throwing when the position is outside the list.
        if (BaseUtils.checkListPositionExistence(commentList, i)) {
            return commentList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the ID, so IDs do not stay with a comment if the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates once per new row and caches the child views in a holder stored as the tag.
        // Recycled rows reuse the holder, so every bind must reset every view it touches.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_manage_review, null);

            holder.prdPhotoIv = (ImageView) convertView.findViewById(R.id.prd_photo_iv);
            holder.reviewTimeTv = (TextView) convertView.findViewById(R.id.review_time_tv);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.review_rating_bar);
            holder.prdInfoTv = (TextView) convertView.findViewById(R.id.prd_info_tv);
            holder.reviewContentTv = (TextView) convertView.findViewById(R.id.review_content_tv);
            holder.showMoreLayout = (RelativeLayout) convertView.findViewById(R.id.show_more_layout);
            holder.showMoreIv = (ImageView) convertView.findViewById(R.id.show_more_icon);
            holder.showMoreTv = (TextView) convertView.findViewById(R.id.show_more_tv);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
            holder.showMoreReplyLayout = (RelativeLayout) convertView.findViewById(R.id.show_more_reply_layout);
            holder.showMoreReplyIv = (ImageView) convertView.findViewById(R.id.show_more_reply_icon);
            holder.showMoreReplyTv = (TextView) convertView.findViewById(R.id.show_more_reply_tv);
            holder.approveStatusIv = (ImageView) convertView.findViewById(R.id.approve_status_iv);
            holder.approveStatusTv = (TextView) convertView.findViewById(R.id.approve_status_tv);
            holder.allReplyLayout = (LinearLayout) convertView.findViewById(R.id.all_reply_layout);
            holder.modifyReviewIv = (ImageView)convertView.findViewById(R.id.modify_review_iv); //修改评论
            holder.order_code_tv = (TextView)convertView.findViewById(R.id.order_code_tv);
            holder.order_code = (TextView)convertView.findViewById(R.id.order_code);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All binding happens here, with the holder possibly still showing a previous row's data.
        initHonorView(holder, position);

        return convertView;
    }

    /**
     * Same binding steps as initHonorView, using a different set of colours for the three audit
     * states.
     */
    private void inithihonorView(final ViewHolder holder, final int position) {
        // Skips out-of-range or null entries. In that case nothing is rebound, and a recycled row
        // keeps whatever it showed before.
        if(position >= 0 && position < commentList.size() && commentList.get((position)) != null){

            initCommonView(holder, position);

            // 审批状态，已批准、未批准、审核中
            if(commentList.get(position).getAuditStatus() == 1){
                holder.approveStatusTv.setText(context.getResources().getString(R.string.personal_center_manage_review_approved));
                holder.approveStatusTv.setTextColor(context.getResources().getColor(R.color.hihonor_green));
                holder.approveStatusIv.setImageResource(R.drawable.review_approved);
            }else if(commentList.get(position).getAuditStatus() == 2){
                holder.approveStatusTv.setText(context.getResources().getString(R.string.personal_center_manage_review_not_approved));
                holder.approveStatusTv.setTextColor(context.getResources().getColor(R.color.hihonor_red));
                holder.approveStatusIv.setImageResource(R.drawable.review_not_approved);
            }else{
                holder.approveStatusTv.setText(context.getResources().getString(R.string.product_detail_evaluation_in_moderation));
                holder.approveStatusTv.setTextColor(context.getResources().getColor(R.color.hihonor_yellow));
                holder.approveStatusIv.setImageResource(R.drawable.in_moderation);
            }

            setOtherCommon(holder, position);

        }
    }

    /**
     * 初始化共同view
     * @param holder
     * @param position
     */
    private void initCommonView(final ViewHolder holder, final int position) {
        final Comment comment = commentList.get(position);

        // The product name and the order-code pair show only when the sku name is non-empty. The
        // order code additionally requires type 0; any other type hides both order-code views.
        if(!TextUtils.isEmpty(comment.getSkuName())){
            String name = comment.getSkuName();
            holder.prdInfoTv.setText(""+ name);
            holder.prdInfoTv.setVisibility(View.VISIBLE);
            if(comment.getType() == 0){
                holder.order_code_tv.setText(comment.getOrderCode());
                holder.order_code_tv.setVisibility(View.VISIBLE);
                holder.order_code.setVisibility(View.VISIBLE);
            }else{
                holder.order_code_tv.setVisibility(View.GONE);
                holder.order_code.setVisibility(View.GONE);
            }
        }else{
            holder.prdInfoTv.setVisibility(View.GONE);
            holder.order_code_tv.setVisibility(View.GONE);
            holder.order_code.setVisibility(View.GONE);
        }

        // 购买的产品图片
        initProductImage(holder, position);

        // 修改评论
        if(comment.getAuditStatus() != 1){ // 未审核通过
            // The edit icon shows for every audit status except 1, for example 0, 2 or any unknown
            // value.
            holder.modifyReviewIv.setVisibility(View.VISIBLE);
        }else{
            holder.modifyReviewIv.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so the closure captures this row's comment, not the
        // comment the recycled view showed before.
        holder.modifyReviewIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps that come within 800 ms of the previous one, so a double tap does
                // not open two editors.
                if (UIUtils.isFastClick(800))
                    return;

                if (view.getId() == R.id.modify_review_iv) {
                    // With no connection, shows a toast and stops before any intent is built.
                    if (!BaseUtils.isConnectionAvailable(context)) {
                        ToastUtils.getInstance().showImageToastSingle(context,
                                context.getResources().getString(R.string.net_error_toast), null,0);
                        return;
                    }
                    Intent intent = new Intent();
                    // The "commentType" extra is added only for type 1. For other types the extra
                    // is absent.
                    if (comment.getType() == 1) {
                        intent.putExtra("commentType", "1");
                    }
                    intent.putExtra("isModifying", true);
                    intent.putExtra("commentId", String.valueOf(comment.getCommentId()));
                    // Reads the path cached by initProductImage for this comment ID; null if no
                    // product matched.
                    intent.putExtra("prdimages", photoUrlMap.get(String.valueOf(comment.getCommentId())));
                    intent.putExtra("from", FROM_MYACCOUNT);
                    intent.putExtra("skuName",comment.getSkuName());
                    intent.setClass(context, WriteReviewActivity.class);
                    context.startActivity(intent);
                    // The editor is started first. If the user is not logged in, the login flow is
                    // then launched on top of it.
                    if (!AccountManager.Companion.getINSTANCE().isLogin()) {
                        NewLoginManager.Companion.getINSTANCE().startLogin(context, "", true);
                    }
                }
            }
        });

        // 评论时间
        holder.reviewTimeTv.setText(CommonUtils.getFormatDateStr(comment.getCreationTime(),"yyyy-MM-dd HH:mm:ss"));
        // 评分
        holder.ratingBar.setStar(comment.getScore());
        // 评论内容
        holder.reviewContentTv.setMaxLines(Integer.MAX_VALUE);
        // The line limit is reset to unlimited before the text is set. This lets the pre-draw
        // listener in setOtherCommon count the full number of lines; left at 2 from an earlier
        // bind, the count could never exceed 2.
        holder.reviewContentTv.setText(comment.getContent());

        // 回复
        holder.replyLayout.removeAllViews();
        // Clears replies from a recycled row before new ones are added.
        holder.replyLayout.setVisibility(View.GONE);
        if(!BaseUtils.isListEmpty(comment.getReplies())) {
            // The reply toggle appears only with two or more replies; one reply is shown with no
            // toggle.
            if(comment.getReplies().size() <= 1){
                holder.showMoreReplyLayout.setVisibility(View.GONE);
            }else{
                holder.showMoreReplyLayout.setVisibility(View.VISIBLE);
            }
            // Each reply is inflated and appended in list order, and the fold rule is reapplied
            // after each append. Example: 3 replies while folded leaves child 0 visible and
            // children 1 and 2 GONE.
            for (int i = 0; i < comment.getReplies().size(); i++) {
                initReplyLayout(holder.replyLayout, comment.getReplies().get(i));
                setReplyLayoutCollapse(holder.replyLayout, position);
            }
            holder.allReplyLayout.setVisibility(View.VISIBLE);
            holder.replyLayout.setVisibility(View.VISIBLE);
        }else{
            holder.allReplyLayout.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置共同view
     * @param holder
     * @param position
     */
    private void setOtherCommon(final ViewHolder holder, final int position) {
        // 显示更多的评论
        if (mCollapsedStatus.get(position, true)) { // 没有展开
            // Sets the toggle's icon and label from the stored state, so a rebound row matches the
            // state the user left it in.
            holder.showMoreIv.setImageResource(R.drawable.pdp_review_plus);
            holder.showMoreTv.setText(context.getResources().getText(R.string.word_show_more));
        } else {
            holder.showMoreIv.setImageResource(R.drawable.pdp_review_minus);
            holder.showMoreTv.setText(context.getResources().getText(R.string.show_less));
        }

        // 展开或是折叠评论文本 显示更多或是收起
        holder.showMoreLayout.setOnClickListener(new View.OnClickListener() {
            // Flips the stored state and applies the new line limit at once. Folded goes to
            // unlimited lines with "show less"; expanded goes to 2 lines with "show more".
            @Override
            public void onClick(View view) {
                // 当前折叠则展开，否则折叠
                if (mCollapsedStatus.get(position, true)) {
                    mCollapsedStatus.put(position, false);
                    holder.reviewContentTv.setMaxLines(Integer.MAX_VALUE);
                    holder.showMoreIv.setImageResource(R.drawable.pdp_review_minus);
                    holder.showMoreTv.setText(context.getResources().getText(R.string.show_less));
                } else {
                    mCollapsedStatus.put(position, true);
                    holder.reviewContentTv.setMaxLines(2);
                    holder.showMoreIv.setImageResource(R.drawable.pdp_review_plus);
                    holder.showMoreTv.setText(context.getResources().getText(R.string.word_show_more));
                }
            }
        });

        // Runs once before the next draw, after layout, when getLineCount reflects the full text.
        // Text of two lines or fewer hides the toggle. Longer text shows the toggle and clamps to
        // 2 lines, then restores unlimited lines if this position was expanded. Example: a 5-line
        // body on an unseen position reads as folded and ends at 2 lines with the toggle visible.
        holder.reviewContentTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //判断是否超过两行，超过了则显示展开/折叠按钮
                if (holder.reviewContentTv.getLineCount() <= 2) {
                    needShowMoreArray.put(position, false);
                    holder.showMoreLayout.setVisibility(View.GONE);
                } else {
                    holder.showMoreLayout.setVisibility(View.VISIBLE);

                    holder.reviewContentTv.setMaxLines(2);
                    if (!mCollapsedStatus.get(position, true)) {
                        holder.reviewContentTv.setMaxLines(Integer.MAX_VALUE);
                    }
                }
                // Removal makes the check run once per bind. If it ran again after clamping,
                // getLineCount would return 2 and the toggle would be hidden.
                holder.reviewContentTv.getViewTreeObserver().removeOnPreDrawListener(this);

                // Returning false cancels this draw pass, so the row is laid out and drawn again
                // with the new line limit, avoiding a frame of unclamped text.
                return false;
            }
        });

        // 显示隐藏回复
        holder.showMoreReplyLayout.setOnClickListener(new View.OnClickListener() {
            // Flips the reply state, updates the toggle, then reapplies visibility to the replies
            // already in the layout without rebuilding them.
            @Override
            public void onClick(View view) {
                // 当前折叠则展开，否则折叠
                if (replyCollapseStatus.get(position, true)) {
                    replyCollapseStatus.put(position, false);
                    holder.showMoreReplyIv.setImageResource(R.drawable.pdp_review_minus);
                    holder.showMoreReplyTv.setText(context.getResources().getText(R.string.show_less));
                } else {
                    replyCollapseStatus.put(position, true);
                    holder.showMoreReplyIv.setImageResource(R.drawable.pdp_review_plus);
                    holder.showMoreReplyTv.setText(context.getResources().getText(R.string.word_show_more));
                }
                setReplyLayoutCollapse(holder.replyLayout, position);
            }
        });

        // Sets the reply toggle to match the stored state for this position on every bind.
        if (replyCollapseStatus.get(position, true)) {
            holder.showMoreReplyIv.setImageResource(R.drawable.pdp_review_plus);
            holder.showMoreReplyTv.setText(context.getResources().getText(R.string.word_show_more));
        } else {
            holder.showMoreReplyIv.setImageResource(R.drawable.pdp_review_minus);
            holder.showMoreReplyTv.setText(context.getResources().getText(R.string.show_less));
        }
    }

    /**
     * Binds a row: common fields first, then the audit label, colour and icon, then the toggles
     * that depend on the text set earlier.
     */
    private void initHonorView(final ViewHolder holder, final int position) {
        if(position >= 0 && position < commentList.size() && commentList.get((position)) != null){

            initCommonView(holder, position);

            // 审批状态，已批准、未批准、审核中
            if(commentList.get(position).getAuditStatus() == 1){
                holder.approveStatusTv.setText(context.getResources().getString(R.string.personal_center_manage_review_approved));
                holder.approveStatusTv.setTextColor(context.getResources().getColor(R.color.prd_buy_pop_inventory));
                holder.approveStatusIv.setImageResource(R.drawable.review_approved);
            }else if(commentList.get(position).getAuditStatus() == 2){
                holder.approveStatusTv.setText(context.getResources().getString(R.string.personal_center_manage_review_not_approved));
                holder.approveStatusTv.setTextColor(context.getResources().getColor(R.color.common_F92046));
                holder.approveStatusIv.setImageResource(R.drawable.review_not_approved);
            }else{
                holder.approveStatusTv.setText(context.getResources().getString(R.string.product_detail_evaluation_in_moderation));
                holder.approveStatusTv.setTextColor(context.getResources().getColor(R.color.evaluation_in_moderation));
                holder.approveStatusIv.setImageResource(R.drawable.in_moderation);
            }

            setOtherCommon(holder, position);

        }
    }

    /**
     * 初始化产品图片
     * @param holder
     * @param position
     */
    private void initProductImage(ViewHolder holder, int position){
        // The first product whose sbom code equals the comment's sku code wins. If none matches,
        // the default picture is shown and no map entry is written.
        holder.prdPhotoIv.setImageResource(R.drawable.icon_honor_default);
        // The default picture set above stays when the product list is empty or nothing matches,
        // so a recycled row never keeps the previous product's image.
        if (!BaseUtils.isListEmpty(productBaseInfoList)) {
            for (int i = 0; i < productBaseInfoList.size(); i++) {
                if (TextUtils.equals(productBaseInfoList.get(i).getSbomCode(), commentList.get(position).getSkuCode())) {
                    // Caches the path under this comment's ID for the edit button, which has no
                    // access to the product list.
                    photoUrlMap.put(String.valueOf(commentList.get(position).getCommentId()),
                            PathUtils.getImageRealPath(productBaseInfoList.get(i).getPhotoPath(),
                                    productBaseInfoList.get(i).getPhotoName()));
                    ImageUtils.bindImage(holder.prdPhotoIv,
                            PathUtils.getImageRealPath(productBaseInfoList.get(i).getPhotoPath(),
                                    productBaseInfoList.get(i).getPhotoName()),
                            imageOptions);
                    break;
                }
            }
        }
    }

    /**
     * 初始化回复内容布局
     * @param layout
     * @param reply
     */
    private void initReplyLayout(LinearLayout layout, Reply reply) {
        // Builds one reply row. No parent is given, and the layout adds it as a new child each
        // time this is called.
        View replyView = LayoutInflater.from(context).inflate(R.layout.layout_reply_review, null);
        ((TextView)replyView.findViewById(R.id.replier_name_tv)).setText(reply.getReplyerName());

        // 回复内容
        ((TextView)replyView.findViewById(R.id.reply_content_tv)).setText(reply.getReplyContent());
        // 回复时间
        ((TextView)replyView.findViewById(R.id.reply_time_tv)).setText(CommonUtils.getFormatDateStr(reply.getReplyTime() + "+0800","yyyy-MM-dd HH:mm:ss"));
        // Appended in reply order, so the first reply in the list is the one that stays visible
        // when folded.
        layout.addView(replyView);
    }

    /**
     * 折叠或展开回复内容
     * @param layout
     * @param position
     */
    private void setReplyLayoutCollapse(LinearLayout layout, int position){
        // 要折叠，则显示第一个回复
        if(replyCollapseStatus.get(position, true)){
            // Folded: only child index 0 stays visible. Every later reply is set to GONE and takes
            // no space.
            for (int i = 0; i < layout.getChildCount(); i++) {
                if(i == 0){
                    layout.getChildAt(i).setVisibility(View.VISIBLE);
                }else{
                    layout.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }else{ // 展开
            // Expanded: every reply child is made visible.
            for (int i = 0; i < layout.getChildCount(); i++) {
                layout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Caches one row's views, stored as the row view's tag.
     */
    private static class ViewHolder {
        // 产品图片
        private ImageView prdPhotoIv;
        // 评论时间
        private TextView reviewTimeTv;
        // 评分
        private RatingBar ratingBar;
        // 订单号信息
        private TextView order_code_tv;
        /**
         * Shown and hidden together with order_code_tv but never given text here.
         */
        private TextView order_code;
        // 产品信息 名称
        private TextView prdInfoTv;
        // 评论内容
        private TextView reviewContentTv;
        // 是够显示更多 layout
        private RelativeLayout showMoreLayout;
        // 显示 2 行 更多评论
        private ImageView showMoreIv;
        // 显示 2 行 更多评论
        private TextView showMoreTv;

        // 是否显示更多回复的布局
        private RelativeLayout showMoreReplyLayout;
        // 显示 多条回复或隐藏回复
        private ImageView showMoreReplyIv;
        // 显示 多条回复或隐藏回复
        private TextView showMoreReplyTv;

        // 回复布局
        private LinearLayout replyLayout;

        // 全部回复布局
        private LinearLayout allReplyLayout;
        // 批准状态
        private ImageView approveStatusIv;
        // 批准状态
        private TextView approveStatusTv;
        // 修改评论
        private ImageView modifyReviewIv;
    }

}
