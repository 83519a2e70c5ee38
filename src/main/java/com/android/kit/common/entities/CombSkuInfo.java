package com.android.kit.common.entities;

/**
 * A SKU offered in a combination purchase on a product page. No field of it is read yet, so it
 * declares none.
 */
public class CombSkuInfo {
}
