package com.android.kit.common.entities;

import com.ixlavik.framework.entities.GiftInfo;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * One SKU of a product with its gifts. The selected gifts are the buyer's choice on the product
 * page and are not part of the server data.
 */
public class SkuInfo {
    private String sbomCode;
    private List<GiftInfo> giftList;
    /**
     * Selected gifts by SKU code.
     */
    private transient LinkedHashMap<String, GiftInfo> selectedGiftMap = new LinkedHashMap<>();

    public String getSbomCode() {
        return sbomCode;
    }

    public List<GiftInfo> getGiftList() {
        return giftList;
    }

    /**
     * Selects every gift of this SKU, added to the gifts already selected.
     */
    public void initSelectedGift() {
        if (giftList != null) {
            for (GiftInfo giftInfo : giftList) {
                if (giftInfo != null) {
                    selectedGiftMap.put(giftInfo.getSbomCode(), giftInfo);
                }
            }
        }
    }

    public void clearSelectedGiftMap() {
        selectedGiftMap.clear();
    }
}
