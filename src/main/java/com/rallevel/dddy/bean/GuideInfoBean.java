/*
 * Holds a guide's profile in data.GuideMessage: age, finish count, a float grade, head icon, name
 * and a list of GradeVOs. Each nested type takes the outer GuideInfoBean in its constructor and
 * stores it as owner.
 */
package com.rallevel.dddy.bean;

import java.util.List;

public class GuideInfoBean {
    public GuideInfoBean.GuideData data;
    public String errcode;
    public String errmsg;
    public boolean ret;
    public String ver;

    public static class GradeVOs {
        public String appraise;
        public long ctime;
        public int star;
        public String title;
        final GuideInfoBean owner;

        public GradeVOs(GuideInfoBean bean) {
            super();
            this.owner = bean;
        }
    }

    public static class GuideData {
        /**
         * The field shares its type's simple name, so inside GuideData a bare GuideMessage in an
         * expression resolves to this field, not the class.
         */
        public GuideInfoBean.GuideMessage GuideMessage;
        final GuideInfoBean owner;

        public GuideData(GuideInfoBean bean) {
            super();
            this.owner = bean;
        }
    }

    public static class GuideMessage {
        public int age;
        public int finishNum;
        public long gid;
        public float grade;
        public List<GuideInfoBean.GradeVOs> gradeVOs;
        public String headIcon;
        public String name;
        final GuideInfoBean owner;

        public GuideMessage(GuideInfoBean bean) {
            super();
            this.owner = bean;
        }
    }
}
