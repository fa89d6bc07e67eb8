/*
 * Maps a vehicle-list response whose top level holds a result array, each element one vehicle with
 * its owner's details. There are no setters or constructors, so values only arrive through
 * reflection, such as the Gson parsing in GsonUtil, which binds each JSON key to the field of the
 * same name.
 */
package com.selritra.apps.NetWork.respond;

import java.util.ArrayList;

/**
 * 车源列表：result[]
 */
public class CheYuanData {

    /**
     * Null, not empty, when the response has no result key, so callers check before iterating.
     */
    private ArrayList<ResultBean> result;

    public ArrayList<ResultBean> getResult() {
        return result;
    }

    /**
     * 一辆车及车主信息
     */
    public static class ResultBean {

        /**
         * All ten fields are strings, so any number the caller needs from them must be parsed, and
         * a field stays null when its key is absent.
         */
        private String thumb;
        private String chezhuname;
        private String sportscode;
        private String svehiclemodel;
        private String svehiclelength;
        private String svehicleweight;
        private String transportcompany;
        private String strlocation;
        private String chezhuaccess;
        private String chezhumobile;

        public String getThumb() {
            return thumb;
        }

        public String getChezhuname() {
            return chezhuname;
        }

        public String getSportscode() {
            return sportscode;
        }

        public String getSvehiclemodel() {
            return svehiclemodel;
        }

        public String getSvehiclelength() {
            return svehiclelength;
        }

        public String getSvehicleweight() {
            return svehicleweight;
        }

        public String getTransportcompany() {
            return transportcompany;
        }

        public String getStrlocation() {
            return strlocation;
        }

        public String getChezhuaccess() {
            return chezhuaccess;
        }

        public String getChezhumobile() {
            return chezhumobile;
        }
    }
}
