// Stands in for the app backend (www.guideapp.example): the guide's order endpoints: the pushed-order board, grabbing, group start, the guide's orders.
package example.guideapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import example.guideapp.server.GuideServer.Reply;

final class OrderApi {
    /** The server's setting sent as GUIDE_LBS_FLAG: "1" = guides get new orders only with phone location on. */
    static final String LBS_FLAG = "1";

    OrderApi(GuideServer s) {
        s.api("/guide/getLBSFlag", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("flag", LBS_FLAG);
            return Reply.ok(data);
        });
        s.api("/previewOrder/grab", c -> {
            User u = s.user(c);
            if (!(u instanceof User.Guide)) return Reply.fail("12014", "用户未登录");
            try {
                Orders.Order order = s.orders().grab((User.Guide) u, c.str("poid"));
                JsonObject data = new JsonObject();
                data.addProperty("mainOrderId", order.oid);
                data.addProperty("subOrderId", s.orders().preview(c.str("poid")).order.oid);
                return Reply.ok(data);
            } catch (Orders.Refused e) {
                return Reply.fail(e.errcode, e.getMessage());
            }
        });
        s.api("/groupOrder/start", c -> {
            User u = s.user(c);
            if (!(u instanceof User.Guide)) return Reply.fail("12014", "用户未登录");
            String oid = c.str("oid") != null ? c.str("oid") : c.str("");
            try {
                s.orders().startGroup((User.Guide) u, s.orders().order(oid));
                return Reply.ok(null);
            } catch (Orders.Refused e) {
                return Reply.fail(e.errcode, e.getMessage());
            }
        });
        s.api("/guide/myOrders", c -> {
            User u = s.user(c);
            if (!(u instanceof User.Guide)) return Reply.fail("12014", "用户未登录");
            JsonArray list = new JsonArray();
            for (Orders.Order o : s.orders().ordersOf(u)) {
                JsonObject row = new JsonObject();
                row.addProperty("oid", o.oid);
                row.addProperty("pic", "pic/spot-" + o.spot.code);
                row.addProperty("productName", o.product.name);
                row.addProperty("scenicRegionName", o.spot.name);
                row.addProperty("type", o.type);
                row.addProperty("cost", o.cost);
                row.addProperty("gname", o.guide.name);
                row.addProperty("time", o.ctime);
                row.addProperty("state", o.state);
                row.addProperty("stateName", o.stateName());
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("orders", list);
            return Reply.ok(data);
        });
    }
}
