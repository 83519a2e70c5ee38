/*
 * Shows the photos attached to a review being written, with at most four cells: one per image in
 * the list, plus a trailing upload cell while fewer than four images exist. A single click
 * listener from the caller serves both the upload cell and every cancel icon, and each cancel icon
 * carries its ImagesEntity as the view tag. The adapter holds the caller's list by reference, so
 * the caller changes that list and then notifies the adapter for the cell count to follow.
 */
package com.seldebex.personalcenter.reviews.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.hshopdata.bean.review.ImagesEntity;
import com.android.hshopdata.service.ImgParamsBuilder;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.image.ImageUtils;
import com.seldebex.personalcenter.R;

import java.util.List;

import org.xutils.image.ImageOptions;

public class WriteReviewUploadImgAdapter
        extends RecyclerView.Adapter<WriteReviewUploadImgAdapter.ViewHolder> {

    private static final String TAG = "WriteReviewUploadImgAdapter";

    private Context mContext;

    private List<ImagesEntity> uploadImgList;

    /**
     * Caps the total cell count, upload cell included.
     */
    private static final int MAX_LEN = 4;

    /**
     * Shared by the upload cell and the cancel icons, so it tells them apart by the clicked view
     * and its tag.
     */
    private View.OnClickListener onClickListener;

    public WriteReviewUploadImgAdapter(
            Context mContext, List<ImagesEntity> uploadImgList, View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.uploadImgList = uploadImgList;
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position equal to the list size is the extra upload cell, and getItemCount adds it
        // only when the list holds fewer than four images.
        if (position == uploadImgList.size()) {
            holder.uploadIv.setImageResource(R.drawable.upload);
            holder.uploadIv.setOnClickListener(onClickListener);
            holder.cancelUploadIv.setVisibility(View.GONE);
        } else {
            holder.cancelUploadIv.setVisibility(View.VISIBLE);
            // The tag lets the shared listener find which image this cancel icon removes.
            holder.cancelUploadIv.setTag(uploadImgList.get(position));
            holder.cancelUploadIv.setOnClickListener(onClickListener);
            String imgUrl = uploadImgList.get(position).getSmall();
            // An image is loaded only when a small URL exists; the placeholder drawable covers
            // both loading and failure.
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageUtils.bindImage(holder.uploadIv, imgUrl,
                        new ImageOptions.Builder()
                                .setRadius(UIUtils.dpToPx(mContext,
                                        mContext.getResources().getDimensionPixelOffset(R.dimen.font2)))
                                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                                .setCrop(true).setUseMemCache(true)
                                .setLoadingDrawable(mContext.getResources().getDrawable(
                                        R.drawable.icon_no_pic))
                                .setFailureDrawable(mContext.getResources().getDrawable(
                                        R.drawable.icon_no_pic)).setParamsBuilder(new ImgParamsBuilder(mContext)));
            }
            // A recycled holder may have been the upload cell, so its listener is cleared here;
            // otherwise tapping a thumbnail would fire the upload action.
            holder.uploadIv.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        int len = uploadImgList.size();
        // Size 2 gives 3 cells (2 images plus upload); size 4 gives 4 cells with no upload cell;
        // size 5 still gives 4, so only the first four images appear.
        if(len >= MAX_LEN){
            return MAX_LEN;
        }else{
            return len + 1;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.write_review_upload_item, parent,
                false);
        return new ViewHolder(v);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView uploadIv;
        private ImageView cancelUploadIv;

        public ViewHolder(View v) {
            super(v);
            uploadIv = (ImageView) v.findViewById(R.id.upload_iv);
            cancelUploadIv = (ImageView) v.findViewById(R.id.close_iv);
        }
    }
}
