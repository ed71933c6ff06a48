package com.rallevel.dddy.bean;

public class GuideInfoBean$GradeVOs {
    public String appraise;
    public long ctime;
    /**
     * star is an int, so an unset value reads as 0.
     */
    public int star;
    public String title;
    final GuideInfoBean owner;

    public GuideInfoBean$GradeVOs(GuideInfoBean bean) {
        super();
        this.owner = bean;
    }
}
