package com.rallevel.dddy.bean;

public class PicResultBean$HeadData {
    /**
     * Same groupId and url pair as LoginBean$MyData, but in a separate type.
     */
    public String groupId;
    public String url;
    final PicResultBean owner;

    public PicResultBean$HeadData(PicResultBean picresultbean) {
        super();
        this.owner = picresultbean;
    }
}
