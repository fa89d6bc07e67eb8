/*
 * Holds the two request parameters for the news call, a channel type and an interface key, as
 * plain get/set pairs with no checks, so either may be null.
 */
package com.selritra.apps.NetWork.request;

/**
 * 新闻接口参数：type 频道，key 接口 key
 */
public class GetNewsReq {

    private String type;
    private String key;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
