package com.rallevel.dddy.bean;

public class GuideInfoBean$GuideData {
    /**
     * Capitalised field name, so any code reading it depends on this exact spelling.
     */
    public GuideInfoBean$GuideMessage GuideMessage;
    final GuideInfoBean owner;

    public GuideInfoBean$GuideData(GuideInfoBean bean) {
        super();
        this.owner = bean;
    }
}
