package com.android.hshopdata.constant;

/**
 * 跨进程请求与响应常量
 *
 */
public class RequestResultCode {
    /**
     * Kept as an empty holder; no request codes are defined yet.
     */
    public static class RequestCode {
    }

    /**
     * Payment result values: 1 cancels, while 2 and 3 both agree and choose the native or WAP
     * flow.
     */
    public static class ResultCode {
        /**
         * 取消支付
         */
        public static final int CANCEL = 1;

        /**
         * 同意支付，客户端走原生流程
         */
        public static final int AGREE = 2;
        /**
         * 同意支付，客户端走Wap流程
         */
        public static final int AGREE_WAP = 3;
    }
}
