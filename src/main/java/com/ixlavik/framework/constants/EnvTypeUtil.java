/*
 * Keeps one process-wide environment type string in a lazily created holder-idiom singleton; it is
 * null until setEnvType runs.
 */
package com.ixlavik.framework.constants;

/**
 * <获取当前环境>
 *
 */
public class EnvTypeUtil {
    private String envType;

    private static class Holder {
        private static EnvTypeUtil envTypeUtil = new EnvTypeUtil();
    }

    public static EnvTypeUtil getInstance() {
        return Holder.envTypeUtil;
    }

    public String getEnvType() {
        return envType;
    }

    public void setEnvType(String envType) {
        this.envType = envType;
    }
}
