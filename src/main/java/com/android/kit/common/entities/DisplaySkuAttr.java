package com.android.kit.common.entities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One specification of a product as shown for choosing (for example colour), with each of its
 * values and the SKUs that have that value.
 */
public class DisplaySkuAttr {
    private String attrName;
    /**
     * Value to SKU codes, in the order the values were added.
     */
    private LinkedHashMap<String, List<String>> skuMap = new LinkedHashMap<>();

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    /**
     * Records that the SKU sbomCode has the value attrValue.
     */
    public void putSku2List(String attrValue, String sbomCode) {
        List<String> skuList = skuMap.get(attrValue);
        if (skuList == null) {
            skuList = new ArrayList<>();
            skuMap.put(attrValue, skuList);
        }
        skuList.add(sbomCode);
    }
}
