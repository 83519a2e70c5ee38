package com.dorbebex.global.home.entities;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * Reply of the agreement signing (SignAgreementRunnable); only its success is read.
 */
public class SignAgreement extends BaseHttpResp {
}
