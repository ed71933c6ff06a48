/*
 * Holds a list of tourist-line SceneryInfo records in data, each with city and scenic-region codes
 * and names, costs, group limits and timestamps. This SceneryInfo is a separate type from
 * SceneryInfoBean.SceneryInfo, despite the shared name.
 */
package com.rallevel.dddy.bean;

import java.util.List;

public class SceneryTouristLineBean {

    public boolean ret;

    public List<SceneryTouristLineBean.SceneryInfo> data;
    public String errcode;
    public String errmsg;
    public String ver;

    public static class SceneryInfo {
        public int id;
        public String cityCode;
        public String cityName;
        public String scenicRegionCode;
        public String scenicRegionName;
        public String code;
        public String name;
        public double cost;
        public double groupCost;
        public int serveDuration;
        public boolean valid;
        public int order;
        public boolean group;
        public int groupMaxWait;
        public String startPlace;
        public String desc;
        public long createTime;
        /**
         * As in SceneryInfoBean, createTime is a long and updateTime a String.
         */
        public String updateTime;
        public int exclusiveMax;
        public int groupMax;
        public double groupPerCost;
        final SceneryTouristLineBean owner;

        public SceneryInfo(SceneryTouristLineBean bean) {
            super();
            this.owner = bean;
        }
    }
}
