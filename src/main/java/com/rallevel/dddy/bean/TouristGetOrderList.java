/*
 * Holds one order's detail as data.OrderDetailVO, which nests an Order that in turn nests a
 * Tourist. OrderDetailVO repeats several Order fields, such as cost, paid, etime, stime and gname,
 * and no code here keeps the two copies in step. Each nested type stores the outer bean given to
 * its constructor.
 */
package com.rallevel.dddy.bean;

public class TouristGetOrderList {

    public boolean ret;

    public TouristGetOrderList.AccountData data;
    public String errcode;
    public String errmsg;
    public String ver;

    public static class AccountData {
        /**
         * The field has its type's simple name, so inside AccountData a bare OrderDetailVO in an
         * expression means this field.
         */
        public TouristGetOrderList.OrderDetailVO OrderDetailVO;
        final TouristGetOrderList owner;

        public AccountData(TouristGetOrderList list) {
            super();
            this.owner = list;
        }
    }

    public static class Order {
        public String id;
        public long gid;
        public long tid;
        public String cityCode;
        public String scenicSpotCode;
        public double cost;
        public int state;
        public long ctime;
        public long etime;
        public long stime;
        public long ptime;
        public int waitingType;
        public long utime;
        public double paid;
        public String tmobile;
        /**
         * tourist is null until assigned, so reading data.OrderDetailVO.order.tourist needs a null
         * check at every level.
         */
        public TouristGetOrderList.Tourist tourist;
        public int voucherId;
        public String ttitle;
        public String pid;
        public String gmobile;
        public String gname;
        final TouristGetOrderList owner;

        public Order(TouristGetOrderList list) {
            super();
            this.owner = list;
        }
    }

    public static class OrderDetailVO {
        public String productName;
        public String stateName;
        public String gmobile;
        public String startPlace;
        public long aetime;
        public String headIcon;
        public long etime;
        public long astime;
        public long tid;
        public double perCost;
        public double paid;
        public String scenicRegionCode;
        public String scenicRegionName;
        public String productDesc;
        public double cost;
        /**
         * Holds an Order object of this same file; each value in the chain has its own owner
         * reference.
         */
        public TouristGetOrderList.Order order;
        public String id;
        public int serveDuration;
        public int arrive;
        public int state;
        public long ctime;
        public String scenicRegionPic;
        public long gid;
        public long stime;
        public int groupMaxWait;
        public String gname;
        public int num;
        public int type;
        final TouristGetOrderList owner;

        public OrderDetailVO(TouristGetOrderList list) {
            super();
            this.owner = list;
        }
    }

    public static class Tourist {
        /**
         * id is a long here, but an int in TouristInfoBean.Tourist.
         */
        public long id;
        public long uid;
        public String title;
        public String name;
        public String headIcon;
        public String invitationCode;
        public String mobile;
        public int agreement;
        public long ctime;
        public long utime;
        final TouristGetOrderList owner;

        public Tourist(TouristGetOrderList list) {
            super();
            this.owner = list;
        }
    }
}
