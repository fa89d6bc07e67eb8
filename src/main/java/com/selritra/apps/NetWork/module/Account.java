/*
 * Endpoint module for a news list. Get_News posts a GetNewsReq to MODULE_URL on DO_MAIN, and
 * BasicModule's response handling delivers a GetNewsData-typed body.
 */
package com.selritra.apps.NetWork.module;

import android.content.Context;

import com.selritra.apps.NetWork.basic.BasicModule;
import com.selritra.apps.NetWork.request.GetNewsReq;
import com.selritra.apps.NetWork.respond.GetNewsData;

import jh.app.android.basiclibrary.entity.BasicResponseBody;
import jh.app.android.basiclibrary.network.ReqCallBack;

/**
 * 账户模块接口实现类
 */
public class Account extends BasicModule {

    public static final String MODULE_URL = "/toutiao/index";
    private Context mContext;

    public Account(Context context) {
        this.mContext = context;
    }
    
    /**
     * The context stored at construction supplies each request's RequestManager and token header.
     */
    public void Get_News(GetNewsReq req, final ReqCallBack<BasicResponseBody<GetNewsData>> reqCallBack) {
        post(mContext, MODULE_URL , req, reqCallBack, GetNewsData.class);
    }


}
