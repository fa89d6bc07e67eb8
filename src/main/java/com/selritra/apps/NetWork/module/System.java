/*
 * Extends BasicModule with a module path constant and a context field but defines no request
 * methods.
 */
package com.selritra.apps.NetWork.module;

import android.content.Context;

import com.selritra.apps.NetWork.basic.BasicModule;

/**
 * 系统模块接口类
 */
public class System extends BasicModule {

    public static final String MODULE_URL = "/api/System";
    private Context mContext;
}
