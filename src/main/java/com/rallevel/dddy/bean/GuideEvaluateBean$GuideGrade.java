package com.rallevel.dddy.bean;

/**
 * Same fields as GuideInfoBean$GradeVOs, but the two types are unrelated.
 */
public class GuideEvaluateBean$GuideGrade {
    public String appraise;
    public long ctime;
    public int star;
    public String title;
    final GuideEvaluateBean owner;

    public GuideEvaluateBean$GuideGrade(GuideEvaluateBean bean) {
        super();
        this.owner = bean;
    }
}
