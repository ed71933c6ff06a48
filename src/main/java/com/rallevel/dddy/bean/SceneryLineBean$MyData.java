package com.rallevel.dddy.bean;

import java.util.ArrayList;

public class SceneryLineBean$MyData {
    /**
     * Declared as an ArrayList, so assigning any other List type will not compile.
     */
    public ArrayList<String> productDesc;
    final SceneryLineBean owner;

    public SceneryLineBean$MyData(SceneryLineBean bean) {
        super();
        this.owner = bean;
    }
}
