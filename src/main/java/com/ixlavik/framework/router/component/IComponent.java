package com.ixlavik.framework.router.component;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 组件头文件，其他组件需要引用此类
 */
public interface IComponent extends IProvider {
}
