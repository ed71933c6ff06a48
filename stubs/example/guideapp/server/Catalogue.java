// Stands in for the app backend's catalogue (www.guideapp.example): open cities, their scenic spots and the spots'
// products, and the banks' reference lists (banks, provinces, cities, branches). The server's own data, fixed at start.
package example.guideapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The catalogue and its endpoints: CITY_LIST, SCENIC_CITY, the product list, BANK_*. */
public final class Catalogue {
    /** Pictures are served by {@link GuideServer} under this host and path (any size suffix). */
    public static final String PIC = "http://image.travelapp.example/pic/";

    public static final class City {
        public String code, name, enName;
        public boolean open = true, valid = true;

        City(String code, String name, String enName, boolean open) {
            this.code = code;
            this.name = name;
            this.enName = enName;
            this.open = open;
        }
    }

    public static final class Spot {
        public int id;
        public String cityCode, code, name, desc, picture, grade = "5A", updateTime = "";
        public double cost, groupCost;
        public int productNum, hot = 1, hasGroup;
        public boolean open = true, valid = true;
        public long createTime = System.currentTimeMillis();
    }

    public static final class Product {
        public int id, serveDuration, order, groupMaxWait, groupMax, exclusiveMax;
        public String cityCode, cityName, scenicRegionCode, scenicRegionName, code, name, startPlace, desc, updateTime = "";
        public double cost, groupCost, groupPerCost;
        public boolean valid = true, group;
        public long createTime = System.currentTimeMillis();
    }

    public final List<City> cities = new ArrayList<>();
    public final List<Spot> spots = new ArrayList<>();
    public final List<Product> products = new ArrayList<>();
    private int nextId = 1;

    public Catalogue() {
        cities.add(new City("BJS", "北京", "Beijing", true));
        cities.add(new City("SHA", "上海", "Shanghai", true));
        cities.add(new City("XIY", "西安", "Xian", false));
        Spot s = spot("BJS", "BJS01", "故宫", "明清两代的皇家宫殿");
        product(s, "P1001", "中轴线经典游", 120, 60, false);
        product(s, "P1002", "故宫拼团游", 150, 40, true);
        s = spot("BJS", "BJS02", "颐和园", "皇家园林");
        product(s, "P2001", "万寿山昆明湖", 90, 120, false);
        product(s, "P2002", "颐和园拼团游", 100, 30, true);
        s = spot("BJS", "BJS03", "天坛", "明清祭天之所");
        product(s, "P3001", "祈年殿讲解", 60, 60, false);
        s = spot("SHA", "SHA01", "豫园", "江南古典园林");
        product(s, "P4001", "豫园城隍庙", 80, 90, false);
        product(s, "P4002", "豫园拼团游", 90, 30, true);
        s = spot("SHA", "SHA02", "外滩", "万国建筑博览");
        product(s, "P5001", "外滩夜景", 70, 60, false);
    }

    private Spot spot(String cityCode, String code, String name, String desc) {
        Spot s = new Spot();
        s.id = nextId++;
        s.cityCode = cityCode;
        s.code = code;
        s.name = name;
        s.desc = desc;
        s.picture = PIC + "spot-" + code;
        spots.add(s);
        return s;
    }

    private void product(Spot s, String code, String name, double cost, int minutes, boolean group) {
        Product p = new Product();
        p.id = nextId++;
        p.cityCode = s.cityCode;
        p.cityName = city(s.cityCode).name;
        p.scenicRegionCode = s.code;
        p.scenicRegionName = s.name;
        p.code = code;
        p.name = name;
        p.cost = cost;
        p.serveDuration = minutes;
        p.order = products.size();
        p.group = group;
        p.groupPerCost = group ? cost : 0;
        p.groupCost = group ? cost : 0;
        p.groupMax = group ? 8 : 0;
        p.groupMaxWait = group ? 30 : 0;
        p.exclusiveMax = 5;
        p.startPlace = s.name + "正门";
        p.desc = name + "，约" + minutes + "分钟";
        products.add(p);
        s.productNum++;
        if (group) {
            s.hasGroup = 1;
            s.groupCost = s.groupCost == 0 ? cost : Math.min(s.groupCost, cost);
        } else {
            s.cost = s.cost == 0 ? cost : Math.min(s.cost, cost);
        }
    }

    public City city(String code) {
        for (City c : cities) if (c.code.equals(code)) return c;
        return null;
    }

    public Spot spot(String code) {
        for (Spot s : spots) if (s.code.equals(code)) return s;
        return null;
    }

    /** A spot by its shown name (pushes carry the name, as the guide's board filters on it). */
    public Spot spotNamed(String name) {
        for (Spot s : spots) if (s.name.equals(name)) return s;
        return null;
    }

    public Product product(String code) {
        for (Product p : products) if (p.code.equals(code)) return p;
        return null;
    }

    public List<Product> productsOf(String spotCode) {
        List<Product> list = new ArrayList<>();
        for (Product p : products) if (p.scenicRegionCode.equals(spotCode)) list.add(p);
        return list;
    }

    // ---- banks' reference lists: provinces -> cities -> branches of each bank ----
    static final String[][] BANKS = {{"ICBC", "工商银行"}, {"CCB", "建设银行"}};
    static final Object[][] PROVINCES = {{11L, "北京"}, {31L, "上海"}};
    static final Object[][] BANK_CITIES = {{11L, 1100L, "北京市"}, {31L, 3100L, "上海市"}};

    /** Branch code: city code * 1000 + bank index * 10 + n. */
    static List<Object[]> branches(long cityCode, String bankCode) {
        List<Object[]> list = new ArrayList<>();
        for (int b = 0; b < BANKS.length; b++) {
            if (!BANKS[b][0].equals(bankCode)) continue;
            for (Object[] c : BANK_CITIES) {
                if ((Long) c[1] != cityCode) continue;
                list.add(new Object[]{cityCode * 1000 + b * 10 + 1, BANKS[b][1] + c[2] + "分行"});
                list.add(new Object[]{cityCode * 1000 + b * 10 + 2, BANKS[b][1] + c[2] + "营业部"});
            }
        }
        return list;
    }

    /** The name of a bank branch by its code, or null. */
    public static String branchName(long branchCode) {
        for (String[] bank : BANKS) {
            for (Object[] c : BANK_CITIES) {
                for (Object[] br : branches((Long) c[1], bank[0])) if ((Long) br[0] == branchCode) return (String) br[1];
            }
        }
        return null;
    }

    public static String bankName(String code) {
        for (String[] b : BANKS) if (b[0].equals(code)) return b[1];
        return null;
    }

    void register(GuideServer s) {
        s.api("/city/list", c -> {
            boolean openOnly = "true".equals(c.str("fetchOpened"));
            List<City> list = new ArrayList<>();
            for (City city : cities) if (city.open || !openOnly) list.add(city);
            return GuideServer.Reply.ok(GuideServer.GSON.toJsonTree(list));
        });
        s.api("/scenic/city", c -> {
            List<Spot> list = new ArrayList<>();
            for (Spot spot : spots) if (spot.cityCode.equals(c.str("cityCode"))) list.add(spot);
            return GuideServer.Reply.ok(GuideServer.GSON.toJsonTree(list));
        });
        s.api("/product/scenic", c -> GuideServer.Reply.ok(GuideServer.GSON.toJsonTree(productsOf(String.valueOf(c.str("scenicCode"))))));
        s.api("/banks/list", c -> {
            JsonArray list = new JsonArray();
            for (String[] b : BANKS) {
                JsonObject o = new JsonObject();
                o.addProperty("code", b[0]);
                o.addProperty("name", b[1]);
                o.addProperty("icon", "pic/bank-" + b[0]);
                o.addProperty("valid", 1);
                o.addProperty("ctime", 0);
                o.addProperty("utime", 0);
                list.add(o);
            }
            return GuideServer.Reply.ok(list);
        });
        s.api("/banks/provinces", c -> GuideServer.Reply.ok(keyValues(java.util.Arrays.asList(PROVINCES), 0, 1)));
        s.api("/banks/province/citys", c -> {
            List<Object[]> list = new ArrayList<>();
            for (Object[] city : BANK_CITIES) if (String.valueOf(city[0]).equals(c.str("province"))) list.add(city);
            return list.isEmpty() ? GuideServer.Reply.fail("20001", "没有城市") : GuideServer.Reply.ok(keyValues(list, 1, 2));
        });
        s.api("/banks/city/bank/branches", c -> {
            List<Object[]> list = branches(Long.parseLong(String.valueOf(c.str("cityCode")).replaceAll("\\D", "0")), c.str("bankCode"));
            return list.isEmpty() ? GuideServer.Reply.fail("20001", "暂无支行") : GuideServer.Reply.ok(keyValues(list, 0, 1));
        });
    }

    private static JsonArray keyValues(List<Object[]> rows, int key, int value) {
        JsonArray list = new JsonArray();
        for (Object[] row : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("key", (Long) row[key]);
            o.addProperty("value", (String) row[value]);
            list.add(o);
        }
        return list;
    }
}
