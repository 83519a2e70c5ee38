/*
 * Shared keys and codes for the review feature: string keys for review fields such as title,
 * content, score and images, the anonymity and app channel values sent as strings, and integer
 * codes for audit status, comment type and a request/result pair.
 */
package com.seldebex.personalcenter.reviews.constants;

public interface ReviewConstants {
    String REVIEW_TITLE = "title";
    String REVIEW_CONTENT = "content";
    String REVIEW_SCORE = "score";
    String REVIEW_IMAGES = "images";
    /**
     * Anonymity is carried as the string "1" or "0" rather than a boolean.
     */
    String REVIEW_ANONYMOUS = "1";
    String REVIEW_NOT_ANONYMOUS = "0";
    String REVIEW_IS_ANONYMOUS = "isAnonymous";
    String REVIEW_USER_CLIENT = "userClient";
    String WRITE_REVIEW_SUCCESS = "write_review_success";
    String REVIEW_FROM = "from";
    String REVIEW_CHANNEL_APP = "3";
    String SKU_NAME ="skuName";
    String PRD_IMAGES ="prdimages";
    String SKU_CODE ="skuCode";
    String PID ="pid";
    String ID ="id";
    String ORDER_CODE ="orderCode";

    //评论状态，0需要审核通过，1审核通过，2审核未通过
    int REVIEWS_NEED_AUDIT = 0;
    int REVIEWS_AUDIT_APPROVED = 1;
    int REVIEWS_AUDIT_NOT_APPROVED = 2;


    //评论类型(0=实名认证用户评论 1=已登录用户评论)
    int COMMENT_TYPE_VERIFIED_BUYER = 0;
    int COMMENT_TYPE_LOGIN = 1;

    int REQUEST_CODE = 121;
    /**
     * RESULT_OK here is 122, not the platform Activity.RESULT_OK of -1, so both sides of a check
     * must use this constant.
     */
    int RESULT_OK = 122;
}
