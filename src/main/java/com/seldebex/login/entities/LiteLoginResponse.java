/*
 * Plain data holder for the lite login reply. The success flag, result code, euid, refresh token
 * and user are read through getters. Of these, only the success flag, the euid and the user's
 * nickname and head picture can be changed in place. A saved copy can therefore be updated without
 * building a new one.
 */
package com.seldebex.login.entities;

/**
 * Reply of the shop's lite login (and the saved copy of it under sp_lite_resp_bean): the session
 * euid, the refresh token for the automatic sign-in, and the signed-in user.
 */
public class LiteLoginResponse {
    private boolean success;

    /**
     * A primitive int, so a reply that never sets it reads as 0, the same as an explicit 0.
     */
    private int resultCode;

    private String euid;

    private String refreshToken;

    /**
     * Stays null if the reply carried no user, so callers must check it before reading the user
     * fields.
     */
    private UserInfoDTO userInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getEuid() {
        return euid;
    }

    public void setEuid(String euid) {
        this.euid = euid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public UserInfoDTO getUserInfo() {
        return userInfo;
    }

    /**
     * The signed-in user.
     */
    public static class UserInfoDTO {
        private String userId;

        private String userName;

        private String nickName;

        private String headPictureUrl;

        private String email;

        private String phone;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getNickName() {
            return nickName;
        }

        /**
         * Only the nickname and head picture have setters; the id, user name, email and phone can
         * only be read.
         */
        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadPictureUrl() {
            return headPictureUrl;
        }

        public void setHeadPictureUrl(String headPictureUrl) {
            this.headPictureUrl = headPictureUrl;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }
    }
}
