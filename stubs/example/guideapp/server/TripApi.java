// Stands in for the app backend (www.guideapp.example): the tourist's order endpoints: placing and cancelling, paying, the trip, reviews, the tourist's orders.
package example.guideapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

import example.guideapp.server.GuideServer.Call;
import example.guideapp.server.GuideServer.Reply;

/**
 * Registers the tourist's order routes on the GuideServer and turns each call into Orders
 * operations, answering ok, fail or not-logged-in. Many handlers go through act, which needs a
 * tourist session and turns Orders.Refused into a failure reply, and onOrder, which finds the
 * order the call names or else the tourist's newest order not cancelled. amountDue prices an order
 * against a voucher. paidStart either marks the order paid at once when nothing is due or keeps
 * the voucher's send id on the order.
 */
final class TripApi {
    private final GuideServer s;

    TripApi(GuideServer s) {
        this.s = s;
        s.api("/previewOrder/place", this::place);
        s.api("/previewOrder/cancel", c -> act(c, t -> s.orders().cancelPreview(t, c.str("poid"))));
        s.api("/order/cancel", c -> onOrder(c, o -> s.orders().cancel(o)));
        s.api("/order/getPaidAmount", this::paidAmount);
        s.api("/order/paidStart", this::paidStart);
        s.route("/webchat/server/webchat/prepay/app", c -> prepay(c, "partnerId", "prepayId", "nonceStr", "timeStamp", "paySign", "Package"));
        s.route("/payment-gateway/wspay/payconfig", c -> prepay(c, "linkString", "sign", "sign_type"));
        s.api("/order/paidFail", c -> onOrder(c, o -> o.voucherSendId = 0));
        s.api("/order/start", c -> onOrder(c, o -> s.orders().start(o)));
        s.api("/order/arrive", c -> onOrder(c, o -> s.orders().arrive(o)));
        s.api("/order/end", c -> onOrder(c, o -> s.orders().end(o)));
        s.api("/order/addGrade", this::addGrade);
        s.api("/guide/message", this::guideMessage);
        s.api("/guide/giudeGrade", this::guideGrades);
        s.api("/tourist/myOrderDetail", this::orderDetail);
    }

    private interface Step { void on(User.Tourist t) throws Orders.Refused; }
    private interface OrderStep { void on(Orders.Order o) throws Orders.Refused; }

    private User.Tourist tourist(Call c) {
        User u = s.user(c);
        return u instanceof User.Tourist ? (User.Tourist) u : null;
    }

    private Reply act(Call c, Step step) {
        User.Tourist t = tourist(c);
        if (t == null) return Reply.notLoggedIn();
        try {
            step.on(t);
            return Reply.ok(null);
        } catch (Orders.Refused e) {
            return Reply.fail(e);
        }
    }

    private Reply onOrder(Call c, OrderStep step) {
        return act(c, t -> {
            Orders.Order o = order(c, t);
            if (o == null) throw new Orders.Refused("21040", "订单不存在");
            step.on(o);
        });
    }

    /**
     * The order the call names (p[""], oid, orderId or guideGrade.orderId); the app's pay and trip screens read the
     * order id under a blank Bundle key and send none, so without one it is the tourist's newest order not cancelled.
     */
    private Orders.Order order(Call c, User.Tourist t) {
        String oid = c.oid();
        if (oid == null && c.p.has("guideGrade")) oid = str(c.p.getAsJsonObject("guideGrade"), "orderId");
        if (oid != null) {
            Orders.Order o = s.orders().order(oid);
            return o != null && o.tourist == t ? o : null;
        }
        for (Orders.Order o : s.orders().ordersOf(t)) if (o.state != 11) return o;
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private Reply place(Call c) {
        User.Tourist t = tourist(c);
        if (t == null) return Reply.notLoggedIn();
        JsonObject p = c.p.has("previewOrder") ? c.p.getAsJsonObject("previewOrder") : new JsonObject();
        try {
            Orders.PreviewOrder order = s.orders().place(t, str(p, "scenicSpotCode"), str(p, "pid"),
                    p.has("type") ? p.get("type").getAsInt() : 0, p.has("num") ? p.get("num").getAsInt() : 0,
                    p.has("isAppointment") ? p.get("isAppointment").getAsInt() : 0, str(p, "astime"));
            JsonObject vo = new JsonObject();
            vo.addProperty("poid", order.poid);
            vo.addProperty("sendNum", order.sendNum);
            JsonObject data = new JsonObject();
            data.add("PlaceOrderResultVO", vo);
            return Reply.ok(data);
        } catch (Orders.Refused e) {
            Orders.PreviewOrder open = s.orders().openPreview(t);
            if (!"21032".equals(e.errcode) || open == null) return Reply.fail(e);
            JsonObject previewOrder = new JsonObject();
            previewOrder.addProperty("id", open.poid);
            previewOrder.addProperty("sendNum", open.sendNum);
            JsonObject data = new JsonObject();
            data.add("previewOrder", previewOrder);
            return Reply.envelope(false, e.errcode, e.getMessage(), data);
        }
    }

    /** The order's cost less the voucher: 00 amount off, 02 amount off from a minimum spend, 01 a price per person. */
    static double amountDue(Orders.Order o, Store.Voucher v) {
        double off = 0;
        if (v != null && v.state == 0) {
            Store.VoucherKind k = v.voucher;
            if ("00".equals(k.type) || "02".equals(k.type) && o.cost >= k.conditionValue) off = k.amount;
            if ("01".equals(k.type)) off = Math.min(o.num, k.allowPersonNum) * (o.cost / Math.max(o.num, 1)) - k.amount;
        }
        return Math.max(0, Math.round((o.cost - Math.max(off, 0)) * 100) / 100.0);
    }

    private Reply paidAmount(Call c) {
        User.Tourist t = tourist(c);
        if (t == null) return Reply.notLoggedIn();
        Orders.Order o = order(c, t);
        if (o == null || o.state > 1) return Reply.fail("21040", "订单不存在");
        JsonObject data = new JsonObject();
        data.addProperty("amount", amountDue(o, s.store().voucher(t, voucherSendId(c))));
        return Reply.ok(data);
    }

    private static long voucherSendId(Call c) {
        return c.str("voucherSendId") == null ? 0 : Long.parseLong(c.str("voucherSendId"));
    }

    /** Starts paying: nothing to pay marks the order paid at once; otherwise the voucher is held for the payment. */
    private Reply paidStart(Call c) {
        return onOrder(c, o -> {
            if (o.state == 11) throw new Orders.Refused("21044", "订单已超时取消");
            if (o.state > 1) throw new Orders.Refused("21040", "订单已支付");
            double due = amountDue(o, s.store().voucher(o.tourist, voucherSendId(c)));
            if (due <= 0) s.orders().pay(o, 0, voucherSendId(c));
            else o.voucherSendId = voucherSendId(c);
        });
    }

    /** A prepay order for the payment stand-ins (WeChat, Alipay): fresh values under the names the app reads. */
    private Reply prepay(Call c, String... keys) {
        User.Tourist t = tourist(c);
        if (t == null) return Reply.notLoggedIn();
        JsonObject data = new JsonObject();
        // Each key gets its own random 32-character hex string, so paySign or sign is not computed
        // over the other values as a payment provider's signature is, and nothing in the reply
        // depends on the order.
        for (String key : keys) data.addProperty(key, UUID.randomUUID().toString().replace("-", ""));
        return Reply.ok(data);
    }

    private Reply addGrade(Call c) {
        JsonObject grade = c.p.has("guideGrade") ? c.p.getAsJsonObject("guideGrade") : new JsonObject();
        return onOrder(c, o -> s.orders().grade(o, grade.has("star") ? grade.get("star").getAsFloat() : 0, str(grade, "appraise")));
    }

    private User.Guide guide(Call c) {
        String gid = c.str("") != null ? c.str("") : c.str("gid");
        for (User u : s.store().users()) if (u instanceof User.Guide && String.valueOf(u.id).equals(gid)) return (User.Guide) u;
        return null;
    }

    private Reply guideMessage(Call c) {
        if (s.user(c) == null) return Reply.notLoggedIn();
        User.Guide g = guide(c);
        if (g == null) return Reply.fail("10001", "导游不存在");
        JsonObject m = new JsonObject();
        m.addProperty("gid", g.id);
        m.addProperty("name", g.name);
        m.addProperty("headIcon", g.headIcon);
        m.addProperty("age", g.age);
        m.addProperty("finishNum", g.finishNum);
        m.addProperty("grade", g.grade);
        JsonObject data = new JsonObject();
        data.add("GuideMessage", m);
        return Reply.ok(data);
    }

    /** The guide's reviews, newest first, one page of pageSize. */
    private Reply guideGrades(Call c) {
        if (s.user(c) == null) return Reply.notLoggedIn();
        User.Guide g = guide(c);
        if (g == null) return Reply.fail("10001", "导游不存在");
        int pageNo = Math.max(1, c.p.has("pageNo") ? c.p.get("pageNo").getAsInt() : 1);
        int size = Math.max(1, c.p.has("pageSize") ? c.p.get("pageSize").getAsInt() : 10);
        List<Orders.Grade> grades = s.orders().gradesOf(g);
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(grades.size(), pageNo * size); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("appraise", grades.get(i).appraise);
            item.addProperty("ctime", grades.get(i).ctime);
            item.addProperty("star", grades.get(i).star);
            item.addProperty("title", grades.get(i).title);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("guideGradeList", list);
        return Reply.ok(data);
    }

    private Reply orderDetail(Call c) {
        User.Tourist t = tourist(c);
        if (t == null) return Reply.notLoggedIn();
        Orders.Order o = order(c, t);
        if (o == null) return Reply.fail("21040", "订单不存在");
        JsonObject vo = OrderListApi.detail(o);
        vo.addProperty("headIcon", o.guide.headIcon);
        vo.addProperty("perCost", o.product.groupPerCost);
        JsonObject data = new JsonObject();
        data.add("OrderDetailVO", vo);
        return Reply.ok(data);
    }
}
