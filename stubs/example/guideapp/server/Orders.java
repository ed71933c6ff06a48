// Stands in for the app backend's order book (www.guideapp.example): preview orders that tourists place and on-duty
// guides grab, the orders they become (a group order has one sub-order per tourist), their state changes and reviews.
// Each change queues the push the real server sends (see Store#push). The endpoints live in the *Api classes.
package example.guideapp.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Order states: 0/1 grabbed, waiting for payment (a group: gathering); 2 paid, waiting for the start; 3 in service;
 * 4 ended, waiting for the review; 5 reviewed; 11 cancelled. A failed transition throws {@link Refused} with the
 * app's errcode.
 */
public final class Orders {
    public static final long PREVIEW_MILLIS = 5 * 60 * 1000;
    public static final String OPEN = "open", GRABBED = "grabbed", CANCELLED = "cancelled";

    /** A refused transition: errcode and errmsg as the app reads them. */
    public static final class Refused extends Exception {
        public final String errcode;

        public Refused(String errcode, String errmsg) {
            super(errmsg);
            this.errcode = errcode;
        }
    }

    public static final class PreviewOrder {
        public String poid, status = OPEN, astime = "";
        public User.Tourist tourist;
        public Catalogue.Spot spot;
        public Catalogue.Product product;
        public int type, num, isAppointment, sendNum;
        public long ctime;
        /** The tourist's order once grabbed (a sub-order for a group). */
        public Order order;

        public boolean expired(long now) { return OPEN.equals(status) && now - ctime > PREVIEW_MILLIS; }
        public int pushType() { return type == 1 ? 10 : 1; }
    }

    /** An exclusive order, a group's main order (tourist null, subs filled) or a group member's sub-order (main set). */
    public static final class Order {
        public String oid, astime = "";
        public int type, num, state, arrive;
        public User.Tourist tourist;
        public User.Guide guide;
        public Catalogue.Spot spot;
        public Catalogue.Product product;
        public double cost, paid;
        public long voucherSendId, ctime, stime, etime;
        public boolean graded;
        public Order main;
        public final List<Order> subs = new ArrayList<>();

        public boolean unfinished() { return state < 4; }
        public boolean isMain() { return type == 1 && main == null; }

        public String stateName() {
            switch (state) {
                case 0: case 1: return type == 1 ? "拼团中" : "待支付";
                case 2: return "待开始";
                case 3: return "服务中";
                case 4: return "待评价";
                case 5: return "已完成";
                default: return "已取消";
            }
        }
    }

    public static final class Grade {
        public long gid, ctime;
        public String orderId, appraise, title;
        public float star;
    }

    private final Store store;
    private final Catalogue catalogue;
    private final Map<String, PreviewOrder> previews = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Grade> grades = new ArrayList<>();
    private long nextPoid = 70001, nextOid = 90001;

    Orders(Store store, Catalogue catalogue) {
        this.store = store;
        this.catalogue = catalogue;
    }

    // ---- look-ups ----
    public synchronized PreviewOrder preview(String poid) {
        PreviewOrder p = previews.get(poid);
        if (p != null && p.expired(System.currentTimeMillis())) p.status = "expired";
        return p;
    }

    public synchronized Order order(String oid) { return oid == null ? null : orders.get(oid); }

    /** The user's orders (a guide's: exclusive and main orders; a tourist's: exclusive and sub-orders), newest first. */
    public synchronized List<Order> ordersOf(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            boolean mine = u instanceof User.Guide ? o.guide == u && o.main == null : o.tourist == u;
            if (mine) list.add(0, o);
        }
        return list;
    }

    public synchronized boolean hasUnfinished(User u) {
        for (Order o : ordersOf(u)) if (o.unfinished()) return true;
        return false;
    }

    /** The tourist's preview order that is still waiting for a guide, or null. */
    public synchronized PreviewOrder openPreview(User.Tourist t) {
        for (PreviewOrder p : previews.values()) if (p.tourist == t && OPEN.equals(preview(p.poid).status)) return p;
        return null;
    }

    public synchronized List<User.Guide> guidesOnDuty(Catalogue.Spot spot) {
        List<User.Guide> list = new ArrayList<>();
        for (User u : store.users()) {
            if (u instanceof User.Guide && spot.code.equals(((User.Guide) u).dutySpot) && !hasUnfinished(u)) list.add((User.Guide) u);
        }
        return list;
    }

    // ---- guide on and off duty ----
    /** Puts the guide on duty at the spot; open preview orders there reach the guide, and their tourists hear of it (17). */
    public synchronized void onDuty(User.Guide g, Catalogue.Spot spot) throws Refused {
        if (hasUnfinished(g)) throw new Refused("21045", "您有未完成的订单");
        g.dutySpot = spot.code;
        for (PreviewOrder p : new ArrayList<>(previews.values())) {
            if (p.spot == spot && OPEN.equals(preview(p.poid).status)) {
                store.push(g, p.pushType(), previewMessage(p));
                p.sendNum++;
                JsonObject m = new JsonObject();
                m.addProperty("poid", p.poid);
                m.addProperty("sendNum", 1);
                store.push(p.tourist, 17, m);
            }
        }
    }

    public synchronized void offDuty(User.Guide g) throws Refused {
        if (hasUnfinished(g)) throw new Refused("21045", "您有未完成的订单");
        g.dutySpot = null;
    }

    // ---- the tourist places and cancels a preview order ----
    public synchronized PreviewOrder place(User.Tourist t, String spotCode, String productCode, int type, int num,
                                           int isAppointment, String astime) throws Refused {
        Catalogue.Spot spot = catalogue.spot(spotCode);
        Catalogue.Product product = catalogue.product(productCode);
        if (spot == null || product == null || !product.scenicRegionCode.equals(spot.code)) throw new Refused("10001", "景点或线路不存在");
        if (t.title == null || t.title.isEmpty()) throw new Refused("21038", "请先完善个人信息");
        PreviewOrder open = openPreview(t);
        if (open != null) throw new Refused("21032", "您有等待中的订单");
        if (hasUnfinished(t)) throw new Refused("21033", "您有未完成的订单");
        if (type == 1 && num > product.groupMax) throw new Refused("21130", "超过拼团人数上限");
        PreviewOrder p = new PreviewOrder();
        p.poid = String.valueOf(nextPoid++);
        p.tourist = t;
        p.spot = spot;
        p.product = product;
        p.type = type;
        p.num = Math.max(num, 1);
        p.isAppointment = isAppointment;
        p.astime = astime == null ? "" : astime;
        p.ctime = System.currentTimeMillis();
        if (type == 1) {
            for (Order main : orders.values()) {
                if (main.isMain() && main.product == product && main.state <= 1 && main.num + p.num <= product.groupMax) {
                    previews.put(p.poid, p);
                    join(p, main);
                    return p;
                }
            }
        }
        List<User.Guide> guides = guidesOnDuty(spot);
        if (guides.isEmpty()) throw new Refused("21049", "该景区暂无导游在岗");
        previews.put(p.poid, p);
        for (User.Guide g : guides) store.push(g, p.pushType(), previewMessage(p));
        p.sendNum = guides.size();
        return p;
    }

    public synchronized void cancelPreview(User.Tourist t, String poid) throws Refused {
        PreviewOrder p = preview(poid);
        if (p == null || p.tourist != t) throw new Refused("21037", "订单不存在");
        if (GRABBED.equals(p.status)) throw new Refused("21031", "订单已被抢");
        if (!OPEN.equals(p.status)) throw new Refused("21030", "订单已取消");
        p.status = CANCELLED;
        retract(p, 3, null);
    }

    // ---- the guide grabs ----
    /** Turns the preview order into an order of this guide: the tourist hears of it (2), the other guides drop it (9). */
    public synchronized Order grab(User.Guide g, String poid) throws Refused {
        PreviewOrder p = preview(poid);
        if (p == null || CANCELLED.equals(p.status) || "expired".equals(p.status)) throw new Refused("21030", "订单已取消");
        if (GRABBED.equals(p.status)) throw new Refused("21031", "订单已被其他导游抢走");
        if (hasUnfinished(g)) throw new Refused("21033", "您有未完成的订单");
        Order order = newOrder(p.type, g, p.spot, p.product);
        order.astime = p.astime;
        if (p.type == 1) {
            join(p, order);
        } else {
            order.tourist = p.tourist;
            order.num = p.num;
            order.cost = p.product.cost;
            p.status = GRABBED;
            p.order = order;
            store.push(p.tourist, 2, grabbedMessage(p));
        }
        retract(p, 9, g);
        return order;
    }

    private Order newOrder(int type, User.Guide g, Catalogue.Spot spot, Catalogue.Product product) {
        Order o = new Order();
        o.oid = String.valueOf(nextOid++);
        o.type = type;
        o.guide = g;
        o.spot = spot;
        o.product = product;
        o.ctime = System.currentTimeMillis();
        orders.put(o.oid, o);
        return o;
    }

    /** The preview order's tourist joins the group: a sub-order, push 2 to the tourist and 11 to the guide (the grab's reply brings the first). */
    private void join(PreviewOrder p, Order main) {
        Order sub = newOrder(1, main.guide, main.spot, main.product);
        sub.main = main;
        sub.tourist = p.tourist;
        sub.num = p.num;
        sub.cost = p.product.groupPerCost * p.num;
        sub.astime = main.astime;
        main.subs.add(sub);
        main.num += p.num;
        main.cost += sub.cost;
        p.status = GRABBED;
        p.order = sub;
        store.push(p.tourist, 2, grabbedMessage(p));
        JsonObject m = memberMessage(sub);
        m.addProperty("name", p.tourist.title);
        m.addProperty("num", sub.num);
        m.addProperty("mobile", p.tourist.mobile);
        m.addProperty("headIcon", p.tourist.headIcon);
        if (main.subs.size() > 1) store.push(main.guide, 11, m);
    }

    /** Tells the on-duty guides of the spot (but the one who took it) to drop the preview order: 3 cancelled, 9 taken. */
    private void retract(PreviewOrder p, int type, User.Guide except) {
        JsonObject m = new JsonObject();
        m.addProperty("poid", p.poid);
        for (User u : store.users()) {
            if (u instanceof User.Guide && u != except && p.spot.code.equals(((User.Guide) u).dutySpot)) store.push(u, type, m);
        }
    }

    // ---- the tourist's order: pay, start, arrive, end, review, cancel ----
    /** Marks the tourist's order paid (state 2): the guide hears 4, or for a group 15 and, once all paid, 4. */
    public synchronized void pay(Order o, double amount, long voucherSendId) throws Refused {
        if (o.state > 1) throw new Refused("21040", "订单已支付或已关闭");
        o.paid = amount;
        o.voucherSendId = voucherSendId;
        if (voucherSendId > 0 && store.voucher(o.tourist, voucherSendId) != null) store.voucher(o.tourist, voucherSendId).state = 1;
        o.state = 2;
        if (o.main == null) {
            store.push(o.guide, 4, statusMessage(o));
            return;
        }
        store.push(o.guide, 15, memberMessage(o));
        for (Order sub : o.main.subs) if (sub.state != 2 && sub.state != 11) return;
        o.main.state = 2;
        store.push(o.guide, 4, statusMessage(o.main));
    }

    /** The tourist starts an exclusive service: state 3, push 5 to the guide. */
    public synchronized void start(Order o) throws Refused {
        if (o.state < 2) throw new Refused("21140", "请先支付订单");
        if (o.state > 2) return;
        if (o.main != null) throw new Refused("21140", "请等待导游确认开始");
        o.state = 3;
        o.stime = System.currentTimeMillis();
        JsonObject m = statusMessage(o);
        m.addProperty("stime", o.stime);
        m.addProperty("serveDuration", o.product.serveDuration);
        store.push(o.guide, 5, m);
    }

    /** The guide starts a group that has gathered and paid: the group and its members state 3, push 14 to all. */
    public synchronized void startGroup(User.Guide g, Order main) throws Refused {
        if (main == null || main.guide != g || !main.isMain()) throw new Refused("10001", "订单不存在");
        if (main.state != 2) throw new Refused("21141", "还有游客未支付");
        main.state = 3;
        main.stime = System.currentTimeMillis();
        store.push(g, 14, statusMessage(main));
        for (Order sub : main.subs) {
            if (sub.state != 2) continue;
            sub.state = 3;
            sub.stime = main.stime;
            store.push(sub.tourist, 14, statusMessage(sub));
        }
    }

    /** A group member arrives at the meeting point: arrive 1, push 15 to the guide. */
    public synchronized void arrive(Order sub) throws Refused {
        if (sub.arrive == 1) throw new Refused("21043", "已确认到达");
        sub.arrive = 1;
        store.push(sub.guide, 15, memberMessage(sub));
    }

    /** A group member who had arrived is back to waiting: arrive 0, push 16 to the guide. */
    public synchronized void backToWaiting(Order sub) {
        sub.arrive = 0;
        store.push(sub.guide, 16, memberMessage(sub));
    }

    /** The guide finishes the group's service: each member is asked to confirm the end (13). */
    public synchronized void finishGroup(Order main) {
        for (Order sub : main.subs) if (sub.state == 3) store.push(sub.tourist, 13, statusMessage(sub));
    }

    /** The tourist confirms the end: state 4, the guide is paid (a group once all members ended) and hears 6. */
    public synchronized void end(Order o) throws Refused {
        if (o.state >= 4 && o.state <= 5) throw new Refused("21053", "订单已结束");
        if (o.state != 3) throw new Refused("21047", "服务尚未开始");
        o.state = 4;
        o.etime = System.currentTimeMillis();
        Order paidFor = o;
        if (o.main != null) {
            for (Order sub : o.main.subs) if (sub.state == 3) return;
            paidFor = o.main;
            paidFor.state = 4;
            paidFor.etime = o.etime;
        }
        double earned = 0;
        for (Order part : paidFor.main == null && paidFor.type == 1 ? paidFor.subs : java.util.Collections.singletonList(paidFor)) {
            if (part.state == 4) earned += part.cost;
        }
        store.book(o.guide, 0, earned, 1, "订单收入", paidFor.oid);
        JsonObject m = statusMessage(paidFor);
        m.addProperty("stime", paidFor.stime);
        m.addProperty("etime", paidFor.etime);
        store.push(o.guide, 6, m);
    }

    /** The tourist reviews the guide: state 5, the review is kept, push 7 to the guide. */
    public synchronized Grade grade(Order o, float star, String appraise) throws Refused {
        if (o.graded) throw new Refused("31021", "您已评价过");
        if (o.state != 4) throw new Refused("21047", "服务尚未结束");
        o.graded = true;
        o.state = 5;
        Grade g = new Grade();
        g.gid = o.guide.id;
        g.orderId = o.oid;
        g.star = star;
        g.appraise = appraise == null ? "" : appraise;
        g.title = o.tourist.title;
        g.ctime = System.currentTimeMillis();
        grades.add(0, g);
        o.guide.finishNum++;
        float sum = 0;
        for (Grade x : gradesOf(o.guide)) sum += x.star;
        o.guide.grade = sum / gradesOf(o.guide).size();
        store.push(o.guide, 7, statusMessage(o.main != null ? o.main : o));
        return g;
    }

    public synchronized List<Grade> gradesOf(User.Guide g) {
        List<Grade> list = new ArrayList<>();
        for (Grade x : grades) if (x.gid == g.id) list.add(x);
        return list;
    }

    /** The tourist cancels before the service starts: state 11, a payment goes back, the guide hears 8 (a member: 12). */
    public synchronized void cancel(Order o) throws Refused {
        if (o.state > 2) throw new Refused("21140", "服务已开始，不能取消");
        if (o.paid > 0) store.book(o.tourist, 0, o.paid, 2, "订单退款", o.oid);
        o.state = 11;
        if (o.main == null) {
            store.push(o.guide, 8, statusMessage(o));
            return;
        }
        o.main.num -= o.num;
        o.main.cost -= o.cost;
        store.push(o.guide, 12, memberMessage(o));
        boolean anyLeft = false;
        for (Order sub : o.main.subs) anyLeft |= sub.state != 11;
        if (!anyLeft) {
            o.main.state = 11;
            store.push(o.guide, 8, statusMessage(o.main));
        }
    }

    // ---- push messages ----
    JsonObject previewMessage(PreviewOrder p) {
        JsonObject m = new JsonObject();
        m.addProperty("poid", p.poid);
        m.addProperty("name", p.tourist.title);
        m.addProperty("cost", (int) (p.type == 1 ? p.product.groupPerCost * p.num : p.product.cost));
        m.addProperty("scenicRegionName", p.spot.name);
        m.addProperty("scenicRegionDesc", p.spot.desc);
        long start = p.ctime;
        m.addProperty("serverTime", hhmm(start) + " - " + hhmm(start + p.product.serveDuration * 60000L));
        m.addProperty("mobile", p.tourist.mobile);
        m.addProperty("pic", p.tourist.headIcon);
        m.addProperty("productName", p.product.name);
        m.addProperty("headIcon", p.tourist.headIcon);
        m.addProperty("num", p.num);
        m.addProperty("TotalNum", p.type == 1 ? p.product.groupMax : p.num);
        m.addProperty("ctime", p.ctime);
        m.addProperty("isAppointment", p.isAppointment);
        return m;
    }

    JsonObject grabbedMessage(PreviewOrder p) {
        User.Guide g = p.order.guide;
        JsonObject m = new JsonObject();
        m.addProperty("oid", p.order.oid);
        m.addProperty("poid", p.poid);
        m.addProperty("gid", g.id);
        m.addProperty("name", g.name);
        m.addProperty("mobile", g.mobile);
        m.addProperty("age", g.age);
        m.addProperty("orders", g.finishNum);
        m.addProperty("headIcon", g.headIcon);
        m.addProperty("amount", p.order.cost);
        m.addProperty("grade", g.grade);
        m.addProperty("type", p.type == 1 ? 10 : 1);
        return m;
    }

    /** {oid, "": oid}: the order an order screen follows. */
    static JsonObject statusMessage(Order o) {
        JsonObject m = new JsonObject();
        m.addProperty("oid", o.oid);
        m.addProperty("", o.oid);
        return m;
    }

    /** {oid: the group, "": the member's sub-order}. */
    static JsonObject memberMessage(Order sub) {
        JsonObject m = new JsonObject();
        m.addProperty("oid", sub.main.oid);
        m.addProperty("", sub.oid);
        return m;
    }

    private static String hhmm(long millis) { return new SimpleDateFormat("HH:mm").format(new Date(millis)); }
}
