/*
 * Carries home-page ad content, a list of scrolling ads and one single ad, and lets it pass
 * between Android components as a Parcelable. writeToParcel writes the list and then the single
 * ad. The Parcel constructor, reached through CREATOR, reads them back in that same order, which
 * both sides must keep in step.
 */
package com.dorbebex.global.home.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.ScrollAdsBean;

import java.util.List;

public class HomeAdContentEntity implements Parcelable {

    private List<ScrollAdsBean> scrollAds;
    private ScrollAdsBean singleAd;

    public ScrollAdsBean getSingleAd() {
        return singleAd;
    }

    public void setSingleAd(ScrollAdsBean singleAd) {
        this.singleAd = singleAd;
    }

    public List<ScrollAdsBean> getScrollAds() {
        return scrollAds;
    }

    public void setScrollAds(List<ScrollAdsBean> scrollAds) {
        this.scrollAds = scrollAds;
    }

    public HomeAdContentEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList turns back into null, so a
        // missing list survives the round trip.
        dest.writeTypedList(this.scrollAds);
        dest.writeParcelable(this.singleAd, flags);
    }

    protected HomeAdContentEntity(Parcel in) {
        this.scrollAds = in.createTypedArrayList(ScrollAdsBean.CREATOR);
        // The class loader of ScrollAdsBean is needed to rebuild the single ad; a null ad reads
        // back as null.
        this.singleAd = in.readParcelable(ScrollAdsBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<HomeAdContentEntity> CREATOR = new Parcelable.Creator<HomeAdContentEntity>() {
        @Override
        public HomeAdContentEntity createFromParcel(Parcel source) {
            return new HomeAdContentEntity(source);
        }

        @Override
        public HomeAdContentEntity[] newArray(int size) {
            return new HomeAdContentEntity[size];
        }
    };
}
