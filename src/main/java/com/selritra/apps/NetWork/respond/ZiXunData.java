/*
 * Holds one response as plain mutable beans: a ZiXunData wraps a MessageHelperBean and a NewsBean,
 * and the helper carries a list of ListBean items. Nothing is computed, converted or checked, so
 * every getter returns exactly what its matching setter last stored. A field that was never set
 * reads as null, or 0 for int fields. ListBean and NewsBean share the same 29 property names in
 * the same order, but ListBean types them as String, int or Object while NewsBean types every one
 * as Object. Callers fill the objects through setters and read them back through getters, with no
 * copying in between.
 */
package com.selritra.apps.NetWork.respond;

import java.util.ArrayList;

/**
 * Both parts start out null, so a reader must null-check getMessageHelper() and getNews() before
 * going any deeper into the structure.
 */
public class ZiXunData {

    private MessageHelperBean messageHelper;
    private NewsBean news;

    /**
     * Returns the stored reference itself, so changes made through the returned helper are seen by
     * this ZiXunData too.
     */
    public MessageHelperBean getMessageHelper() {
        return messageHelper;
    }

    public void setMessageHelper(MessageHelperBean messageHelper) {
        this.messageHelper = messageHelper;
    }

    public NewsBean getNews() {
        return news;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    /**
     * Pairs a small status envelope with the item list; message and result are Strings, while
     * entity and status are untyped Objects, so only the first two can be used as text without a
     * type check.
     */
    public static class MessageHelperBean {

        /**
         * Declared Object, so whatever value was set comes back unchanged; a caller must test its
         * runtime type before casting, or a wrong cast throws ClassCastException.
         */
        private Object entity;
        private String message;
        private String result;
        /**
         * Unlike result this is an Object, and unlike ListBean's status it is not a String, so
         * compare it only after checking its type.
         */
        private Object status;
        /**
         * Stays null until setList runs; a null list and an empty list are different states, and
         * callers iterating it must handle null first.
         */
        private ArrayList<ListBean> list;

        public Object getEntity() {
            return entity;
        }

        public void setEntity(Object entity) {
            this.entity = entity;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        /**
         * Hands out the internal ArrayList, not a copy: adding or removing items through the
         * returned list changes this bean's list.
         */
        public ArrayList<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list by reference, so later changes the caller makes to that list
         * show up here as well.
         */
        public void setList(ArrayList<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list; the int counters default to 0 and the String and Object fields to
         * null, so an unset counter cannot be told apart from a real value of 0.
         */
        public static class ListBean {

            private String description;
            private String intro;
            private int recommend;
            private String content;
            private String keyword;
            private int collect;
            /**
             * id is a primitive int here but an Object in NewsBean, so this getter always yields
             * an int, 0 if never set, while NewsBean.getId() returns whatever object was stored,
             * possibly null.
             */
            private int id;
            private int dianzan;
            private String userid;
            /**
             * photo3 and photo2 are Object while photo1 further down is a String, so only photo1
             * can be read as text without a cast.
             */
            private Object photo3;
            private Object photo2;
            private String videoUrl;
            private String title;
            private int todayHot;
            /**
             * tagHtml is an Object whereas tag below is a String, so the two need different
             * handling when read.
             */
            private Object tagHtml;
            private int monthHot;
            private String sendtime;
            private int pingjia;
            private String type;
            private String typeZ;
            private String tag;
            private String photo1;
            private String createtime;
            /**
             * Here status is a String, unlike the Object status field of MessageHelperBean.
             */
            private String status;
            private int share;
            private int hot;
            private int weekHot;
            /**
             * contentPathM and contentPath are separate fields with separate setters; setting one
             * leaves the other unchanged.
             */
            private String contentPathM;
            private String contentPath;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public int getRecommend() {
                return recommend;
            }

            public void setRecommend(int recommend) {
                this.recommend = recommend;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public int getCollect() {
                return collect;
            }

            public void setCollect(int collect) {
                this.collect = collect;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getDianzan() {
                return dianzan;
            }

            public void setDianzan(int dianzan) {
                this.dianzan = dianzan;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public Object getPhoto3() {
                return photo3;
            }

            public void setPhoto3(Object photo3) {
                this.photo3 = photo3;
            }

            public Object getPhoto2() {
                return photo2;
            }

            public void setPhoto2(Object photo2) {
                this.photo2 = photo2;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getTodayHot() {
                return todayHot;
            }

            public void setTodayHot(int todayHot) {
                this.todayHot = todayHot;
            }

            public Object getTagHtml() {
                return tagHtml;
            }

            public void setTagHtml(Object tagHtml) {
                this.tagHtml = tagHtml;
            }

            public int getMonthHot() {
                return monthHot;
            }

            public void setMonthHot(int monthHot) {
                this.monthHot = monthHot;
            }

            public String getSendtime() {
                return sendtime;
            }

            public void setSendtime(String sendtime) {
                this.sendtime = sendtime;
            }

            public int getPingjia() {
                return pingjia;
            }

            public void setPingjia(int pingjia) {
                this.pingjia = pingjia;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTypeZ() {
                return typeZ;
            }

            public void setTypeZ(String typeZ) {
                this.typeZ = typeZ;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getPhoto1() {
                return photo1;
            }

            public void setPhoto1(String photo1) {
                this.photo1 = photo1;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getShare() {
                return share;
            }

            public void setShare(int share) {
                this.share = share;
            }

            public int getHot() {
                return hot;
            }

            public void setHot(int hot) {
                this.hot = hot;
            }

            public int getWeekHot() {
                return weekHot;
            }

            public void setWeekHot(int weekHot) {
                this.weekHot = weekHot;
            }

            public String getContentPathM() {
                return contentPathM;
            }

            public void setContentPathM(String contentPathM) {
                this.contentPathM = contentPathM;
            }

            public String getContentPath() {
                return contentPath;
            }

            public void setContentPath(String contentPath) {
                this.contentPath = contentPath;
            }
        }
    }

    /**
     * Every field is Object, so each getter returns exactly what was set with no conversion; to
     * read a counter such as hot as a number, check instanceof Number and call intValue(), since a
     * direct cast to Integer throws ClassCastException if another type was stored.
     */
    public static class NewsBean {

        /**
         * All 29 fields default to null, including the counters that are int in ListBean, so a
         * missing value shows up here as null rather than 0.
         */
        private Object description;
        private Object intro;
        private Object recommend;
        private Object content;
        private Object keyword;
        private Object collect;
        private Object id;
        private Object dianzan;
        private Object userid;
        private Object photo3;
        private Object photo2;
        private Object videoUrl;
        private Object title;
        private Object todayHot;
        private Object tagHtml;
        private Object monthHot;
        private Object sendtime;
        private Object pingjia;
        private Object type;
        private Object typeZ;
        private Object tag;
        private Object photo1;
        private Object createtime;
        private Object status;
        private Object share;
        private Object hot;
        private Object weekHot;
        private Object contentPathM;
        private Object contentPath;

        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public Object getIntro() {
            return intro;
        }

        public void setIntro(Object intro) {
            this.intro = intro;
        }

        public Object getRecommend() {
            return recommend;
        }

        public void setRecommend(Object recommend) {
            this.recommend = recommend;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public Object getKeyword() {
            return keyword;
        }

        public void setKeyword(Object keyword) {
            this.keyword = keyword;
        }

        public Object getCollect() {
            return collect;
        }

        public void setCollect(Object collect) {
            this.collect = collect;
        }

        /**
         * Returns the stored Object unchanged; if id was set to the Integer 5 this gives back that
         * Integer, and unboxing it to compare with ListBean's int id works, but unboxing a
         * never-set id throws NullPointerException.
         */
        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getDianzan() {
            return dianzan;
        }

        public void setDianzan(Object dianzan) {
            this.dianzan = dianzan;
        }

        public Object getUserid() {
            return userid;
        }

        public void setUserid(Object userid) {
            this.userid = userid;
        }

        public Object getPhoto3() {
            return photo3;
        }

        public void setPhoto3(Object photo3) {
            this.photo3 = photo3;
        }

        public Object getPhoto2() {
            return photo2;
        }

        public void setPhoto2(Object photo2) {
            this.photo2 = photo2;
        }

        public Object getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(Object videoUrl) {
            this.videoUrl = videoUrl;
        }

        public Object getTitle() {
            return title;
        }

        public void setTitle(Object title) {
            this.title = title;
        }

        public Object getTodayHot() {
            return todayHot;
        }

        public void setTodayHot(Object todayHot) {
            this.todayHot = todayHot;
        }

        public Object getTagHtml() {
            return tagHtml;
        }

        public void setTagHtml(Object tagHtml) {
            this.tagHtml = tagHtml;
        }

        public Object getMonthHot() {
            return monthHot;
        }

        public void setMonthHot(Object monthHot) {
            this.monthHot = monthHot;
        }

        public Object getSendtime() {
            return sendtime;
        }

        public void setSendtime(Object sendtime) {
            this.sendtime = sendtime;
        }

        public Object getPingjia() {
            return pingjia;
        }

        public void setPingjia(Object pingjia) {
            this.pingjia = pingjia;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public Object getTypeZ() {
            return typeZ;
        }

        public void setTypeZ(Object typeZ) {
            this.typeZ = typeZ;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public Object getPhoto1() {
            return photo1;
        }

        public void setPhoto1(Object photo1) {
            this.photo1 = photo1;
        }

        public Object getCreatetime() {
            return createtime;
        }

        public void setCreatetime(Object createtime) {
            this.createtime = createtime;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getShare() {
            return share;
        }

        public void setShare(Object share) {
            this.share = share;
        }

        public Object getHot() {
            return hot;
        }

        /**
         * Accepts any Object, including null, and stores it with no range or type check.
         */
        public void setHot(Object hot) {
            this.hot = hot;
        }

        public Object getWeekHot() {
            return weekHot;
        }

        public void setWeekHot(Object weekHot) {
            this.weekHot = weekHot;
        }

        public Object getContentPathM() {
            return contentPathM;
        }

        public void setContentPathM(Object contentPathM) {
            this.contentPathM = contentPathM;
        }

        public Object getContentPath() {
            return contentPath;
        }

        /**
         * Like every setter in this class, it simply replaces the previous reference, so the last
         * call before reading wins.
         */
        public void setContentPath(Object contentPath) {
            this.contentPath = contentPath;
        }
    }
}
