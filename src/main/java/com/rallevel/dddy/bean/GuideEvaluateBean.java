/*
 * Carries a list of guide grades inside MyData, next to the same ret, errcode, errmsg and ver
 * fields used by the other beans here.
 */
package com.rallevel.dddy.bean;

import java.util.List;

public class GuideEvaluateBean {
    public GuideEvaluateBean.MyData data;
    public String errcode;
    public String errmsg;
    public boolean ret;
    public String ver;

    /**
     * Same fields as GuideInfoBean.GradeVOs, but the two types are unrelated.
     */
    public static class GuideGrade {
        public String appraise;
        public long ctime;
        public int star;
        public String title;
        final GuideEvaluateBean owner;

        public GuideGrade(GuideEvaluateBean bean) {
            super();
            this.owner = bean;
        }
    }

    public static class MyData {
        /**
         * Stays null until assigned, so an unfilled MyData gives no empty list and callers must
         * null-check it.
         */
        public List<GuideEvaluateBean.GuideGrade> guideGradeList;
        final GuideEvaluateBean owner;

        public MyData(GuideEvaluateBean bean) {
            super();
            this.owner = bean;
        }
    }
}
