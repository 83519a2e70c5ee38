package com.android.kit.common.entities;

import java.util.List;

/**
 * Display details of one SKU: its price information and its promotion rules.
 */
public class SkuDetailDispInfo {
    private SkuOrderPriceInfo skuPriceInfo;
    private List<PromoRule> promoRuleList;

    public SkuOrderPriceInfo getSkuPriceInfo() {
        return skuPriceInfo;
    }

    public List<PromoRule> getPromoRuleList() {
        return promoRuleList;
    }

    /**
     * A promotion rule of a SKU; ruleDescription is its text.
     */
    public static class PromoRule {
        private String ruleDescription;

        public String getRuleDescription() {
            return ruleDescription;
        }
    }
}
