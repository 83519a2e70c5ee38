package com.android.hshopdata.utils.image;

import android.text.TextUtils;

import com.ixlavik.framework.utils.SharedPerformanceManager;

/**
 * Builds product and content image URLs on the image server root that the system config stores
 * under MEDIA.SERVER.IMAGE.ROOT.PATH. The root is read once per site and kept until
 * destroyInstance() (called when the site changes).
 */
public class PathUtils {

    private static final String MEDIA_IMG_PATH = "MEDIA.SERVER.IMAGE.ROOT.PATH";

    /**
     * Size prefix of the product image files, the same value as ProductConstants.PRD_RESOLVING_POWER.
     */
    private static final String DEFAULT_RESOLUTION = "800_800_";

    private static PathUtils instance;

    private final String imageRootPath;

    private PathUtils(String imageRootPath) {
        this.imageRootPath = imageRootPath;
    }

    /**
     * The root is cached only once the system config has delivered one, so an early call does not
     * pin an empty root.
     */
    private static synchronized PathUtils getInstance() {
        if (instance == null) {
            String root = SharedPerformanceManager.newInstance().getString(MEDIA_IMG_PATH, "");
            if (TextUtils.isEmpty(root)) {
                return new PathUtils("");
            }
            instance = new PathUtils(root);
        }
        return instance;
    }

    public static synchronized void destroyInstance() {
        instance = null;
    }

    public static String getImageRootPath() {
        return getInstance().imageRootPath;
    }

    /**
     * Root + path + DEFAULT_RESOLUTION + name, e.g. "https://img.x/" + "product/1/" + "800_800_" +
     * "a.png".
     */
    public static String getImageRealPath(String path, String name) {
        return getImageRealPath(path, DEFAULT_RESOLUTION, name);
    }

    /**
     * Root + path + resolution prefix + name; an empty resolution gives the original image.
     */
    public static String getImageRealPath(String path, String resolution, String name) {
        return getImageRootPath() + nonNull(path) + nonNull(resolution) + nonNull(name);
    }

    /**
     * Custom (scene) images are stored at their original size, without a size prefix.
     */
    public static String getImageCustomPath(String path, String name) {
        return getImageRealPath(path, "", name);
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
