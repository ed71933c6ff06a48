// Stands in for the app backend (www.guideapp.example): the guide's order endpoints: the pushed-order board, grabbing, group start, the guide's orders.
package example.guideapp.server;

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
            if (!(u instanceof User.Guide)) return Reply.notLoggedIn();
            try {
                Orders.Order order = s.orders().grab((User.Guide) u, c.str("poid"));
                JsonObject data = new JsonObject();
                data.addProperty("mainOrderId", order.oid);
                data.addProperty("subOrderId", s.orders().preview(c.str("poid")).order.oid);
                return Reply.ok(data);
            } catch (Orders.Refused e) {
                return Reply.fail(e);
            }
        });
        s.api("/groupOrder/start", c -> {
            User u = s.user(c);
            if (!(u instanceof User.Guide)) return Reply.notLoggedIn();
            try {
                s.orders().startGroup((User.Guide) u, s.orders().order(c.oid()));
                return Reply.ok(null);
            } catch (Orders.Refused e) {
                return Reply.fail(e);
            }
        });
        s.api("/guide/myOrders", c -> {
            User u = s.user(c);
            if (!(u instanceof User.Guide)) return Reply.notLoggedIn();
            return OrderListApi.orderList(s, u, false);
        });
    }
}
