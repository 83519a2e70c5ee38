package com.dorbebex.global.home.entities;

/**
 * Posted by the home screen once its tab pages exist.
 */
public class HasTabIdEntity {
    private boolean has;

    public boolean isHas() {
        return has;
    }

    public void setHas(boolean has) {
        this.has = has;
    }
}
