/*
 * Plain getter and setter pairs; name stays null and iconId stays 0 until set.
 */
package com.rallevel.dddy.bean;

/**
 * 侧滑菜单的一项：名称与图标
 */
public class SlideMenuBean {
    private String name;
    private int iconId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
