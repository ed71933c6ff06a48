// Stands in for the app backend (www.guideapp.example): the guide's registration, review and duty endpoints.
package example.guideapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * GUIDE_BASE (the application form: verifyState 0 -> 1), GUIDE_VERIFY (the guide card), GUIDE_UPDATE (edit and
 * resubmit: back under review), GUIDE_WORK_START / GUIDE_WORK_END (on and off duty at a spot, {@link Orders}).
 * The review itself (verifyState 2, 3, 4) is the reviewer's part: a test sets it on the guide.
 */
final class GuideApi {
    private final GuideServer s;

    GuideApi(GuideServer s) {
        this.s = s;
        s.api("/guide/base", this::base);
        s.api("/guide/verify", this::verify);
        s.api("/guide/update", this::update);
        s.api("/guideWork/start", this::workStart);
        s.api("/guideWork/end", this::workEnd);
    }

    private User.Guide guide(GuideServer.Call c) {
        User u = s.user(c);
        return u instanceof User.Guide ? (User.Guide) u : null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The form the call sends as p.guide, or an empty one. */
    private static JsonObject form(GuideServer.Call c) {
        return c.p.has("guide") && c.p.get("guide").isJsonObject() ? c.p.getAsJsonObject("guide") : new JsonObject();
    }

    /** The form sends an ID number another guide already registered with. */
    private boolean idCardTaken(JsonObject form, User.Guide me) {
        String identityCard = str(form, "identityCard");
        for (User u : s.store().users()) {
            if (identityCard != null && u != me && u instanceof User.Guide && identityCard.equals(((User.Guide) u).identityCard)) return true;
        }
        return false;
    }

    /** Copies the profile fields the form sends; a field left out stays as it was. */
    private static void copyProfile(JsonObject form, User.Guide g) {
        if (str(form, "name") != null) g.name = str(form, "name");
        if (str(form, "gender") != null) g.gender = form.get("gender").getAsLong();
        if (str(form, "identityCard") != null) g.identityCard = str(form, "identityCard");
        if (str(form, "headIcon") != null) g.headIcon = str(form, "headIcon");
        if (str(form, "identityCardPic") != null) g.identityCardPic = str(form, "identityCardPic");
        if (str(form, "guideCard") != null) g.guideCard = str(form, "guideCard");
        g.utime = System.currentTimeMillis();
    }

    private GuideServer.Reply base(GuideServer.Call c) {
        User.Guide g = guide(c);
        if (g == null) return GuideServer.Reply.notLoggedIn();
        JsonObject form = form(c);
        String code = c.str("invitationCode");
        if (code != null && !code.isEmpty()) {
            boolean known = false;
            for (User u : s.store().users()) known |= u != g && code.equals(u.invitationCode);
            if (!known) return GuideServer.Reply.fail("21054", "邀请码错误");
        }
        if (idCardTaken(form, g)) return GuideServer.Reply.fail("12030", "该证件已被使用");
        copyProfile(form, g);
        if (g.verifyState == 0) g.verifyState = 1;
        return GuideServer.Reply.ok(GuideServer.userData(g));
    }

    private GuideServer.Reply verify(GuideServer.Call c) {
        User.Guide g = guide(c);
        if (g == null) return GuideServer.Reply.notLoggedIn();
        JsonObject form = form(c);
        String card = str(form, "guideCard");
        if (card == null || card.isEmpty()) return GuideServer.Reply.fail("10001", "导游证号为空");
        g.guideCard = card;
        return GuideServer.Reply.ok(GuideServer.userData(g));
    }

    private GuideServer.Reply update(GuideServer.Call c) {
        User.Guide g = guide(c);
        if (g == null) return GuideServer.Reply.notLoggedIn();
        JsonObject form = form(c);
        if (idCardTaken(form, g)) return GuideServer.Reply.fail("12030", "该证件已被使用");
        copyProfile(form, g);
        g.verifyState = 1;
        return GuideServer.Reply.ok(GuideServer.userData(g));
    }

    private GuideServer.Reply workStart(GuideServer.Call c) {
        User.Guide g = guide(c);
        if (g == null) return GuideServer.Reply.notLoggedIn();
        Catalogue.Spot spot = s.catalogue().spot(c.str("scenicRegionCode"));
        if (spot == null) return GuideServer.Reply.fail("10001", "景点不存在");
        try {
            s.orders().onDuty(g, spot);
        } catch (Orders.Refused e) {
            return GuideServer.Reply.fail(e);
        }
        JsonArray lines = new JsonArray();
        for (Catalogue.Product p : s.catalogue().productsOf(spot.code)) lines.add(p.desc);
        JsonObject data = new JsonObject();
        data.add("productDesc", lines);
        return GuideServer.Reply.ok(data);
    }

    private GuideServer.Reply workEnd(GuideServer.Call c) {
        User.Guide g = guide(c);
        if (g == null) return GuideServer.Reply.notLoggedIn();
        try {
            s.orders().offDuty(g);
        } catch (Orders.Refused e) {
            return GuideServer.Reply.fail(e);
        }
        return GuideServer.Reply.ok(null);
    }
}
