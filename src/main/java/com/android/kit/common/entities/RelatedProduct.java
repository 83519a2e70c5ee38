package com.android.kit.common.entities;

/**
 * The related package offer of a product page. No field of it is read yet, so it declares none.
 */
public class RelatedProduct {
}
