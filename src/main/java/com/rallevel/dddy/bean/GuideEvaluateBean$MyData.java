package com.rallevel.dddy.bean;

import java.util.List;

public class GuideEvaluateBean$MyData {
    /**
     * Null, not empty, until assigned, so check it before iterating.
     */
    public List<GuideEvaluateBean$GuideGrade> guideGradeList;
    final GuideEvaluateBean owner;

    public GuideEvaluateBean$MyData(GuideEvaluateBean bean) {
        super();
        this.owner = bean;
    }
}
