package com.seldebex.personalcenter.reviews.entities;

/**
 * The data part of the count of products awaiting a review; nothing reads its fields.
 */
public class NoCommentPrdCountResp {
}
