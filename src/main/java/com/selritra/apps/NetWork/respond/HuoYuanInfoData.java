/*
 * Maps a freight-source detail response where entity is one object rather than a list. The entity
 * class extends the list item class, so Gson fills the ten inherited fields and the six declared
 * here from the same JSON object. As with the list, each nesting level may be null.
 */
package com.selritra.apps.NetWork.respond;

/**
 * 货源详情：messageHelper.entity，含列表里的字段再加联系人、货物等信息
 */
public class HuoYuanInfoData {

    private MessageHelperBean messageHelper;

    public MessageHelperBean getMessageHelper() {
        return messageHelper;
    }

    public static class MessageHelperBean {

        private EntityBean entity;

        public EntityBean getEntity() {
            return entity;
        }

        /**
         * Inheriting from the list item reuses its fields and getters; Gson walks superclass
         * fields too, so one object binds both sets.
         */
        public static class EntityBean extends HuoYuanData.MessageHelperBean.EntityBean.ResultBean {

            /**
             * All six extra fields are strings, and each is null when its key is missing.
             */
            private String consigneePhone;
            private String deliveryPlace;
            private String itemName;
            private String itemWeight;
            private String pickupTime;
            private String distance;

            public String getConsigneePhone() {
                return consigneePhone;
            }

            public String getDeliveryPlace() {
                return deliveryPlace;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemWeight() {
                return itemWeight;
            }

            public String getPickupTime() {
                return pickupTime;
            }

            public String getDistance() {
                return distance;
            }
        }
    }
}
