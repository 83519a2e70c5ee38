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
     * Result values of the terms screen (TermsActivity): 1 declines, while 2 and 3 both agree and
     * choose the native or WAP flow.
     */
    public static class ResultCode {
        /**
         * The user declined the terms.
         */
        public static final int CANCEL = 1;

        /**
         * The user agreed to the terms; the client takes the native flow.
         */
        public static final int AGREE = 2;
        /**
         * The user agreed to the terms; the client takes the WAP flow.
         */
        public static final int AGREE_WAP = 3;
    }
}
