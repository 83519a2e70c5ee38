/*
 * Holds the cart item count in a lazily created singleton and passes changes to registered
 * ICartNumListener objects. The count changes through putCartNum or through EventBus events
 * delivered on the main thread. getShopCartNumber starts a CartNumberRunnable on a background
 * thread via BaseHttpManager. A sticky UpdateMsgStatusResp sets the unread-message flag that
 * hasMsg returns.
 */
package com.android.hshopdata.manager;

import android.content.Context;

import com.android.hshopdata.bean.CartNumberPostEntity;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.bean.UpdateMsgStatusResp;
import com.android.hshopdata.interfaces.ICartNumListener;
import com.android.hshopdata.runnable.CartNumberRunnable;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.base.BaseHttpManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartNumberManager {

    private static final String TAG = "CartNumberManager";
    /**
     * Public and unsynchronized; putCartNum compares against it, so an equal value causes no
     * notification.
     */
    public int num = 0;

    private boolean hasMsg = false;

    private static class Holder {
        private static CartNumberManager sCartNumberManager = new CartNumberManager();
    }

    private CartNumberManager() {
        // Registration happens only here, so after release() the same instance stays in place but
        // receives no more events.
        EventBus.getDefault().register(this);
    }

    private List<ICartNumListener> mCartNumListeners = new ArrayList<>();

    public static CartNumberManager getInstance() {
        return Holder.sCartNumberManager;
    }

    /**
     * 释放资源
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        mCartNumListeners.clear();
        // num is reset to 0 without notifying anyone, since the listeners have already been
        // cleared.
        releaseInstance();
    }

    private synchronized void releaseInstance() {
        num = 0;
    }

    /**
     * 更新购物车数量
     *
     * @param num
     */
    public void putCartNum(int num) {
        // Example: with num at 3, putCartNum(3) returns silently, while putCartNum(5) stores 5 and
        // notifies each listener with 5.
        if (num == this.num) {
            return;
        } else {
            this.num = num;
            notifyNumChange();
        }
    }

    /**
     * 获得购物车数量
     *
     * @return
     */
    public int getCartNum() {
        LogMaker.Companion.d(TAG, "notifyNumChange num = " + num);
        return num;
    }

    public boolean hasMsg() {
        return hasMsg;
    }

    public void getShopCartNumber(Context context) {
        LogMaker.Companion.i(TAG, "[getShopCartNumber]");
        BaseHttpManager.startThread(new CartNumberRunnable(context));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartNumberPostEntity cartNumberPostEntity) {
        putCartNum(cartNumberPostEntity.getNum());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity entity) {
        putCartNum(entity.obtainCartnum());
    }

    /**
     * Sticky, so the last posted response is delivered when this instance registers; only a value
     * of 1 counts as unread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(UpdateMsgStatusResp resp) {
        hasMsg = (resp.getHasUnreadMsg() == 1);
    }

    /**
     * 添加购物车状态监听
     *
     * @param listener
     */
    public void addNumChangeListener(ICartNumListener listener) {
        // Null and already-registered listeners are ignored, so each listener is called once per
        // change.
        if (listener != null && !mCartNumListeners.contains(listener)) {
            mCartNumListeners.add(listener);
        }
    }

    /**
     * 移除购物车状态监听
     *
     * @param listener
     */
    public void removeNumChangerListener(ICartNumListener listener) {
        if (listener != null && mCartNumListeners.contains(listener)) {
            mCartNumListeners.remove(listener);
        }
    }

    /**
     * 通知数量改变
     */
    private void notifyNumChange() {
        LogMaker.Companion.d(TAG, "notifyNumChange num = " + num);
        // Callbacks run synchronously on the caller's thread; listeners must not add or remove
        // listeners inside onNumChange, because the list is iterated directly.
        for (ICartNumListener listener : mCartNumListeners) {
            listener.onNumChange(num);
        }
    }
}
