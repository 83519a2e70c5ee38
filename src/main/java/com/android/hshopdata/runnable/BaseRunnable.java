/*
 * Abstract base for network tasks. It holds the context, the target url and a Gson wrapper. run
 * only calls getData, which each subclass implements as a synchronous fetch followed by an
 * EventBus post. It also offers getHttpError, which parses an error body into httpErrorEntity, and
 * dealWithError, which copies such an error onto a response.
 */
package com.android.hshopdata.runnable;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.bean.BaseHttpResp;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.constants.MCPErrorConstants;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;

public abstract class BaseRunnable<T> implements Runnable {
    public Context context;
    public SafeGsonUtils gson;

    public String url;

    public BaseHttpResp httpErrorEntity;

    public BaseRunnable(Context context, String url) {
        this.context = context;
        this.url = url;
        gson = new SafeGsonUtils();
    }

    @Override
    public void run() {
        getData();
    }

    public abstract void getData();

    /**
     * Null or empty text, and malformed JSON, all leave httpErrorEntity as it was.
     */
    public void getHttpError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            try {
                httpErrorEntity = gson.fromJson(errorMsg, BaseHttpResp.class);
            } catch (JsonSyntaxException e) {
                e.getMessage();
            }
        }
    }

    /**
     * A null error returns t untouched. In both branches success becomes false and msg takes the
     * error info. Example: resultCode "500" gives success false and the info text, with t's code
     * unchanged.
     */
    public <T extends BaseHttpResp> T dealWithError(BaseHttpResp httpError, T t) {
        if (httpError == null) {
            return t;
        }
        int code = BaseUtils.string2Int(httpError.getResultCode());
        // Result code 34218 is also passed on as the response code
        if (code != MCPErrorConstants.COUPON_CAN_NOT_USE) {
            t.setSuccess(false);
            t.setMsg(httpError.getInfo());
        } else {
            t.setSuccess(false);
            t.setCode(String.valueOf(MCPErrorConstants.COUPON_CAN_NOT_USE));
            t.setMsg(httpError.getInfo());
        }
        return t;
    }
}
