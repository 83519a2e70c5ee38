package com.ixlavik.framework.router.component.product;

/**
 * @desc 专属商品独立模块常量
 */
public class ComponentProductCommon {

    /*-------- 实现模块的类的路径 --------*/
    public static final String SNAPSHOT = "/component_product/product";
    /*-------- 模块路由表的路径前缀 --------*/
    public static final String COMPONENT_SNAPSHOT = "/product";
    /*-------- 模块的分组后缀 --------*/
    public static final String GROUP_SUFFIX = "_product";

    /*-------- 实现模块的方法名 --------*/
    /** 查看商品详情页 */
    public static final String METHOD_SNAPSHOT_DETAIL = "detail";
    /** 优惠券页 */
    public static final String METHOD_SNAPSHOT_COUPON = "coupon";
    /** 评论详情页 */
    public static final String METHOD_SNAPSHOT_COMMENT = "comment";
    /** 打包自选页面 */
    public static final String METHOD_SNAPSHOT_DIY_PACKAGE = "diypackage";
    /** 详情页直接打开图库 */
    public static final String METHOD_SNAPSHOT_IMG_GALLERY = "imggallery";
    /** 详情页直接打开H5图库 */
    public static final String METHOD_SNAPSHOT_GALLERY = "gallery";
    /** 3DWEB */
    public static final String METHOD_SNAPSHOT_3D = "3d";
    /** 购买咨询 */
    public static final String METHOD_SNAPSHOT_CONSULT = "consult";
    /** 团购详情页 */
    public static final String METHOD_SNAPSHOT_TEAM_BUY = "teambuy";

    /*-------- 实现模块的对象名 --------*/
    /** 商品管理对象 */
    public static final String OBJECT_SNAPSHOT_PRODUCT_MANAGER ="productmanager";

}
