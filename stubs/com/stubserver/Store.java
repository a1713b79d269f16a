// Stand-in for the maker's server (cannot be had): the records it keeps in memory, seeded from seed.json
package com.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * seed.json: {"guider": {...}, "singles": {name: {...}}, "kinds": {kind: {"id": idField, "records": [...]}}}.
 * Records are JSON objects under the field names the app's models read. Dates written
 * "${month}-01 ..." / "${month-1}-28 ..." fall in the current / previous calendar month, as the
 * app asks for months by the phone's clock. Callers hold the server's lock (StubServer
 * synchronizes every request).
 */
class Store {
    static final String SEED_PROPERTY = "stubserver.seed";
    static final String SEED_RESOURCE = "/com/stubserver/seed.json";
    static final String SEED_FILE = "stubs/com/stubserver/seed.json";

    JSONObject guider;
    final Map<String, JSONObject> singles = new LinkedHashMap<String, JSONObject>();
    final Map<String, List<JSONObject>> kinds = new LinkedHashMap<String, List<JSONObject>>();
    final Map<String, String> idFields = new LinkedHashMap<String, String>();
    /** the highest id given out per kind, so a deleted record's id is not given again */
    final Map<String, Long> lastIds = new LinkedHashMap<String, Long>();
    /** uploaded images by name, served at /images/<name> */
    final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();

    void load() throws IOException, JSONException {
        Calendar month = Calendar.getInstance();
        String seedText = readSeed().replace("${month}", new SimpleDateFormat("yyyy-MM").format(month.getTime()));
        month.add(Calendar.MONTH, -1);
        JSONObject seed = new JSONObject(seedText.replace("${month-1}", new SimpleDateFormat("yyyy-MM").format(month.getTime())));
        guider = seed.getJSONObject("guider");
        singles.clear();
        kinds.clear();
        idFields.clear();
        lastIds.clear();
        images.clear();
        JSONObject s = seed.getJSONObject("singles");
        for (Iterator<String> it = s.keys(); it.hasNext(); ) {
            String name = it.next();
            singles.put(name, s.getJSONObject(name));
        }
        JSONObject k = seed.getJSONObject("kinds");
        for (Iterator<String> it = k.keys(); it.hasNext(); ) {
            String kind = it.next();
            JSONObject spec = k.getJSONObject(kind);
            idFields.put(kind, spec.getString("id"));
            List<JSONObject> rows = new ArrayList<JSONObject>();
            JSONArray arr = spec.getJSONArray("records");
            for (int i = 0; i < arr.length(); i++) {
                rows.add(arr.getJSONObject(i));
            }
            kinds.put(kind, rows);
        }
    }

    private static String readSeed() throws IOException {
        String path = System.getProperty(SEED_PROPERTY);
        InputStream in = null;
        if (path != null) {
            in = new FileInputStream(path);
        } else {
            in = Store.class.getResourceAsStream(SEED_RESOURCE);
            if (in == null) {
                in = new FileInputStream(new File(System.getProperty("user.dir"), SEED_FILE));
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    List<JSONObject> rows(String kind) {
        List<JSONObject> rows = kinds.get(kind);
        if (rows == null) {
            throw new IllegalArgumentException("no record kind " + kind);
        }
        return rows;
    }

    String idField(String kind) {
        return idFields.get(kind);
    }

    JSONObject single(String name) {
        JSONObject o = singles.get(name);
        if (o == null) {
            throw new IllegalArgumentException("no single " + name);
        }
        return o;
    }

    JSONObject find(String kind, String id) {
        if (id == null) {
            return null;
        }
        String field = idField(kind);
        for (JSONObject rec : rows(kind)) {
            if (id.equals(text(rec.opt(field)))) {
                return rec;
            }
        }
        return null;
    }

    /** all records whose field holds value (or, for a list field, contains it) */
    List<JSONObject> related(String kind, String field, String value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject rec : rows(kind)) {
            if (matches(rec.opt(field), value)) {
                out.add(rec);
            }
        }
        return out;
    }

    /** next id of a kind: one above the largest number in use or given out before */
    long nextId(String kind) {
        long max = lastIds.containsKey(kind) ? lastIds.get(kind) : 0;
        String field = idField(kind);
        for (JSONObject rec : rows(kind)) {
            try {
                max = Math.max(max, Long.parseLong(text(rec.opt(field))));
            } catch (NumberFormatException e) {
                // ids that are not numbers do not count
            }
        }
        return max + 1;
    }

    /** a new record of a kind, its id set */
    JSONObject add(String kind) throws JSONException {
        JSONObject rec = new JSONObject();
        long id = nextId(kind);
        lastIds.put(kind, id);
        rec.put(idField(kind), id);
        rows(kind).add(rec);
        return rec;
    }

    /**
     * Puts a request value into a record, in the type that field has in this record or in the
     * kind's first record (number, boolean, list split at commas; "0" in a list means none).
     */
    void put(String kind, JSONObject rec, String field, Object value) throws JSONException {
        Object template = rec.opt(field);
        if (template == null && kind != null && !rows(kind).isEmpty()) {
            template = rows(kind).get(0).opt(field);
        }
        rec.put(field, coerce(template, value));
    }

    static Object coerce(Object template, Object value) {
        String s = text(value);
        if (template instanceof JSONArray && !(value instanceof JSONArray)) {
            JSONArray arr = new JSONArray();
            for (String part : s.split(",")) {
                part = part.trim();
                if (part.length() > 0 && !"0".equals(part)) {
                    arr.put(number(part) != null ? number(part) : part);
                }
            }
            return arr;
        }
        if (template instanceof Boolean) {
            return "1".equals(s) || "true".equalsIgnoreCase(s);
        }
        if (template instanceof Number && number(s) != null) {
            return number(s);
        }
        if (template instanceof String) {
            return s;
        }
        return value;
    }

    static Number number(String s) {
        try {
            if (s.matches("-?\\d{1,18}")) {
                long l = Long.parseLong(s);
                return l == (int) l ? Integer.valueOf((int) l) : Long.valueOf(l);
            }
            if (s.matches("-?\\d*\\.\\d+")) {
                return Double.valueOf(s);
            }
        } catch (NumberFormatException e) {
            // not a number
        }
        return null;
    }

    /** a value as the text it has in JSON (1.0 and 1 both "1") */
    static String text(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        if (value instanceof Number) {
            try {
                return JSONObject.numberToString((Number) value);
            } catch (JSONException e) {
                return String.valueOf(value);
            }
        }
        return String.valueOf(value);
    }

    /**
     * A record value matches a request value: the request value may list several, split at
     * commas (any one will do); a list field matches when it holds one of them; true/false match
     * 1/0.
     */
    static boolean matches(Object recValue, String reqValue) {
        List<String> wanted = new ArrayList<String>();
        for (String part : reqValue.split(",")) {
            if (part.trim().length() > 0) {
                wanted.add(part.trim());
            }
        }
        if (recValue instanceof JSONArray) {
            JSONArray arr = (JSONArray) recValue;
            for (int i = 0; i < arr.length(); i++) {
                if (wanted.contains(text(arr.opt(i)))) {
                    return true;
                }
            }
            return false;
        }
        String v = text(recValue);
        if (recValue instanceof Boolean) {
            v = ((Boolean) recValue) ? "1" : "0";
            if (wanted.contains(String.valueOf(recValue))) {
                return true;
            }
        }
        return wanted.contains(v);
    }

    /** a list field's values with value added once (in) or taken out (not in) */
    static JSONArray linked(JSONArray list, String value, boolean in) {
        JSONArray next = new JSONArray();
        boolean had = false;
        for (int i = 0; list != null && i < list.length(); i++) {
            if (text(list.opt(i)).equals(value)) {
                had = true;
                if (!in) {
                    continue;
                }
            }
            next.put(list.opt(i));
        }
        if (in && !had) {
            Number num = number(value);
            next.put(num != null ? num : value);
        }
        return next;
    }

    static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * A record as it is answered: copied, with the fields other records give it (a customer's
     * labels and spending, a group's head count, a comment's replies, a dynamic's comments and praise).
     */
    JSONObject view(String kind, JSONObject rec) throws JSONException {
        JSONObject out = copy(rec);
        if ("customer".equals(kind)) {
            JSONArray tags = new JSONArray();
            JSONArray ids = rec.optJSONArray("tagIds");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject label = find("label", text(ids.opt(i)));
                if (label != null) {
                    tags.put(new JSONObject().put("shopTagId", text(label.opt("tagId")))
                            .put("tagName", label.optString("tagName")));
                }
            }
            out.put("tagList", tags);
            JSONObject spent = spending(text(rec.opt("customerId")));
            out.put("totalExpenditure", spent.getDouble("totalExpenditure"))
                    .put("monthExpenditure", spent.getDouble("monthExpenditure")).put("orderNum", spent.getInt("orderNum"));
        } else if ("group".equals(kind)) {
            out.put("groupCustomerNum", members(rec).size());
        } else if ("label".equals(kind)) {
            out.put("tagCustNum", related("customer", "tagIds", text(rec.opt("tagId"))).size());
        } else if ("comment".equals(kind)) {
            out.put("replyList", array(related("reply", "commentId", text(rec.opt("commentId")))));
        } else if ("dynamic".equals(kind)) {
            String id = text(rec.opt("themeId"));
            JSONArray comments = new JSONArray();
            for (JSONObject c : related("comment", "dynamicId", id)) {
                comments.put(view("comment", c));
            }
            int praises = related("praise", "dynamicId", id).size();
            out.put("commentList", comments);
            out.put("commentTotal", comments.length());
            out.put("reviewCount", comments.length());
            out.put("praiseCount", praises);
            out.put("praiseNum", String.valueOf(praises));
        }
        return out;
    }

    /**
     * A customer's spending and order count from its orders: online ones once paid (all but
     * orderStatus 1) and in-store ones; monthExpenditure the current calendar month's, lastTime
     * the latest order's time ("" when none).
     */
    JSONObject spending(String customerId) throws JSONException {
        String thisMonth = now().substring(0, 7);
        double total = 0;
        double month = 0;
        int orders = 0;
        String last = "";
        String[][] sources = {{"order", "payment", "created"}, {"storeOrder", "consumpMoney", "time"}};
        for (String[] source : sources) {
            for (JSONObject o : related(source[0], "customerId", customerId)) {
                if ("order".equals(source[0]) && o.optInt("orderStatus") == 1) {
                    continue;
                }
                String time = o.optString(source[2]);
                total += o.optDouble(source[1]);
                month += time.startsWith(thisMonth) ? o.optDouble(source[1]) : 0;
                orders++;
                last = time.compareTo(last) > 0 ? time : last;
            }
        }
        return new JSONObject().put("totalExpenditure", total).put("monthExpenditure", month)
                .put("orderNum", orders).put("lastTime", last);
    }

    /**
     * A single as it is answered: the seed's settings with the guider's figures computed from the
     * records (home, commission, excitation, rangeSummary).
     */
    JSONObject answered(String name) throws JSONException {
        JSONObject out = copy(single(name));
        String guiderId = text(guider.opt("guiderId"));
        String month = now().substring(0, 7);
        if (!Arrays.asList("home", "commission", "excitation", "rangeSummary").contains(name)) {
            return out;
        }
        double sale = performance(guiderId, month);
        double monthCommission = 0;
        double settled = 0;
        double pending = 0;
        double withdrawn = 0;
        for (JSONObject o : related("order", "guiderId", guiderId)) {
            if (o.optInt("isPay") == 1) {
                monthCommission += o.optString("created").startsWith(month) ? o.optDouble("commission", 0) : 0;
                settled += "已结算".equals(o.optString("incomeStatus")) ? o.optDouble("commission", 0) : 0;
                pending += "已结算".equals(o.optString("incomeStatus")) ? 0 : o.optDouble("commission", 0);
            }
        }
        for (JSONObject w : related("withdraw", "guiderId", guiderId)) {
            withdrawn += w.optDouble("withDrawMoney", 0);
        }
        // the level reached: the highest whose threshold the month's 业绩 meets; its share is the reward
        JSONArray levels = single("excitation").getJSONArray("levelList");
        int level = 0;
        double percent = 0;
        double next = 0;
        for (int i = 0; i < levels.length(); i++) {
            JSONObject l = levels.getJSONObject(i);
            if (sale >= l.optDouble("levelExcitationValue")) {
                level = l.getInt("levelValue");
                percent = l.optDouble("levelExcitationPercentValue");
            } else if (next == 0) {
                next = l.optDouble("levelExcitationValue") - sale;
            }
        }
        double reward = percent * sale;
        List<JSONObject> ranking = ranking(guiderId, sale);
        int place = 0;
        double gap = 0;
        for (int i = 0; i < ranking.size(); i++) {
            if (guiderId.equals(text(ranking.get(i).opt("guiderId")))) {
                place = i + 1;
                gap = i > 0 ? ranking.get(i - 1).optDouble("guiderSaleMoney") - sale : 0;
            }
        }
        if ("home".equals(name)) {
            int today = 0;
            for (JSONObject c : related("customer", "guiderId", guiderId)) {
                today += c.optString("customerCreated").startsWith(now().substring(0, 10)) ? 1 : 0;
            }
            out.put("customerNum", related("customer", "guiderId", guiderId).size()).put("customerTodayNum", today)
                    .put("thisMonthTotalFee", round(sale)).put("thisMonthCommission", round(monthCommission)).put("rangking", place);
        } else if ("commission".equals(name)) {
            out.put("daySale", round(performance(guiderId, now().substring(0, 10)))).put("monthSale", round(sale))
                    .put("ranking", place).put("totalExcitationValue", round(reward)).put("nextLevelExcitaion", round(next))
                    .put("currentLevelValue", level).put("maxVIPLevel", levels.length())
                    .put("totalCommission", round(settled + pending)).put("receivedCommission", round(settled))
                    .put("notReceivedCommission", round(pending)).put("frozenWithdrawCommission", round(pending))
                    .put("enableWithdrawCommission", round(settled - withdrawn)).put("totalWithdrawCommission", round(withdrawn));
        } else if ("excitation".equals(name)) {
            out.put("thisMothCommission", money(monthCommission)).put("nextLevelExcitaion", money(next))
                    .put("totalExcitationValue", money(reward)).put("thisMothArchiveValue", money(sale))
                    .put("levelExcitationPercentValue", String.valueOf(percent)).put("currentLevelValue", level);
        } else {
            out.put("currentRange", place).put("currentSaleMoney", round(sale)).put("farFormerMoney", round(gap));
        }
        return out;
    }

    /** the ranking list: the other guiders' rows and the guider's own with its month's 业绩, most first, rangeId the place */
    List<JSONObject> ranking(String guiderId, double sale) throws JSONException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject r : rows("range")) {
            JSONObject row = copy(r);
            if (guiderId.equals(text(r.opt("guiderId")))) {
                row.put("guiderSaleMoney", money(sale));
            }
            rows.add(row);
        }
        Route.sortRows(rows, "-guiderSaleMoney");
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rangeId", i + 1);
        }
        return rows;
    }

    /**
     * The 业绩 records of the days whose dates start with prefix ("" all, "yyyy-MM" a month,
     * "yyyy-MM-dd" a day), newest first: the paid online orders placed then, and each refund that
     * succeeded then (refundStatus 1) as a row of its own, dated refundTime, its 业绩 the refunded
     * money taken off.
     */
    List<JSONObject> achievements(String guiderId, String prefix) throws JSONException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject o : related("order", "guiderId", guiderId)) {
            if (o.optInt("isPay") == 1 && o.optString("created").startsWith(prefix)) {
                rows.add(o);
            }
            String refunded = o.optString("refundTime");
            if (o.optInt("refundStatus") == 1 && refunded.length() > 0 && refunded.startsWith(prefix)) {
                rows.add(copy(o).put("created", refunded).put("createDate", refunded)
                        .put("archiveMent", -o.optDouble("refundMoney", 0)));
            }
        }
        Route.sortRows(rows, "-created");
        return rows;
    }

    /** the guider's 业绩 of a period (see achievements): online records plus in-store records */
    double performance(String guiderId, String prefix) throws JSONException {
        double sum = sum(achievements(guiderId, prefix), "archiveMent");
        for (JSONObject o : related("storeOrder", "guiderId", guiderId)) {
            sum += o.optString("time").startsWith(prefix) ? o.optDouble("consumpMoney", 0) : 0;
        }
        return sum;
    }

    /** a number field added up over the records */
    static double sum(List<JSONObject> rows, String field) {
        double sum = 0;
        for (JSONObject rec : rows) {
            sum += rec.optDouble(field, 0);
        }
        return sum;
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    /** the guider's customers in the group */
    List<JSONObject> members(JSONObject group) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : related("customer", "guiderId", text(group.opt("guiderId")))) {
            if (inGroup(c, group)) {
                out.add(c);
            }
        }
        return out;
    }

    /**
     * A custom group holds the customers whose groupIds name it; a smart group (groupType 1) those
     * its conditions hold for (0 or none: no condition): VIP level at least vipLevel, order count
     * and spending within orderNum-orderMaxNum and cousumeMoney-cousumeMaxMoney, no order in the
     * last noOrderDay days, an order in the last hasOrderDay days.
     */
    boolean inGroup(JSONObject customer, JSONObject group) throws JSONException {
        if (group.optInt("groupType") != 1) {
            return matches(customer.opt("groupIds"), text(group.opt("groupId")));
        }
        JSONObject spent = spending(text(customer.opt("customerId")));
        long days = Long.MAX_VALUE;
        if (spent.getString("lastTime").length() >= 10) {
            days = ChronoUnit.DAYS.between(LocalDate.parse(spent.getString("lastTime").substring(0, 10)), LocalDate.now());
        }
        int noOrderDays = group.optInt("noOrderDay");
        int orderDays = group.optInt("hasOrderDay");
        return customer.optInt("vipLevel") >= group.optInt("vipLevel")
                && within(spent.getInt("orderNum"), group, "orderNum", "orderMaxNum")
                && within(spent.getDouble("totalExpenditure"), group, "cousumeMoney", "cousumeMaxMoney")
                && (noOrderDays <= 0 || days > noOrderDays) && (orderDays <= 0 || days <= orderDays);
    }

    private static boolean within(double value, JSONObject group, String low, String high) {
        double max = group.optDouble(high, 0);
        return value >= group.optDouble(low, 0) && (max <= 0 || value <= max);
    }

    /** the guider's account as answered: no password or code, with the shop fields under their other names */
    JSONObject guiderView() throws JSONException {
        JSONObject out = copy(guider);
        out.remove("password");
        out.remove("checkCode");
        out.put("shopName", guider.optString("guiderShopName"));
        out.put("shopNotice", guider.optString("guiderShopNotice"));
        out.put("shopBack", guider.optString("guiderShopBack"));
        out.put("logoUrl", guider.optString("guiderShopLogo"));
        return out;
    }

    static JSONArray array(List<JSONObject> rows) {
        JSONArray arr = new JSONArray();
        for (JSONObject r : rows) {
            arr.put(copy(r));
        }
        return arr;
    }
}
