// Stands in for the app backend (www.guideapp.example): the wallets, ledgers, vouchers and bank-card endpoints.
package example.guideapp.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class AccountApi {
    /** The server's own exchange codes: each gives its voucher once to each tourist. */
    private static final Map<String, Store.VoucherKind> CODES = new HashMap<>();
    static {
        code("HUANYING10", 901, "10元代金券", "00", "A", 10, 0);
        code("MANBAI30", 902, "满100减30", "02", "A", 30, 100);
    }

    private final GuideServer s;
    private final Set<String> exchanged = new HashSet<>(); // tid + "/" + code

    AccountApi(GuideServer s) {
        this.s = s;
        s.api("/touristAccount/myWallet", this::touristWallet);
        s.api("/tourist/convertVoucher", this::convertVoucher);
    }

    private static void code(String code, long id, String name, String type, String useType, double amount, double condition) {
        Store.VoucherKind k = new Store.VoucherKind();
        k.id = id;
        k.name = name;
        k.type = type;
        k.useType = useType;
        k.amount = amount;
        k.conditionValue = condition;
        CODES.put(code, k);
    }

    /** {account{id, tid, balance, bankId, backCardNo, state, incomeType, ctime, utime}, vouchers: unused count}. */
    private GuideServer.Reply touristWallet(GuideServer.Call c) {
        User u = s.user(c);
        if (!(u instanceof User.Tourist)) return GuideServer.Reply.fail("12014", "用户未登录");
        int unused = 0;
        for (Store.Voucher v : s.store().vouchers(u)) if (v.state == 0) unused++;
        JsonObject data = new JsonObject();
        data.add("account", account(u, "tid"));
        data.addProperty("vouchers", unused);
        return GuideServer.Reply.ok(data);
    }

    private GuideServer.Reply convertVoucher(GuideServer.Call c) {
        User u = s.user(c);
        if (!(u instanceof User.Tourist)) return GuideServer.Reply.fail("12014", "用户未登录");
        String code = String.valueOf(c.str("code")).trim().toUpperCase();
        Store.VoucherKind kind = CODES.get(code);
        if (kind == null) return GuideServer.Reply.fail("31023", "兑换码不存在");
        synchronized (exchanged) {
            if (!exchanged.add(u.id + "/" + code)) return GuideServer.Reply.fail("31024", "兑换码已使用");
        }
        return GuideServer.Reply.ok(GuideServer.GSON.toJsonTree(s.store().giveVoucher(u, kind)));
    }

    /** The user's account as the wallet beans read it; owner is "tid" or "gid". */
    private JsonObject account(User u, String owner) {
        Store.Account a = s.store().account(u);
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty(owner, u.id);
        o.addProperty("balance", a.balance);
        o.addProperty("bankId", "");
        o.addProperty("backCardNo", "");
        o.addProperty("state", a.state);
        o.addProperty("incomeType", 0);
        o.addProperty("ctime", a.ctime);
        o.addProperty("utime", a.utime);
        return o;
    }
}
