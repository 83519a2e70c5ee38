/*
 * Describes one navigation request: a route path, an optional action, intent-style flags, a Bundle
 * of extras and a pair of transition animation ids. Each with method writes into the shared Bundle
 * or a field and returns this, so calls chain straight from a constructor. The path constructor
 * creates the Bundle, and the group and method constructor builds its path through
 * RouterUtil.createRouterPath before delegating to it. Flags start unset and build up through
 * addFlag.
 */
package com.ixlavik.framework.router.model;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.ixlavik.framework.router.util.RouterUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @desc model class to navigation in application.
 */
public class VMPostcard implements Serializable {
    /**
     * Fixed stream version id; changing it makes instances serialized under the old id unreadable.
     */
    private static final long serialVersionUID = 2602095659975315117L;
    /**
     * Optional action string, null until withAction sets it; this class never reads it.
     */
    public String action;

    // Base
    public String path;
    /**
     * -1 means no flag has been set; the first addFlag call replaces it, and later calls OR into
     * the stored value.
     */
    public int flags = -1;

    // Bundle data
    public Bundle mBundle;
    /**
     * Animation values, both 0 until withTransition sets them.
     */
    public int enterAnim;
    public int exitAnim;

    /**
     * Creates an empty Bundle here so every with method can write extras right after construction.
     */
    public VMPostcard(String path) {
        this.path = path;
        mBundle = new Bundle();
    }

    /**
     * Delegates to the path constructor with the path built from group and method, so the Bundle
     * is created the same way.
     */
    public VMPostcard(String group, String method) {
        this(RouterUtil.createRouterPath(group, method));
    }

    /**
     * Returns -1 when no flag has been added, so callers must treat -1 as no flags rather than as
     * a bit mask.
     */
    public int getFlags() {
        return flags;
    }

    /**
     * Starting at -1, addFlag(0x10) stores 0x10 and a later addFlag(0x20) stores 0x30; without the
     * -1 check the first call would OR into -1 and leave every bit set.
     */
    public void addFlag(int flag) {
        flags = flags == -1 ? flag : flags | flag;
    }

    /**
     * Provides a function to match the Bundle item of each data type
     */
    public VMPostcard withObject(@Nullable String key, @Nullable Serializable value) {
        // Same effect as withSerializable, since both use putSerializable, so a later call with
        // the same key replaces the earlier value whichever of the two is used.
        mBundle.putSerializable(key, value);
        return this;
    }

    public VMPostcard withString(@Nullable String key, @Nullable String value) {
        mBundle.putString(key, value);
        return this;
    }

    public VMPostcard withBoolean(@Nullable String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public VMPostcard withShort(@Nullable String key, short value) {
        mBundle.putShort(key, value);
        return this;
    }

    public VMPostcard withInt(@Nullable String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public VMPostcard withLong(@Nullable String key, long value) {
        mBundle.putLong(key, value);
        return this;
    }

    public VMPostcard withDouble(@Nullable String key, double value) {
        mBundle.putDouble(key, value);
        return this;
    }

    public VMPostcard withByte(@Nullable String key, byte value) {
        mBundle.putByte(key, value);
        return this;
    }

    public VMPostcard withChar(@Nullable String key, char value) {
        mBundle.putChar(key, value);
        return this;
    }

    public VMPostcard withFloat(@Nullable String key, float value) {
        mBundle.putFloat(key, value);
        return this;
    }

    public VMPostcard withCharSequence(@Nullable String key, @Nullable CharSequence value) {
        mBundle.putCharSequence(key, value);
        return this;
    }

    public VMPostcard withParcelable(@Nullable String key, @Nullable Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    public VMPostcard withParcelableArray(@Nullable String key, @Nullable Parcelable[] value) {
        mBundle.putParcelableArray(key, value);
        return this;
    }

    public VMPostcard withParcelableArrayList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> value) {
        mBundle.putParcelableArrayList(key, value);
        return this;
    }

    public VMPostcard withSparseParcelableArray(@Nullable String key, @Nullable SparseArray<? extends Parcelable> value) {
        mBundle.putSparseParcelableArray(key, value);
        return this;
    }

    public VMPostcard withIntegerArrayList(@Nullable String key, @Nullable ArrayList<Integer> value) {
        mBundle.putIntegerArrayList(key, value);
        return this;
    }

    public VMPostcard withStringArrayList(@Nullable String key, @Nullable ArrayList<String> value) {
        mBundle.putStringArrayList(key, value);
        return this;
    }

    public VMPostcard withCharSequenceArrayList(@Nullable String key, @Nullable ArrayList<CharSequence> value) {
        mBundle.putCharSequenceArrayList(key, value);
        return this;
    }

    public VMPostcard withSerializable(@Nullable String key, @Nullable Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public VMPostcard withByteArray(@Nullable String key, @Nullable byte[] value) {
        mBundle.putByteArray(key, value);
        return this;
    }

    public VMPostcard withShortArray(@Nullable String key, @Nullable short[] value) {
        mBundle.putShortArray(key, value);
        return this;
    }

    public VMPostcard withCharArray(@Nullable String key, @Nullable char[] value) {
        mBundle.putCharArray(key, value);
        return this;
    }

    public VMPostcard withFloatArray(@Nullable String key, @Nullable float[] value) {
        mBundle.putFloatArray(key, value);
        return this;
    }

    public VMPostcard withCharSequenceArray(@Nullable String key, @Nullable CharSequence[] value) {
        mBundle.putCharSequenceArray(key, value);
        return this;
    }

    public VMPostcard withBundle(@Nullable String key, @Nullable Bundle value) {
        mBundle.putBundle(key, value);
        return this;
    }

    /**
     * Swaps out the whole Bundle instead of merging, so extras added earlier are dropped and later
     * with calls write into the given bundle.
     */
    public VMPostcard with(@Nullable Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    /**
     * Only stores the two values; nothing in this class applies them.
     */
    public VMPostcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public VMPostcard withAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * Overwrites the path alone, keeping flags and extras, unlike the constructors which also
     * build a fresh Bundle.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
