/*
 * Response carrying the user's newsletter groups, each kept as a raw SubscriberGroup.
 */
package com.android.hshopdata.bean.subscription;

import android.annotation.SuppressLint;

import com.android.hshopdata.bean.BaseHttpResp;

import java.util.List;

/**
 * The newsletter groups the user is subscribed to.
 */
@SuppressLint("ParcelCreator")
public class GetSubscriberDetailsResp extends BaseHttpResp {
    /**
     * Has no setter, so only response parsing fills it.
     */
    private List<SubscriberGroup> subscriberGroups;

    public List<SubscriberGroup> getSubscriberGroups() {
        return subscriberGroups;
    }
}
