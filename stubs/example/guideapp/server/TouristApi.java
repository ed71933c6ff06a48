// Stands in for the app backend (www.guideapp.example): the tourist's profile and booking endpoints.
package example.guideapp.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class TouristApi {
    TouristApi(GuideServer s) {
        // TOURIST_BASE (the app calls it under the name PRODUCT_SCENIC): {title, url, token, invitationCode?}
        s.api("/tourist/base", c -> {
            User u = s.user(c);
            if (!(u instanceof User.Tourist)) return GuideServer.Reply.notLoggedIn();
            String code = c.str("invitationCode");
            if (code != null && !code.isEmpty() && !isInvitationCode(s, code, u)) return GuideServer.Reply.fail("21054", "邀请码错误");
            User.Tourist t = (User.Tourist) u;
            t.title = String.valueOf(c.str("title"));
            if (t.title.length() > 2) t.name = t.title.substring(0, t.title.length() - 2);
            if (c.str("url") != null) t.headIcon = c.str("url");
            t.agreement = 1;
            t.utime = System.currentTimeMillis();
            return GuideServer.Reply.ok(GuideServer.userData(t));
        });
        // ORDER_GET_VOUCHER: the tourist's unused vouchers that have not expired, {list}
        s.api("/order/getVoucher", c -> {
            User u = s.user(c);
            if (!(u instanceof User.Tourist)) return GuideServer.Reply.notLoggedIn();
            List<Store.Voucher> unused = new ArrayList<>();
            for (Store.Voucher v : s.store().vouchers(u)) if (v.state == 0 && v.dtime > System.currentTimeMillis()) unused.add(v);
            JsonObject data = new JsonObject();
            data.add("list", GuideServer.GSON.toJsonTree(unused));
            return GuideServer.Reply.ok(data);
        });
    }

    /** Another user's invitation code. */
    private static boolean isInvitationCode(GuideServer s, String code, User self) {
        for (User other : s.store().users()) if (other != self && code.equalsIgnoreCase(other.invitationCode)) return true;
        return false;
    }
}
