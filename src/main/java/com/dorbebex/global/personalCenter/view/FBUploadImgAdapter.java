/*
 * Supplies the image grid for a feedback form. Each entry in uploadImgList is a picture path, and
 * in edit mode one extra trailing "upload" tile is added while fewer than MAX_LEN images exist. A
 * single click listener from the caller serves both the upload tile and the per-image delete
 * icons. Delete icons carry their image path as a tag, so the listener can tell which image was
 * tapped.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.hshopdata.utils.image.ImageUtils;
import com.dorbebex.global.R;

import java.util.List;

public class FBUploadImgAdapter extends RecyclerView.Adapter<FBUploadImgAdapter.FBViewHolder> {
    private boolean isEdit;
    /**
     * The adapter keeps the caller's list itself, so adding or removing paths must be followed by
     * a notify call for the grid to update.
     */
    private List<String> uploadImgList;
    private Context mContext;
    private View.OnClickListener onClickListener;
    private static final int MAX_LEN = 4;


    public FBUploadImgAdapter(Context context, boolean isEdit,
                              List<String> uploadImgList, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.isEdit = isEdit;
        this.uploadImgList = uploadImgList;
        this.onClickListener = onClickListener;
    }

    @Override
    public FBViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_feedback_upload_item, parent, false);
        return new FBViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FBViewHolder holder, int position) {
        // The position equals the list size only for the extra upload tile. Example: 2 images in
        // edit mode give 3 items, and position 2 becomes the upload button.
        if (position == uploadImgList.size()) {
            holder.uploadIv.setImageResource(R.drawable.upload);
            holder.uploadIv.setOnClickListener(onClickListener);
            holder.cancelUploadIv.setVisibility(View.GONE);
        } else {
            if (isEdit) {
                holder.cancelUploadIv.setVisibility(View.VISIBLE);

                // 删除按钮
                holder.cancelUploadIv.setTag(uploadImgList.get(position));
                holder.cancelUploadIv.setOnClickListener(onClickListener);
                holder.uploadIv.setOnClickListener(null);
            } else {
                holder.cancelUploadIv.setVisibility(View.GONE);
            }

            String path = uploadImgList.get(position);
            if (!TextUtils.isEmpty(path)) {
                ImageUtils.bindRadiusImage(holder.uploadIv, path, true);
            }
            // Image tiles are not clickable in either mode, because recycled holders may still
            // carry the upload tile's listener.
            holder.uploadIv.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        int size = uploadImgList.size();
        // Example: 3 images in edit mode give 4 items (three images plus upload); 4 images give 4
        // items, so there is no upload tile once the limit is reached. Outside edit mode only the
        // images are counted.
        if (isEdit) {
            if (size == MAX_LEN) {
                size = MAX_LEN;
            } else {
                size = size + 1;
            }
        }

        return size;
    }

    public class FBViewHolder extends RecyclerView.ViewHolder {
        private ImageView uploadIv;
        private ImageView cancelUploadIv;

        public FBViewHolder(View itemView) {
            super(itemView);
            uploadIv = (ImageView) itemView.findViewById(R.id.upload_iv);
            cancelUploadIv = (ImageView) itemView.findViewById(R.id.close_iv);
        }
    }
}
