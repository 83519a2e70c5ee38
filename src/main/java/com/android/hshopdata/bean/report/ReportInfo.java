package com.android.hshopdata.bean.report;

/**
 * One record of a batch sent to the DAP report URL by ReportInfoRunnable. No caller fills
 * any field yet, so it declares none.
 */
public class ReportInfo {
}
