/*
 * Holds one product entry with its code, name, image, promotional text, prices, portal list, an id
 * and a selection flag, and converts it to and from an Android Parcel. writeToParcel and the
 * Parcel constructor must walk the fields in exactly the same order and with the same types,
 * because a Parcel is read by position, not by name. The nullable Long id uses a presence byte so
 * that null survives the round trip.
 */
package com.seldebex.personalcenter.coupons.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class TcsExtendInfo implements Parcelable {

    private String sbomCode;
    private int serviceType;
    private String sbomName;
    private String defaultImagePath;
    private String sbomPromoWord;
    private BigDecimal unitPrice;
    private BigDecimal orderPrice;
    private List<String> salePortalList;
    private Long disPrdId;
    /**
     * Parcelled as a single byte, 1 for true and 0 for false, as the very last value.
     */
    private boolean isSelected;
    private String photoName;
    private String photoPath;

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }



    public TcsExtendInfo() {
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getSbomName() {
        return sbomName;
    }

    public void setSbomName(String sbomName) {
        this.sbomName = sbomName;
    }

    public String getDefaultImagePath() {
        return defaultImagePath;
    }

    public void setDefaultImagePath(String defaultImagePath) {
        this.defaultImagePath = defaultImagePath;
    }

    public String getSbomPromoWord() {
        return sbomPromoWord;
    }

    public void setSbomPromoWord(String sbomPromotionWord) {
        this.sbomPromoWord = sbomPromotionWord;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(BigDecimal sOrderPrice) {
        this.orderPrice = sOrderPrice;
    }

    public List<String> getSalePortalList() {
        return salePortalList;
    }

    public void setSalePortalList(List<String> salePortalList) {
        this.salePortalList = salePortalList;
    }

    public Long getDisPrdId() {
        return disPrdId;
    }

    public void setDisPrdId(Long disPrdId) {
        this.disPrdId = disPrdId;
    }

    public String getSbomCode() {
        return sbomCode;
    }

    public void setSbomCode(String SbomCode) {
        this.sbomCode = SbomCode;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sbomCode);
        dest.writeInt(this.serviceType);
        dest.writeString(this.sbomName);
        dest.writeString(this.defaultImagePath);
        dest.writeString(this.sbomPromoWord);
        dest.writeStringList(this.salePortalList);
        // writeLong takes a primitive long, so a null disPrdId would fail on unboxing. A marker
        // byte is written instead: 0 for null with nothing after it, or 1 followed by the value.
        // For example, null writes one byte 0, and 42 writes byte 1 and then long 42.
        if (disPrdId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.disPrdId);
        }
        dest.writeString(this.photoName);
        dest.writeString(this.photoPath);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * Reads values in the order writeToParcel wrote them. Adding or reordering a field means
     * changing both places together, or every later read gets the wrong data.
     */
    protected TcsExtendInfo(Parcel in) {
        this.sbomCode = in.readString();
        this.serviceType = in.readInt();
        this.sbomName = in.readString();
        this.defaultImagePath = in.readString();
        this.sbomPromoWord = in.readString();
        this.salePortalList = in.createStringArrayList();
        // Mirrors the marker byte: 0 restores null without reading a long, and any other value
        // means a long follows.
        if (in.readByte() == 0) {
            disPrdId = null;
        } else {
            disPrdId = in.readLong();
        }
        this.photoName = in.readString();
        this.photoPath = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Used by typed-list and parcelable reads to rebuild instances; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<TcsExtendInfo> CREATOR = new Creator<TcsExtendInfo>() {
        @Override
        public TcsExtendInfo createFromParcel(Parcel source) {
            return new TcsExtendInfo(source);
        }

        @Override
        public TcsExtendInfo[] newArray(int size) {
            return new TcsExtendInfo[size];
        }
    };
}
