/*
 * Builds report strings from a ProductBasicInfoLogic selection. Each item becomes
 * "sbomCode,quantity", so a selected SKU "A1" with buy number 2 gives "A1,2". The main, package
 * and extra items use the page's buy number, while gifts carry their own quantity. The list
 * helpers return null rather than an empty list when nothing qualifies.
 */
package com.android.kit.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.kit.common.entities.ExtendInfo;
import com.android.kit.common.entities.SbomPackageInfo;
import com.ixlavik.framework.entities.GiftInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductReportUtils {

    /**
     * 选中商品skuCode,选中商品数量
     */
    public static String getSkuCode(ProductBasicInfoLogic logic) {
        // A selected SKU object is required, but the code itself comes from selectedSbomCode; with
        // no SKU the result is an empty string, not null.
        if (logic != null && logic.getSelectedSkuInfo() != null) {
            return logic.getSelectedSbomCode() + "," + logic.obtainBuyNum();
        } else {
            return "";
        }
    }

    /**
     * The label is compared with localized strings, so the match depends on the current locale
     * resources. Only the deposit-pay label gives "5"; every other label, including unknown ones,
     * gives "1".
     */
    public static String getButtonID(Context context, String buttonName) {
       /* 加入购物车：1；
        立即购买：1；
        支付意向金：5；*/
        if (TextUtils.equals(buttonName, context.getResources().getString(com.dorbebex.commonkit.R.string.product_add_cart))) {
            return "1";
        } else if (TextUtils.equals(buttonName, context.getResources().getString(com.dorbebex.commonkit.R.string.product_buy)) ||
                TextUtils.equals(buttonName, context.getResources().getString(com.dorbebex.commonkit.R.string.buy_now))) {
            return "1";

        }else if (TextUtils.equals(buttonName, context.getResources().getString(com.dorbebex.commonkit.R.string.deposit_prd_detail_button_pay))) {
            return "5";
        }
        return "1";
    }

    /**
     * Returns the label unchanged, unlike the fixed-name mapping in ProductUtils.
     */
    public static Object getButtonReportName(Context context, String buttonName) {
        return buttonName;
    }

    public static List<String> getPackageSkus(ProductBasicInfoLogic logic) {
        // Null when there is no logic, no selected package, or a null or empty package list;
        // otherwise there is one entry per package item, each paired with the same buy number.
        if (logic != null && logic.getSelectPackageInfo() != null) {
            List<String> packageSkus = new ArrayList<>();
            List<SbomPackageInfo> sbomPackageInfoList = logic.getSelectPackageInfo().getPackageList();
            if (sbomPackageInfoList != null && sbomPackageInfoList.size() != 0) {
                for (SbomPackageInfo sbomPackageInfo : sbomPackageInfoList) {
                    packageSkus.add(sbomPackageInfo.getSbomCode() + "," + logic.obtainBuyNum());
                }
                return packageSkus;
            } else {
                return null;
            }

        }
        return null;
    }

    /**
     * 获取选中的配件的 SbomCode
     *
     * @param logic 基本信息
     * @return 选中的配件的 SbomCode
     */
    static List<String> getColSku(ProductBasicInfoLogic logic) {
        List<String> skuList = null;
        if (logic == null) {
            return null;
        } else {
            skuList = new ArrayList<>();
        }
        // Extras are read only when a main SKU is selected. Entries that are null or lack an SBOM
        // code are skipped, so a list of only such entries ends up returning null.
        if (logic.getSelectedSkuInfo() != null) {
            List<ExtendInfo> extendList;
            extendList = logic.getSelectedExtendList();
            for (ExtendInfo extend : extendList) {
                if (extend == null || TextUtils.isEmpty(extend.getSbomCode())) {
                    continue;
                }
                skuList.add(extend.getSbomCode() + "," + logic.obtainBuyNum());
            }
        }
        if (!BaseUtils.isListEmpty(skuList)){
            return skuList;
        }else {
            return null;
        }
    }

    /**
     * 获取赠品信息
     *
     * @param logic 基本信息
     * @return 赠品 skuCode列表
     */
    static List<String> getGiftSkuCode(ProductBasicInfoLogic logic) {
        if (logic == null) {
            return null;
        }
        List<String> skuCodeList = new ArrayList<>();
        List<GiftInfo> giftList = null;
        if (logic.getSelectedSkuInfo() != null) {
            giftList = logic.getSelectedSkuInfo().getGiftList();
        }
        if (!BaseUtils.isListEmpty(giftList)) {
            for (GiftInfo giftInfo : giftList) {
                if (giftInfo == null || TextUtils.isEmpty(giftInfo.getSbomCode())) {
                    continue;
                }
                // Uses the gift's own quantity, e.g. gift "G1" with quantity 1 gives "G1,1"
                // whatever the buy number.
                skuCodeList.add(giftInfo.getSbomCode() + "," + giftInfo.getQuantity());
            }
        }
        if (!BaseUtils.isListEmpty(skuCodeList)) {
            return skuCodeList;
        }else{
            return null;
        }
    }

}
