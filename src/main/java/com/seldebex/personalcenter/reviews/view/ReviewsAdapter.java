/*
 * Binds purchased products to rows showing image, name and a formatted purchase date, for either
 * reviews still to write or reviews already written. The type passed in chooses the button: type 0
 * gets "write review" and a click handler that opens WriteReviewActivity with the order and sku
 * details, while any other value only sets a "manage reviews" label. The separator under a row is
 * hidden for the last row. setCommentProducts swaps in a new list and does not refresh the view,
 * so the caller must notify the adapter.
 */
package com.seldebex.personalcenter.reviews.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.hshopdata.bean.review.CommentProduct;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.ImageUtils;
import com.android.hshopdata.utils.image.PathUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.seldebex.login.AccountManager;
import com.seldebex.login.NewLoginManager;
import com.seldebex.personalcenter.R;
import com.seldebex.personalcenter.reviews.activity.WriteReviewActivity;

import java.util.List;
import java.util.Locale;

import org.xutils.image.ImageOptions;

/**
 * 文件描述：   我的评论—待评论或管理评论列表
 */

public class ReviewsAdapter extends BaseAdapter {
    private static final int FROM_MYACCOUNT = 0;
    /**
     * 0 means products still waiting for a review. Any other value means reviews already written.
     */
    private int type = 0;
    private Context mContext;
    private List<CommentProduct> commentProducts;
    private ImageOptions imageOptions = new ImageOptions
            .Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setLoadingDrawableId(R.drawable.icon_honor_default)
            .setFailureDrawableId(R.drawable.icon_honor_default)
            .setAnimation(ImageUtils.getAnimation())
            .build();

    public ReviewsAdapter(Context mContext, List<CommentProduct> commentProducts, int type) {
        this.mContext = mContext;
        // The reference is kept as given; getCount calls size() on it, so it must not be null.
        this.commentProducts = commentProducts;
        this.type = type;
    }

    @Override
    public int getCount() {
        return commentProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates once and caches child views in the tag. Recycled rows rebind each field below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.reviews_list_item, null);
            viewHolder.reviews_item_img = (ImageView) convertView.findViewById(R.id.reviews_item_img);
            viewHolder.reviews_item_name = (TextView) convertView.findViewById(R.id.reviews_item_name);
            viewHolder.reviews_item_date = (TextView) convertView.findViewById(R.id.reviews_item_date);
            viewHolder.write_reviews = (TextView) convertView.findViewById(R.id.write_reviews);
            viewHolder.write_review_separate_line = convertView.findViewById(R.id.write_review_separate_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An empty list or a position out of range returns the row without rebinding.
        if(!BaseUtils.isListEmpty(commentProducts) && position >= 0 && position < commentProducts.size()) {
            // Hides the separator only under the last row. Example: with 3 products, position 2
            // hides it and positions 0 and 1 show it.
            if(position == commentProducts.size()-1){
                viewHolder.write_review_separate_line.setVisibility(View.GONE);
            }else{
                viewHolder.write_review_separate_line.setVisibility(View.VISIBLE);
            }
            final CommentProduct commentProduct = commentProducts.get(position);
            // A null entry returns early, after the separator has been set but before any other
            // field.
            if(commentProduct == null){
                return convertView;
            }

            String photoPath = PathUtils.getImageRealPath(commentProduct.getPhotoPath(),commentProduct.getPhotoName());

            // The formatted order time fills the purchase-date string resource, formatted with the
            // device's default locale.
            viewHolder.reviews_item_date.setText(String.format(Locale.getDefault(), mContext.getResources().getString(R.string.personal_center_review_purchased_on), CommonUtils.getFormatDateStr(commentProduct.getOrderTime(), "yyyy-MM-dd HH:mm:ss")));
            ImageUtils.bindImage(viewHolder.reviews_item_img, photoPath, imageOptions);

            String name = commentProduct.getSbomName();
            viewHolder.reviews_item_name.setText("" + name);

            // Only type 0 attaches a click handler; here the button opens the review editor for
            // this product.
            if (type == 0) { // 待评论
                viewHolder.write_reviews.setText(mContext.getString(R.string.order_detail_review_btn));
                viewHolder.write_reviews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores repeated taps within 800 ms.
                        if (UIUtils.isFastClick(800))
                            return;

                        Intent intent = new Intent();
                        if (commentProduct != null) {

                            intent.putExtra("orderCode", commentProduct.getOrderCode());
                            intent.putExtra("skuCode", commentProduct.getSkuCode());
                            intent.putExtra("skuName", commentProduct.getSbomName());
                            intent.putExtra("prdimages",PathUtils.getImageRealPath(commentProduct.getPhotoPath(),commentProduct.getPhotoName()));
                            intent.putExtra("from", FROM_MYACCOUNT);
                        }
                        intent.setClass(mContext, WriteReviewActivity.class);
                        mContext.startActivity(intent);
                        // The editor starts first, and the login flow follows only for a
                        // logged-out user.
                        if (!AccountManager.Companion.getINSTANCE().isLogin()) {
                            NewLoginManager.Companion.getINSTANCE().startLogin(mContext, "", true);
                        }
                    }
                });
            } else { // 已评论，管理评论
                viewHolder.write_reviews.setText(mContext.getString(R.string.manage_reviews));
            }
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView reviews_item_img;
        TextView reviews_item_name;
        TextView reviews_item_date;
        TextView write_reviews;
        View write_review_separate_line;
    }

    /**
     * Replaces the list reference only; call notifyDataSetChanged afterwards so the list redraws.
     */
    public void setCommentProducts(List<CommentProduct> commentProducts){
        this.commentProducts = commentProducts;
    }
}
