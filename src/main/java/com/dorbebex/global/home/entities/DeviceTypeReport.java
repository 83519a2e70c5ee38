package com.dorbebex.global.home.entities;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * Reply of the device-type report (ReportDeviceTypeRunnable); only its success is read.
 */
public class DeviceTypeReport extends BaseHttpResp {
}
