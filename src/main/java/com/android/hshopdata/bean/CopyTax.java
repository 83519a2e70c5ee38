/*
 * Parcelable tax entry holding three float amounts or rates, an int compute type, and four strings
 * for currency, description, tax type and its name. Its only constructor reads a Parcel, so
 * outside its package and subclasses, instances come from CREATOR; setters then change fields
 * freely.
 */
package com.android.hshopdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CopyTax implements Parcelable {

    /**
     * Amounts are floats, so fractional values carry float rounding; for example, 0.1f is stored
     * as about 0.100000001.
     */
    private float chargePer;
    private float taxRate;
    private float totalTaxAmount;
    /**
     * An int with no range check; its values are not interpreted in this class.
     */
    private int computeType;
    private String currency;
    private String description;
    private String taxType;
    private String taxTypeName;

    /**
     * Reads three floats, one int and four strings in the order writeToParcel writes them. Any new
     * field must be added at the same position on both sides.
     */
    protected CopyTax(Parcel in) {
        chargePer = in.readFloat();
        taxRate = in.readFloat();
        totalTaxAmount = in.readFloat();
        computeType = in.readInt();
        currency = in.readString();
        description = in.readString();
        taxType = in.readString();
        taxTypeName = in.readString();
    }

    public float getChargePer() {
        return chargePer;
    }

    public void setChargePer(float chargePer) {
        this.chargePer = chargePer;
    }

    public float getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(float taxRate) {
        this.taxRate = taxRate;
    }

    public float getTotalTaxAmount() {
        return totalTaxAmount;
    }

    public void setTotalTaxAmount(float totalTaxAmount) {
        this.totalTaxAmount = totalTaxAmount;
    }

    public int getComputeType() {
        return computeType;
    }

    public void setComputeType(int computeType) {
        this.computeType = computeType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getTaxTypeName() {
        return taxTypeName;
    }

    public void setTaxTypeName(String taxTypeName) {
        this.taxTypeName = taxTypeName;
    }

    public static final Creator<CopyTax> CREATOR = new Creator<CopyTax>() {
        @Override
        public CopyTax createFromParcel(Parcel in) {
            return new CopyTax(in);
        }

        @Override
        public CopyTax[] newArray(int size) {
            // Creates an array of the given size with every slot null.
            return new CopyTax[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means there are no file descriptors inside.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(chargePer);
        dest.writeFloat(taxRate);
        dest.writeFloat(totalTaxAmount);
        dest.writeInt(computeType);
        dest.writeString(currency);
        dest.writeString(description);
        dest.writeString(taxType);
        dest.writeString(taxTypeName);
    }
}
