/*
 * Loads JSON arrays from fixed files under the uikit folder of external storage. There is one
 * public loader per screen or sort order, and each delegates to loadSDCardJson. A missing file, a
 * read error or invalid JSON gives null, so callers must handle null. The static bottomBarInfo,
 * pageInfo and tabInfos fields are shared mutable holders that the code here does not read; only
 * bottomBarInfo is initialised.
 */
package com.seldebex.uikit.manager;

import android.os.Environment;

import com.android.hshopdata.bean.uikit.BottomBarInfo;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.bean.uikit.TabInfo;
import com.android.logmaker.LogMaker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.json.JSONArray;

public class DemoDataCreator {

    public static BottomBarInfo bottomBarInfo = new BottomBarInfo();
    public static PageInfo pageInfo;
    public static ArrayList<TabInfo> tabInfos;

    public static JSONArray loadHomeJsonData() {
        return loadSDCardJson("uikit/home.json");
    }

    public static JSONArray loadCategoryJsonData() {
        return loadSDCardJson("uikit/category.json");
    }

    public static JSONArray loadExploreJsonData() {
        return loadSDCardJson("uikit/explore.json");
    }

    public static JSONArray loadPopularCategorySecondJsonData() {
        return loadSDCardJson("uikit/subcategory_popular.json");
    }

    public static JSONArray loadTimeCategorySecondJsonData() {
        return loadSDCardJson("uikit/subcategory_last.json");
    }

    public static JSONArray loadPriceAscCategorySecondJsonData() {
        return loadSDCardJson("uikit/subcategory_price_asc.json");
    }

    public static JSONArray loadPriceDescCategorySecondJsonData() {
        return loadSDCardJson("uikit/subcategory_price_desc.json");
    }

    public static JSONArray loadPopularSearchJsonData() {
        return loadSDCardJson("uikit/search_popular.json");
    }

    public static JSONArray loadTimeSearchJsonData() {
        return loadSDCardJson("uikit/search_last.json");
    }

    public static JSONArray loadPriceAscSearchJsonData() {
        return loadSDCardJson("uikit/search_price_asc.json");
    }

    public static JSONArray loadPriceDescSearchJsonData() {
        return loadSDCardJson("uikit/search_price_desc.json");
    }

    /**
     * 从外部存储读取 JSON 数组文件
     *
     * @param filePath  相对外部存储根目录的路径
     * @return JSONArray，文件不存在或读取失败时为 null
     */
    private static JSONArray loadSDCardJson(String filePath) {
        BufferedInputStream is = null;
        // The path is resolved against the external storage root, so "uikit/home.json" becomes
        // root/uikit/home.json. A missing file returns null before any stream is opened.
        File file = new File(Environment.getExternalStorageDirectory(), filePath);
        if (!file.exists()) {
            return null;
        }
        try {
            is = new BufferedInputStream(new FileInputStream(file));

            // The buffer is sized from available() and filled by one read. The bytes are decoded
            // as UTF-8, and the text must be a top-level JSON array.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String text = new String(buffer, "utf-8");
            return new JSONArray(text);
        } catch (RuntimeException e) {
            LogMaker.Companion.e("DemoDataCreator", "RuntimeException");
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            // The finally block closes the stream on every path once it has been opened, and close
            // errors are ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    // 关闭失败可忽略
                }
            }
        }
    }
}
