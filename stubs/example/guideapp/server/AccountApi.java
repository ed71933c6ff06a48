// Stands in for the app backend (www.guideapp.example): the wallets, ledgers, vouchers and bank-card endpoints.
package example.guideapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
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
    private final Map<User, JsonObject> cards = new HashMap<>(); // guide -> bindBankInfo

    AccountApi(GuideServer s) {
        this.s = s;
        s.api("/touristAccount/myWallet", this::touristWallet);
        s.api("/tourist/convertVoucher", this::convertVoucher);
        s.api("/touristAccount/detail", c -> detail(c, User.Tourist.class, "tid"));
        s.api("/touristAccount/voucher", this::touristVouchers);
        s.api("/touristAccount/cash", c -> cash(c, User.Tourist.class));
        s.prefix("/search/guideAccount/getCode/", this::sendCode);
        s.api("/guideAccount/myWallet", this::guideWallet);
        s.api("/guideAccount/detail", c -> detail(c, User.Guide.class, "gid"));
        s.api("/guideAccount/cash", c -> cash(c, User.Guide.class));
        s.api("/guideAccount/bindBank", this::bindBank);
        s.api("/guideAccount/getBindBank", this::getBindBank);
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
        if (!(u instanceof User.Tourist)) return GuideServer.Reply.notLoggedIn();
        JsonObject data = new JsonObject();
        synchronized (s.store()) {
            int unused = 0;
            for (Store.Voucher v : s.store().vouchers(u)) if (v.state == 0) unused++;
            data.add("account", account(u, "tid"));
            data.addProperty("vouchers", unused);
        }
        return GuideServer.Reply.ok(data);
    }

    private GuideServer.Reply convertVoucher(GuideServer.Call c) {
        User u = s.user(c);
        if (!(u instanceof User.Tourist)) return GuideServer.Reply.notLoggedIn();
        String code = String.valueOf(c.str("code")).trim().toUpperCase();
        Store.VoucherKind kind = CODES.get(code);
        if (kind == null) return GuideServer.Reply.fail("31023", "兑换码不存在");
        synchronized (exchanged) {
            if (!exchanged.add(u.id + "/" + code)) return GuideServer.Reply.fail("31024", "兑换码已使用");
        }
        return GuideServer.Reply.ok(GuideServer.GSON.toJsonTree(s.store().giveVoucher(u, kind)));
    }

    private GuideServer.Reply touristVouchers(GuideServer.Call c) {
        User u = s.user(c);
        if (!(u instanceof User.Tourist)) return GuideServer.Reply.notLoggedIn();
        JsonObject data = new JsonObject();
        synchronized (s.store()) {
            data.add("vouchers", GuideServer.GSON.toJsonTree(s.store().vouchers(u)));
        }
        return GuideServer.Reply.ok(data);
    }

    /** The withdrawal code, sent to the phone in the path (the tourist's wallet asks for it over HTTPS). */
    private GuideServer.Reply sendCode(GuideServer.Call c) {
        if (c.tail.isEmpty()) return GuideServer.Reply.fail("10001", "手机号为空");
        s.store().newSmsCode(c.tail);
        return GuideServer.Reply.ok(null);
    }

    private GuideServer.Reply guideWallet(GuideServer.Call c) {
        User u = s.user(c);
        if (!(u instanceof User.Guide)) return GuideServer.Reply.notLoggedIn();
        JsonObject data = new JsonObject();
        synchronized (s.store()) {
            data.add("account", account(u, "gid"));
        }
        return GuideServer.Reply.ok(data);
    }

    /** {balance, detail[ledger lines, newest first]}. */
    private GuideServer.Reply detail(GuideServer.Call c, Class<? extends User> role, String owner) {
        User u = s.user(c);
        if (!role.isInstance(u)) return GuideServer.Reply.notLoggedIn();
        JsonArray lines = new JsonArray();
        JsonObject data = new JsonObject();
        synchronized (s.store()) {
            Store.Account a = s.store().account(u);
            for (int i = a.lines.size() - 1; i >= 0; i--) {
                JsonObject line = GuideServer.GSON.toJsonTree(a.lines.get(i)).getAsJsonObject();
                line.addProperty(owner, u.id);
                lines.add(line);
            }
            data.addProperty("balance", a.balance);
        }
        data.add("detail", lines);
        return GuideServer.Reply.ok(data);
    }

    /** Checks the SMS code and the amount against the balance, then debits the account (a guide's to the bound card). */
    private GuideServer.Reply cash(GuideServer.Call c, Class<? extends User> role) {
        User u = s.user(c);
        if (!role.isInstance(u)) return GuideServer.Reply.notLoggedIn();
        JsonObject card;
        synchronized (cards) {
            card = cards.get(u);
        }
        if (u instanceof User.Guide && (card == null || !card.get("account").getAsString().equals(c.str("account")))) {
            return GuideServer.Reply.fail("21102", "卡号姓名不一致");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(String.valueOf(c.str("amount")).trim());
        } catch (NumberFormatException e) {
            return GuideServer.Reply.fail("10001", "金额不正确");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) return GuideServer.Reply.fail("10001", "金额不正确");
        synchronized (s.store()) {
            if (amount.compareTo(BigDecimal.valueOf(s.store().account(u).balance)) > 0) return GuideServer.Reply.fail("21100", "余额不足");
            if (!s.store().useSmsCode(u.mobile, c.str("identifyCode"))) return GuideServer.Reply.fail("11004", "验证码不正确");
            Store.Line line = s.store().book(u, 1, amount.doubleValue(), 3, "提现", null);
            if (card != null) line.backCardNo = card.get("account").getAsString();
        }
        return GuideServer.Reply.ok(null);
    }

    /** Binds (or changes) the guide's card to a branch of the catalogue, after the SMS code. */
    private GuideServer.Reply bindBank(GuideServer.Call c) {
        User u = s.user(c);
        if (!(u instanceof User.Guide)) return GuideServer.Reply.notLoggedIn();
        String bankCode = c.str("bankCode"), account = c.str("account"), name = c.str("name");
        long branchCode;
        try {
            branchCode = Long.parseLong(String.valueOf(c.str("branchCode")));
        } catch (NumberFormatException e) {
            branchCode = 0;
        }
        String branchName = Catalogue.branchName(branchCode), bankName = Catalogue.bankName(String.valueOf(bankCode));
        if (branchName == null || bankName == null || !branchName.startsWith(bankName) || account == null || account.length() < 15
                || name == null || name.isEmpty()) {
            return GuideServer.Reply.fail("10001", "银行卡信息不完整");
        }
        if (!s.store().useSmsCode(u.mobile, c.str("identifyCode"))) return GuideServer.Reply.fail("11004", "验证码不正确");
        long cityCode = branchCode / 1000;
        JsonObject branch = new JsonObject();
        branch.addProperty("code", branchCode);
        branch.addProperty("bankCode", bankCode);
        for (Object[] city : Catalogue.BANK_CITIES) {
            if ((Long) city[1] != cityCode) continue;
            for (Object[] province : Catalogue.PROVINCES) {
                if (province[0].equals(city[0])) {
                    branch.addProperty("provinceCode", (Long) province[0]);
                    branch.addProperty("provinceName", (String) province[1]);
                }
            }
            branch.addProperty("cityCode", cityCode);
            branch.addProperty("cityName", (String) city[2]);
        }
        branch.addProperty("name", branchName);
        branch.addProperty("shortName", branchName);
        branch.addProperty("status", 1);
        branch.addProperty("order", 0);
        branch.addProperty("valid", true);
        branch.addProperty("bankName", bankName);
        JsonObject info = new JsonObject();
        info.addProperty("id", u.id);
        info.addProperty("roleType", 1);
        info.addProperty("roleId", u.id);
        info.addProperty("bankId", bankCode);
        info.addProperty("account", account);
        info.addProperty("name", name);
        info.addProperty("ctime", System.currentTimeMillis());
        info.addProperty("bankName", bankName);
        info.addProperty("bankBranchCode", branchCode);
        info.addProperty("bankBranchName", branchName);
        info.addProperty("icon", Catalogue.PIC + "bank-" + bankCode);
        info.add("bankBranch", branch);
        synchronized (cards) {
            cards.put(u, info);
        }
        return GuideServer.Reply.ok(null);
    }

    /** {bindBankInfo}: the bound card, or null when none is bound. */
    private GuideServer.Reply getBindBank(GuideServer.Call c) {
        User u = s.user(c);
        if (!(u instanceof User.Guide)) return GuideServer.Reply.notLoggedIn();
        JsonObject data = new JsonObject();
        synchronized (cards) {
            data.add("bindBankInfo", cards.get(u));
        }
        return GuideServer.Reply.ok(data);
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
