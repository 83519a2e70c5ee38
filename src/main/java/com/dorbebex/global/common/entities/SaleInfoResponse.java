/*
 * Sale-information response type that adds nothing to BaseHttpResp.
 */
package com.dorbebex.global.common.entities;

import com.android.hshopdata.bean.BaseHttpResp;

public class SaleInfoResponse extends BaseHttpResp {
}
