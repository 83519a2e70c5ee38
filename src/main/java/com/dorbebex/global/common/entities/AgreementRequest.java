package com.dorbebex.global.common.entities;

import java.util.List;

/**
 * Body of an agreement query: the agreements asked about, sent as the JSON key "agrInfo".
 */
public class AgreementRequest {
    private List<AgreementInfo> agrInfo;

    public void setAgrInfo(List<AgreementInfo> agrInfo) {
        this.agrInfo = agrInfo;
    }
}
