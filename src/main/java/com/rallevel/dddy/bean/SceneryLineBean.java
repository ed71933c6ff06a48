/*
 * Carries data.productDesc as an ArrayList of Strings rather than a List, so the field accepts
 * only ArrayList instances.
 */
package com.rallevel.dddy.bean;

import java.util.ArrayList;

public class SceneryLineBean {
    public SceneryLineBean.MyData data;
    public String errcode;
    public String errmsg;
    public boolean ret;
    public String ver;

    public static class MyData {
        public ArrayList<String> productDesc;
        final SceneryLineBean owner;

        public MyData(SceneryLineBean bean) {
            super();
            this.owner = bean;
        }
    }
}
