/*
 * Base fragment that asks subclasses for their view through initView and for a reShow hook, and
 * passes toast and loading calls to the host activity. Each helper looks up the host at call time
 * and does nothing when the fragment is detached or the host is not a BasicActivity.
 */
package com.selritra.apps.UI.Basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 所有页签的基类；提示和加载框交给宿主 BasicActivity。
 */
public abstract class BasicFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Delegates straight to the subclass, so each page builds its layout in initView.
        return initView(inflater, container, savedInstanceState);
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * MainActivity 切换到该页签时调用
     */
    public abstract void reShow();

    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        BasicActivity activity = host();
        if (activity != null) {
            activity.showToast(msg);
        }
    }

    public void showLoading() {
        BasicActivity activity = host();
        if (activity != null) {
            activity.showLoading();
        }
    }

    public void dismissLoading() {
        BasicActivity activity = host();
        if (activity != null) {
            activity.dismissLoading();
        }
    }

    private BasicActivity host() {
        // getActivity is null once detached, so late network callbacks become silent no-ops
        // instead of crashing.
        return getActivity() instanceof BasicActivity ? (BasicActivity) getActivity() : null;
    }
}
