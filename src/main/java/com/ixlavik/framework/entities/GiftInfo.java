/*
 * Gift item attached to a product, carrying id, name, price, SKU code, quantity, image name and
 * path, cash-on-delivery flag, extra attributes and stock count, passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must use the same field order, ending
 * with inventory and then isCod.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：赠品信息
 */
public class GiftInfo implements Parcelable {

    /**
     * 赠品ID
     */
    private Long disPrdId;

    /**
     * 赠品名称
     */
    private String sbomName;

    /**
     * 赠品价格
     */
    private BigDecimal price;

    /**
     * 赠品描述
     */
    private String sbomAbbr;

    /**
     * 赠品sku编码
     */
    private String sbomCode;

    /**
     * 赠品数量
     */
    private Integer quantity;

    /**
     * 赠品图片队列id
     */
    private String photoName;

    /**
     * 赠品是否支持 COD
     */
    private String isCod;

    /**
     * 其他属性
     */
    private List<GbomAttr> gbomAttrList;
    
    /**
     * 赠品库存
     */
    private int inventory;

    /**
     * 商品图片地址，完整地址。
     */
    private String photoPath;

    public String getIsCod() {
        return isCod;
    }

    /**
     * 是否支持 cod
     * @return true 支持
     */
    public boolean canSupportCOD() {
        // TextUtils.equals is null-safe, so a null isCod gives false, and only the exact string
        // "1" gives true; "0", "true" or " 1" do not.
        return TextUtils.equals(getIsCod(), "1");
    }

    public void setIsCod(String isCod) {
        this.isCod = isCod;
    }

    public Long getDisPrdId() {
        return disPrdId;
    }

    public String getSbomName() {
        return sbomName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getSbomAbbr() {
        return sbomAbbr;
    }

    public String getSbomCode() {
        return sbomCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public List<GbomAttr> getGbomAttrList() {
        return gbomAttrList;
    }
    
    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, so a null Long id or Integer quantity
        // round-trips as null; writeLong or writeInt would fail on unboxing null.
        dest.writeValue(this.disPrdId);
        dest.writeString(this.sbomName);
        // BigDecimal goes through Java serialization, and the constructor casts readSerializable
        // back to BigDecimal.
        dest.writeSerializable(this.price);
        dest.writeString(this.sbomAbbr);
        dest.writeString(this.sbomCode);
        dest.writeValue(this.quantity);
        dest.writeString(this.photoName);
        dest.writeString(this.photoPath);
        dest.writeList(this.gbomAttrList);
        // inventory is a primitive int, so an unset value travels as 0, not null.
        dest.writeInt(this.inventory);
        dest.writeString(this.isCod);
    }

    public GiftInfo() {
    }

    protected GiftInfo(Parcel in) {
        this.disPrdId = (Long) in.readValue(Long.class.getClassLoader());
        this.sbomName = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        this.sbomAbbr = in.readString();
        this.sbomCode = in.readString();
        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.photoName = in.readString();
        this.photoPath = in.readString();
        // The list is created before readList fills it, so a null gbomAttrList comes back as an
        // empty list.
        this.gbomAttrList = new ArrayList<GbomAttr>();
        in.readList(this.gbomAttrList, GbomAttr.class.getClassLoader());
        this.inventory = in.readInt();
        this.isCod = in.readString();
    }

    public static final Parcelable.Creator<GiftInfo> CREATOR = new Parcelable.Creator<GiftInfo>() {
        @Override
        public GiftInfo createFromParcel(Parcel source) {
            return new GiftInfo(source);
        }

        @Override
        public GiftInfo[] newArray(int size) {
            return new GiftInfo[size];
        }
    };
}
