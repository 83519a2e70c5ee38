/*
 * Wraps one Msg, whose three strings are set only by its constructor; neither class has setters,
 * so the values stay as constructed.
 */
package com.android.hshopdata.bean.uikit;

public class MessageContent {

    private Msg msg;

    public MessageContent(Msg msg) {
        this.msg = msg;
    }

    public Msg getMsg() {
        return msg;
    }

    // Msg实体
    public static class Msg {

        private String rmsId; // 禁止删除字段!!!!!
        private String pid; // 禁止删除字段!!!!!
        private String content; // 禁止删除字段!!!!!

        /**
         * All three arguments are kept as given, including null.
         */
        public Msg(String rmsId, String pid, String content) {
            this.rmsId = rmsId;
            this.pid = pid;
            this.content = content;
        }

        public String getRmsId() {
            return rmsId;
        }

        public String getPid() {
            return pid;
        }

        public String getContent() {
            return content;
        }

    }
}
