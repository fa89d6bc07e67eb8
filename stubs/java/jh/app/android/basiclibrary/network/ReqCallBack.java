// Stand-in for the basiclibrary's ReqCallBack: the success/failure callback of a request.
package jh.app.android.basiclibrary.network;

import jh.app.android.basiclibrary.entity.BasicResponseBody;

public interface ReqCallBack<T> {

    void onReqSuccess(T result);

    void onReqFailed(BasicResponseBody error);
}
