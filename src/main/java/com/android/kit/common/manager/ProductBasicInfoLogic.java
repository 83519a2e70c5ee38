/*
 * Holds the shopper's current choices on a product detail page: the product entity, the chosen SKU
 * code and SKU object, picked attribute values, quantity, bundle and package picks, combo items
 * and extras. setBasicInfo is the entry point. It stores the entity, rebuilds the display
 * attribute list from the entity's attribute mapping and hands that list back to the entity, then
 * selects a SKU and primes its gifts. The report helpers in this package read the selection
 * through the getters to build "code,quantity" strings, so they see whatever state the last
 * setters left.
 */
package com.android.kit.common.manager;

import com.android.kit.common.entities.CombSkuInfo;
import com.android.kit.common.entities.DisplaySkuAttr;
import com.android.kit.common.entities.ExtendInfo;
import com.android.kit.common.entities.ProductBasicInfoEntity;
import com.android.kit.common.entities.RelatedProduct;
import com.android.kit.common.entities.SimpleGbomAttr;
import com.android.kit.common.entities.SkuInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductBasicInfoLogic {
    /**
     * Null until setBasicInfo or obtainBasicInfo runs; obtainBasicInfo lazily creates an empty
     * entity, so it never returns null.
     */
    private ProductBasicInfoEntity basicInfo = null;
    private SkuInfo selectedSkuInfo = null;
    private String  selectedSbomCode;
    private LinkedHashMap<String, String> selectedAttrMap = new LinkedHashMap<>();
    /**
     * This one quantity is used in the "code,quantity" strings that the report helpers build for
     * the main SKU, package items and extra items.
     */
    private int buyNum = 1;
    private String packageCode = null;
    private ArrayList<DisplaySkuAttr> prdAttrList;

    /**
     * Refresh flags read and written by index through isNeedRefresh and setNeedRefresh; in this
     * class only slot 3 is set, by setBasicInfo once a SKU has been chosen.
     */
    private boolean[] booleanArray = new boolean[4];
    /**
     * Integer.MAX_VALUE means no bundle has been clicked; isSingleIndex also treats -1 as no
     * bundle.
     */
    private int clickBundleIndex = Integer.MAX_VALUE;  //点击组合购下标
    private String clickBundleStr; //组合标识

    private List<CombSkuInfo> selectedComboList;
    private RelatedProduct relatedProduct; //相关套餐
    /**
     * Created once here and only ever cleared, never replaced, so getSelectedExtendList never
     * returns null and callers hold the live list.
     */
    private List<ExtendInfo> selectedExtendList = new ArrayList<>();
    private boolean isFromVCode;
    private String vCodePrdSkuCode;
    private com.android.kit.common.entities.Package selectPackageInfo;

    public boolean isFromVCode() {
        return this.isFromVCode;
    }

    public void setFromVCode(boolean fromVCode) {
        this.isFromVCode = fromVCode;
    }



    public String getvCodePrdSkuCode() {
        return vCodePrdSkuCode;
    }

    public void setvCodePrdSkuCode(String vCodePrdSkuCode) {
        this.vCodePrdSkuCode = vCodePrdSkuCode;
    }

    public com.android.kit.common.entities.Package getSelectPackageInfo() {
      return selectPackageInfo;
    }

    public void setSelectPackageInfo(com.android.kit.common.entities.Package selectPackageInfo) {
        this.selectPackageInfo = selectPackageInfo;
    }

    public ProductBasicInfoEntity obtainBasicInfo() {
        if (basicInfo == null) {
            basicInfo = new ProductBasicInfoEntity();
        }
        return basicInfo;
    }

    /**
     * 初始化商品基本信息，并且初始化已选配置信息
     *
     * @param basicInfo       商品基本信息
     * @param selectedSkuCode 选中的 SKU 编码，为空时取第一个 SKU
     */
    public void setBasicInfo(ProductBasicInfoEntity basicInfo, String selectedSkuCode) {
        // Assigned before setPrdAttrList runs, so that method's obtainBasicInfo call reaches this
        // entity instead of creating a fresh one. The argument must not be null, since its getters
        // are called straight away.
        this.basicInfo = basicInfo;
        if (basicInfo.getGbomAttrMappings() != null) {   //初始化规格列表
            setPrdAttrList(basicInfo.getGbomAttrMappings());
        }
        if (!BaseUtils.isListEmpty(basicInfo.getSbomList())) {
            // An empty or null code falls back to the first SBOM entry. A code from the caller is
            // stored as is, and whatever getSkuInfoWithCode returns for it is kept, since
            // initSelectedSkuInfo also accepts null.
            if (BaseUtils.isEmpty(selectedSkuCode)) {
                initSelectedSkuId(basicInfo.getSbomList().get(0).getSbomCode());
            } else {
                initSelectedSkuId(selectedSkuCode);
            }
            initSelectedSkuInfo(basicInfo.getSkuInfoWithCode(getSelectedSbomCode()));
            // Only set when a SKU list exists; with an empty list the previous SKU code, SKU
            // object and flag are left untouched.
            booleanArray[3] = true;
        }
    }

    public SkuInfo getSelectedSkuInfo() {
        return selectedSkuInfo;
    }

    /**
     * Gifts are initialised before the SKU is stored; passing null is allowed and clears the
     * selection.
     */
    public void initSelectedSkuInfo(SkuInfo selectedSkuInfo) {
        if (selectedSkuInfo != null) {
            selectedSkuInfo.initSelectedGift();
        }
        this.selectedSkuInfo = selectedSkuInfo;
    }

    /**
     * The gift map is cleared before re-initialising so earlier choices don't carry over; without
     * a selected SKU this does nothing.
     */
    public void refreshGiftInfo() {
        if (selectedSkuInfo != null) {
            selectedSkuInfo.clearSelectedGiftMap();
            selectedSkuInfo.initSelectedGift();
        }
    }

    public String getSelectedSbomCode() {
        return selectedSbomCode;
    }

    public void initSelectedSkuId(String selectedSkuId) {
        this.selectedSbomCode = selectedSkuId;
    }

    public int obtainBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * An index at or beyond the array length reads as true, so unknown slots always ask for a
     * refresh; setNeedRefresh ignores writes to such slots.
     */
    public boolean isNeedRefresh(int index) {
        if (booleanArray.length <= index) {
            return true;
        }
        return booleanArray[index];
    }

    public void setNeedRefresh(int index, boolean isNewRefresh) {
        if (index < booleanArray.length) {
            booleanArray[index] = isNewRefresh;
        }
    }

    public int getClickBundleIndex() {
        return clickBundleIndex;
    }

    public void initClickBundleIndex(int clickBundleIndex) {
        this.clickBundleIndex = clickBundleIndex;
    }

    public boolean isSingleIndex() {
        return clickBundleIndex == -1 || clickBundleIndex == Integer.MAX_VALUE;
    }

    public String obtainClickBundleStr() {
        return clickBundleStr;
    }

    /**
     * The argument must not be null because it is trimmed; it is stored without surrounding
     * whitespace.
     */
    public void initClickBundleStr(String clickBundleStr) {
        this.clickBundleStr = clickBundleStr.trim();
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setBundleCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public LinkedHashMap<String, String> getSelectedAttrMap() {
        return selectedAttrMap;
    }

    /**
     * LinkedHashMap keeps first-insertion order; pushing an existing key replaces its value but
     * keeps its position.
     */
    public void pushAttr(String key, String value) {
        selectedAttrMap.put(key, value);
    }

    public ArrayList<DisplaySkuAttr> getPrdAttrList() {
        return prdAttrList;
    }

    /**
     * The list is created once and cleared before the entries are added. The
     * same list instance is handed to the base info.
     */
    private void setPrdAttrList(Map<String, List<SimpleGbomAttr>> prdAttrMapping) {
        //DisplaySkuAttr:规格JavaBean
        //SimpleGbomAttr:规格属性JavaBean

        if (prdAttrList == null) {
            prdAttrList = new ArrayList<>();
        } else {
            prdAttrList.clear();
        }
        // Rows follow the mapping's own entry order, so the attribute order shown is whatever
        // order the entity's map iterates in.
        for (Map.Entry<String, List<SimpleGbomAttr>> entry : prdAttrMapping.entrySet()) { //遍历eg:颜色==>[蓝色、橙色]、内存==>[6+128GB、8+128GB]
            DisplaySkuAttr displaySkuAttr = new DisplaySkuAttr();
            displaySkuAttr.setAttrName(entry.getKey());
            for (SimpleGbomAttr sgbom : entry.getValue()) {
                displaySkuAttr.putSku2List(sgbom.getAttrValue(), sgbom.getSbomCode());
            }
            prdAttrList.add(displaySkuAttr);
        }
        obtainBasicInfo().setSkuAttrValueList(prdAttrList);
    }

    // region 组合购

    public void addSelectedCombo(CombSkuInfo combSkuInfo) {
        // Created lazily on the first add; until then getSelectedCombo returns null and remove and
        // clear do nothing.
        if (selectedComboList == null) {
            selectedComboList = new ArrayList<>();
        }
        selectedComboList.add(combSkuInfo);
    }

    public void removeSelectedCombo(CombSkuInfo combSkuInfo) {
        if (selectedComboList != null) {
            // Removes only the first entry that equals the argument.
            selectedComboList.remove(combSkuInfo);
        }
    }


    public void clearSelectedCombo() {
        if (selectedComboList != null) {
            selectedComboList.clear();
        }
    }

    public List<CombSkuInfo> getSelectedCombo() {
        return selectedComboList;
    }
    // endregion


    //region 相关套餐
    public RelatedProduct getRelatedProduct() {
        return relatedProduct;
    }

    public void setRelatedProduct(RelatedProduct relatedProduct) {
        this.relatedProduct = relatedProduct;
    }
    //endregion

    public List<ExtendInfo> getSelectedExtendList() {
        return selectedExtendList;
    }

    /**
     * Clears in place, so callers already holding the list from getSelectedExtendList see it
     * emptied.
     */
    public void initSelectedExtendList() {
        if (!BaseUtils.isListEmpty(selectedExtendList)) {
            selectedExtendList.clear();
        }
    }
}
