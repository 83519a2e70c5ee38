package com.android.hshopdata.bean.report;

import java.util.List;

/**
 * A rendered floor read back for analytics: its product cells.
 */
public class GAProductItems {
    private List<GAProduct> items;

    public List<GAProduct> getItems() {
        return items;
    }
}
