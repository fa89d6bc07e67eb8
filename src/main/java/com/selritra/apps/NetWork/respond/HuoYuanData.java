/*
 * Maps a freight-source list with the same three-level nesting as the company list: messageHelper,
 * then entity, then a result array. Only getters exist, so Gson binds the fields by their exact
 * names and any level may be null. The per-item class is also the parent of the detail entity in
 * HuoYuanInfoData, so the fields here are shared by both responses.
 */
package com.selritra.apps.NetWork.respond;

import java.util.ArrayList;

/**
 * 货源列表：messageHelper.entity.result[]
 */
public class HuoYuanData {

    /**
     * Null if the response lacks messageHelper; check before calling getEntity.
     */
    private MessageHelperBean messageHelper;

    public MessageHelperBean getMessageHelper() {
        return messageHelper;
    }

    public static class MessageHelperBean {

        private EntityBean entity;

        public EntityBean getEntity() {
            return entity;
        }

        public static class EntityBean {

            /**
             * Null when the result key is absent, so callers guard before iterating.
             */
            private ArrayList<ResultBean> result;

            public ArrayList<ResultBean> getResult() {
                return result;
            }

            /**
             * 一条货源
             */
            public static class ResultBean {

                /**
                 * The id is held as a string even if the server sends a number, since Gson writes
                 * a JSON number into a String field as its text. Adding, removing or renaming a
                 * field here changes the detail entity too, which inherits these ten.
                 */
                private String id;
                private String vehicle;
                private String fprovince;
                private String currentCity;
                private String area;
                private String tprovince;
                private String toCity;
                private String toarea;
                private String consignee;
                private String shippingCost;

                public String getId() {
                    return id;
                }

                public String getVehicle() {
                    return vehicle;
                }

                public String getFprovince() {
                    return fprovince;
                }

                public String getCurrentCity() {
                    return currentCity;
                }

                public String getArea() {
                    return area;
                }

                public String getTprovince() {
                    return tprovince;
                }

                public String getToCity() {
                    return toCity;
                }

                public String getToarea() {
                    return toarea;
                }

                public String getConsignee() {
                    return consignee;
                }

                public String getShippingCost() {
                    return shippingCost;
                }
            }
        }
    }
}
