package com.android.hshopdata.bean.uikit;

/**
 * One data source of a card's configInfo: its code (the dataId) and its type.
 */
public class DataSourceInfo {
    private String dataSourceCode;
    private String dataSourceType;

    public String getDataSourceCode() {
        return dataSourceCode;
    }

    public void setDataSourceCode(String dataSourceCode) {
        this.dataSourceCode = dataSourceCode;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }
}
