/*
 * Holds a list of SceneryInfo entries directly in data, not inside a wrapper object, with cost,
 * groupCost, flags and timestamps for each.
 */
package com.rallevel.dddy.bean;

import java.util.List;

public class SceneryInfoBean {

    public boolean ret;

    public List<SceneryInfoBean.SceneryInfo> data;
    public String errcode;
    public String errmsg;
    public String ver;

    public static class SceneryInfo {
        public int id;
        public String cityCode;
        public String code;
        public String name;
        public double cost;
        public double groupCost;
        public int productNum;
        public String desc;
        public String picture;
        public String grade;
        public int hot;
        public int hasGroup;
        public boolean valid;
        public boolean open;
        public long createTime;
        /**
         * createTime is a long but updateTime is a String, so the two cannot be compared without
         * conversion.
         */
        public String updateTime;
        final SceneryInfoBean owner;

        public SceneryInfo(SceneryInfoBean bean) {
            super();
            this.owner = bean;
        }
    }
}
