/*
 * Maps the result part of the news response: a data array of items, each with a title, date,
 * author name and thumbnail link, all read through getters only.
 */
package com.selritra.apps.NetWork.respond;

import java.util.ArrayList;

/**
 * 新闻接口的 result：data[]
 */
public class GetNewsData {

    /**
     * Null when the key is missing, so check it before looping.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * 一条新闻
     */
    public static class DataBean {

        private String title;
        private String date;
        private String author_name;
        private String thumbnail_pic_s;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getThumbnail_pic_s() {
            return thumbnail_pic_s;
        }
    }
}
