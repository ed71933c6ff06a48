// Stands in for the app backend (www.guideapp.example): the order lists of the personal center: the tourist's orders, the guide's order detail.
package example.guideapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import example.guideapp.server.GuideServer.Call;
import example.guideapp.server.GuideServer.Reply;

final class OrderListApi {
    private final GuideServer s;

    OrderListApi(GuideServer s) {
        this.s = s;
        s.api("/tourist/myOrders", this::myOrders);
        s.api("/guide/myOrderDetail", this::guideOrderDetail);
    }

    /** The tourist's orders (a group member's sub-order stands for the group), newest first, as the app's OrderList reads them. */
    private Reply myOrders(Call c) {
        User u = s.user(c);
        if (!(u instanceof User.Tourist)) return Reply.notLoggedIn();
        return orderList(s, u, true);
    }

    /** The user's orders, newest first, one row each as both roles' order lists read them; time is the appointed start where asked for and set, else ctime. */
    static Reply orderList(GuideServer s, User u, boolean appointedTime) {
        JsonArray orders = new JsonArray();
        for (Orders.Order o : s.orders().ordersOf(u)) {
            JsonObject row = new JsonObject();
            row.addProperty("oid", o.oid);
            row.addProperty("pic", o.spot.picture.replace(Catalogue.PIC, "pic/"));
            row.addProperty("productName", o.product.name);
            row.addProperty("scenicRegionName", o.spot.name);
            row.addProperty("type", o.type);
            row.addProperty("cost", o.cost);
            row.addProperty("gname", o.guide.name);
            row.addProperty("time", !appointedTime || o.astime.isEmpty() ? o.ctime : millis(o.astime));
            row.addProperty("state", o.state);
            row.addProperty("stateName", o.stateName());
            orders.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("orders", orders);
        return Reply.ok(data);
    }

    /**
     * One of the guide's orders: an exclusive one as GetOrderList reads it, a group as GetGroupOrderList does. The
     * order is p[""], oid or orderId; the guide's order pages read the id under a blank Bundle key and send none, so without
     * one it is the guide's newest order of the type asked for.
     */
    private Reply guideOrderDetail(Call c) {
        User u = s.user(c);
        if (!(u instanceof User.Guide)) return Reply.notLoggedIn();
        String oid = c.oid();
        int type = c.p.has("type") ? c.p.get("type").getAsInt() : 0;
        Orders.Order o = null;
        for (Orders.Order mine : s.orders().ordersOf(u)) {
            if (oid != null ? mine.oid.equals(oid) : o == null && mine.type == type) o = mine;
        }
        if (o == null) return Reply.fail("21040", "订单不存在");
        JsonObject data = new JsonObject();
        if (o.type == 1) data.add("GroupOrderDetailVO", groupDetail(o));
        else data.add("OrderDetailVO", guideDetail(o));
        return Reply.ok(data);
    }

    /** An exclusive order's detail as the guide's page reads it: headIcon is the tourist's, perCost whole. */
    private static JsonObject guideDetail(Orders.Order o) {
        JsonObject vo = detail(o);
        vo.addProperty("headIcon", o.tourist.headIcon);
        vo.addProperty("perCost", (int) o.product.groupPerCost);
        JsonObject order = new JsonObject();
        order.addProperty("id", o.oid);
        order.addProperty("ctime", o.ctime);
        order.addProperty("scenicSpotCode", o.spot.code);
        order.addProperty("cityCode", o.spot.cityCode);
        order.addProperty("product", o.product.code);
        order.addProperty("tid", o.tourist.id);
        order.addProperty("ttitle", o.tourist.title);
        order.addProperty("tmobile", o.tourist.mobile);
        order.addProperty("gid", o.guide.id);
        order.addProperty("gname", o.guide.name);
        order.addProperty("gmobile", o.guide.mobile);
        order.addProperty("cost", o.cost);
        order.addProperty("paid", o.paid);
        order.addProperty("state", o.state);
        order.addProperty("voucherId", o.voucherSendId);
        order.addProperty("stime", o.stime);
        order.addProperty("etime", o.etime);
        order.addProperty("scenicRegion", o.spot.name);
        vo.add("order", order);
        return vo;
    }

    private static JsonObject groupDetail(Orders.Order main) {
        JsonObject vo = common(main);
        vo.addProperty("groupMax", main.product.groupMax);
        JsonArray members = new JsonArray();
        for (Orders.Order sub : main.subs) {
            if (sub.state == 11) continue;
            JsonObject m = new JsonObject();
            m.addProperty("id", sub.oid);
            m.addProperty("num", sub.num);
            m.addProperty("state", sub.state);
            m.addProperty("arrive", sub.arrive);
            m.addProperty("pic", sub.tourist.headIcon);
            m.addProperty("touristMobile", sub.tourist.mobile);
            m.addProperty("touristTitle", sub.tourist.title);
            m.addProperty("touristHeadIcon", sub.tourist.headIcon);
            members.add(m);
        }
        vo.add("subVOList", members);
        return vo;
    }

    /** The fields an exclusive order's detail carries for both roles (each adds its own headIcon and perCost). */
    static JsonObject detail(Orders.Order o) {
        JsonObject vo = common(o);
        vo.addProperty("paid", o.paid);
        vo.addProperty("arrive", o.arrive);
        vo.addProperty("type", o.type);
        vo.addProperty("stateName", o.stateName());
        vo.addProperty("scenicRegionCode", o.spot.code);
        vo.addProperty("astime", millis(o.astime));
        vo.addProperty("aetime", 0);
        vo.addProperty("tid", o.tourist.id);
        return vo;
    }

    /** The fields both detail shapes carry. */
    private static JsonObject common(Orders.Order o) {
        JsonObject vo = new JsonObject();
        vo.addProperty("id", o.oid);
        vo.addProperty("gid", o.guide.id);
        vo.addProperty("gname", o.guide.name);
        vo.addProperty("gmobile", o.guide.mobile);
        vo.addProperty("productName", o.product.name);
        vo.addProperty("productDesc", o.product.desc);
        vo.addProperty("startPlace", o.product.startPlace);
        vo.addProperty("serveDuration", o.product.serveDuration);
        vo.addProperty("groupMaxWait", o.product.groupMaxWait);
        vo.addProperty("num", o.num);
        vo.addProperty("state", o.state);
        vo.addProperty("cost", o.cost);
        vo.addProperty("ctime", o.ctime);
        vo.addProperty("stime", o.stime);
        vo.addProperty("etime", o.etime);
        vo.addProperty("scenicRegionName", o.spot.name);
        vo.addProperty("scenicRegionPic", o.spot.picture);
        return vo;
    }

    private static long millis(String time) {
        try {
            return time == null || time.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
