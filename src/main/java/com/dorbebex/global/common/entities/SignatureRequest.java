package com.dorbebex.global.common.entities;

import java.util.List;

/**
 * Body of an agreement signing: the signed agreements, sent as the JSON key "signInfo".
 */
public class SignatureRequest {
    private List<SignatureInfo> signInfo;

    public void setSignInfo(List<SignatureInfo> signInfo) {
        this.signInfo = signInfo;
    }
}
