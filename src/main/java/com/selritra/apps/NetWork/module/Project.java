/*
 * Keeps a Context for BasicModule requests but defines no endpoints of its own.
 */
package com.selritra.apps.NetWork.module;

import android.content.Context;

import com.selritra.apps.NetWork.basic.BasicModule;

public class Project extends BasicModule{

    private Context mContext;

    public Project(Context context) {
        this.mContext = context;
    }

}
