package com.android.hshopdata.bean.review;

import android.annotation.SuppressLint;

import com.android.hshopdata.bean.BaseHttpResp;
import com.android.hshopdata.bean.order.Product;

import java.util.List;

/**
 * Answer of the add-comment request; it lists the order's products that can be reviewed.
 * activityHashCode tags the screen that asked.
 */
@SuppressLint("ParcelCreator")
public class AddCommentResponse extends BaseHttpResp {

    private AddCommentEntity addCommentEntity;
    private int activityHashCode;

    public AddCommentEntity getAddCommentEntity() {
        return addCommentEntity;
    }

    public void setActivityHashCode(int activityHashCode) {
        this.activityHashCode = activityHashCode;
    }

    /**
     * The products part of the answer.
     */
    public static class AddCommentEntity {

        private List<Product> products;

        public List<Product> getProducts() {
            return products;
        }
    }
}
