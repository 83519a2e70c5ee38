package com.android.kit.common.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Basic information of a product: its SKUs and, per specification name, the values with the SKU
 * that has each. skuAttrValueList is the specification list built from it for display.
 */
public class ProductBasicInfoEntity {
    private List<SkuInfo> sbomList;
    private Map<String, List<SimpleGbomAttr>> gbomAttrMappings;
    private ArrayList<DisplaySkuAttr> skuAttrValueList;

    public List<SkuInfo> getSbomList() {
        return sbomList;
    }

    public Map<String, List<SimpleGbomAttr>> getGbomAttrMappings() {
        return gbomAttrMappings;
    }

    public void setSkuAttrValueList(ArrayList<DisplaySkuAttr> skuAttrValueList) {
        this.skuAttrValueList = skuAttrValueList;
    }

    /**
     * The SKU with the given code, or null when the product has none.
     */
    public SkuInfo getSkuInfoWithCode(String sbomCode) {
        if (sbomList != null && sbomCode != null) {
            for (SkuInfo skuInfo : sbomList) {
                if (skuInfo != null && sbomCode.equals(skuInfo.getSbomCode())) {
                    return skuInfo;
                }
            }
        }
        return null;
    }
}
