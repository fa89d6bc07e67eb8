/*
 * Maps a supplier-company list nested three levels deep: messageHelper, then entity, then a result
 * array of companies. Each level is its own static class with only getters, so Gson fills the
 * fields by matching JSON key names exactly, and any level can be null when its key is absent.
 * Reading a list means walking getMessageHelper().getEntity().getResult(), with a null check at
 * each step.
 */
package com.selritra.apps.NetWork.respond;

import java.util.ArrayList;

/**
 * 供应链企业列表：messageHelper.entity.result[]
 */
public class GongYingLianData {

    /**
     * Outer wrapper; null if the response has no messageHelper key.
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
             * The company list; null, not empty, when no result key was sent.
             */
            private ArrayList<ResultBean> result;

            public ArrayList<ResultBean> getResult() {
                return result;
            }

            /**
             * 一家企业
             */
            public static class ResultBean {

                /**
                 * Field names double as JSON keys, including their mixed case, so renaming a field
                 * breaks binding for that value without any error.
                 */
                private String xphoto1;
                private String companyName;
                private String createtime;
                private String realName;
                private String address;
                private String jianJie;
                private String service;
                private String phone;

                public String getXphoto1() {
                    return xphoto1;
                }

                public String getCompanyName() {
                    return companyName;
                }

                public String getCreatetime() {
                    return createtime;
                }

                public String getRealName() {
                    return realName;
                }

                public String getAddress() {
                    return address;
                }

                public String getJianJie() {
                    return jianJie;
                }

                public String getService() {
                    return service;
                }

                public String getPhone() {
                    return phone;
                }
            }
        }
    }
}
