package com.rallevel.dddy.bean;

import java.util.List;

public class GuideInfoBean$GuideMessage {
    public int age;
    public int finishNum;
    public long gid;
    /**
     * grade is a float, while the star values inside gradeVOs are ints. gradeVOs may be null.
     */
    public float grade;
    public List<GuideInfoBean$GradeVOs> gradeVOs;
    public String headIcon;
    public String name;
    final GuideInfoBean owner;

    public GuideInfoBean$GuideMessage(GuideInfoBean bean) {
        super();
        this.owner = bean;
    }
}
