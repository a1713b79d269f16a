// Stand-in for the maker's server (cannot be had): one action name and the generic work it does on the records
package com.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A route is built in Routes with a few calls (kind, key, filter, rename ...) and answers with
 * the Result of the envelope, or throws Refused (answered as "001" with its message).
 */
class Route {
    enum Op {
        LIST, GET, COUNT, ADD, UPDATE, UPDATE_ALL, SAVE, DELETE, LINK, UNLINK, MOVE,
        SINGLE, SET_SINGLE, GUIDER, SET_GUIDER, CUSTOM
    }

    /** a request refused with "001" and this message */
    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    /** a hand-written answer, for the few actions that are more than one record operation */
    interface Handler {
        Object answer(Store store, Req q) throws Exception;
    }

    /** the request's fields (the Params of the body) */
    static class Req {
        final JSONObject params;

        Req(JSONObject params) {
            this.params = params;
        }

        boolean has(String name) {
            return params.has(name);
        }

        String str(String name) {
            return Store.text(params.opt(name)).trim();
        }

        int num(String name, int fallback) {
            Number n = Store.number(str(name));
            return n != null ? n.intValue() : fallback;
        }

        /** "yyyy-MM" of the year field and the month field (1-12); "" when the month field asks for all */
        String month(String yearParam, String monthParam) {
            return isAll(monthParam) ? "" : String.format("%s-%02d", str(yearParam), num(monthParam, 0));
        }

        /** empty, "0" or "-1": the request does not narrow by this field */
        boolean isAll(String name) {
            String v = str(name);
            return v.length() == 0 || "0".equals(v) || "-1".equals(v);
        }
    }

    static final String[] NOT_RECORD_FIELDS = {"Timestamp", "SignFields", "Sign", "PageIndex", "PageSize"};

    final String action;
    final Op op;
    final String kind;
    String key;
    String idParam;
    String targetParam;
    String valueParam;
    String listField;
    String extra;
    String searchParam;
    String[] searchFields;
    String sort;
    String sortTypeParam;
    String sortDirectionParam;
    String[] sortFields;
    String uniqueParam;
    String uniqueField;
    String[] nowFields;
    String[] clearUnsent;
    String byField;
    String message = "";
    boolean withGuider;
    Route then;
    Handler handler;
    final List<String[]> filters = new ArrayList<String[]>();
    final Map<String, Object> fixed = new LinkedHashMap<String, Object>();
    final Map<String, String> renames = new LinkedHashMap<String, String>();
    final Map<String, String> sums = new LinkedHashMap<String, String>();
    final Map<String, String> fromGuider = new LinkedHashMap<String, String>();
    final Map<String, String> requires = new LinkedHashMap<String, String>();
    final Map<String, Object> touch = new LinkedHashMap<String, Object>();
    final List<String[]> counts = new ArrayList<String[]>();

    Route(String action, Op op, String kind) {
        this.action = action;
        this.op = op;
        this.kind = kind;
    }

    // ---- building -------------------------------------------------------------------------

    /** the Result field that holds the page (without it the Result is the bare list) */
    Route key(String key) {
        this.key = key;
        return this;
    }

    /** the request field holding the record id (several, comma separated, for DELETE/LINK) */
    Route id(String param) {
        this.idParam = param;
        return this;
    }

    /** records must match the request field (when it is sent) */
    Route filter(String param, String field) {
        filters.add(new String[] {param, field, "="});
        return this;
    }

    /** as filter, but empty / 0 / -1 means all */
    Route optional(String param, String field) {
        filters.add(new String[] {param, field, "?"});
        return this;
    }

    /** records must NOT match the request field */
    Route exclude(String param, String field) {
        filters.add(new String[] {param, field, "!"});
        return this;
    }

    /** records must hold fieldValue when the request field holds value */
    Route when(String param, String value, String field, Object fieldValue) {
        filters.add(new String[] {param, field, "when", value, Store.text(fieldValue)});
        return this;
    }

    /**
     * records whose date field falls in the month the request fields name (year and month 1-12;
     * month 0: all)
     */
    Route month(String yearParam, String monthParam, String field) {
        filters.add(new String[] {monthParam, field, "month", yearParam});
        return this;
    }

    /** customers in the group the request field names (see Store.inGroup) */
    Route member(String param) {
        filters.add(new String[] {param, null, "member"});
        return this;
    }

    /** LIST/COUNT: records must hold this value; writes: the value set */
    Route fixed(String field, Object value) {
        fixed.put(field, value);
        return this;
    }

    /** records whose text fields contain the request field's text (empty or "0": all) */
    Route search(String param, String... fields) {
        this.searchParam = param;
        this.searchFields = fields;
        return this;
    }

    /** order of the list: fields, comma separated, "-" for descending */
    Route sort(String sort) {
        this.sort = sort;
        return this;
    }

    /**
     * order the request picks: the type field's value indexes the record fields ("" or an index
     * out of range: the order of sort, else the records' own); the direction field 1 ascending,
     * otherwise descending
     */
    Route sortBy(String typeParam, String directionParam, String... fields) {
        this.sortTypeParam = typeParam;
        this.sortDirectionParam = directionParam;
        this.sortFields = fields;
        return this;
    }

    /** request field written to a record field of another name ("-": not written) */
    Route rename(String param, String field) {
        renames.put(param, field);
        return this;
    }

    /** LIST: a Result field with the sum of a record field over all filtered records */
    Route sum(String resultField, String field) {
        sums.put(resultField, field);
        return this;
    }

    /** a single (seed "singles") whose fields are added to the Result */
    Route extra(String single) {
        this.extra = single;
        return this;
    }

    /** ADD: the request field must not repeat a record field's value among the guider's records */
    Route unique(String param, String field) {
        this.uniqueParam = param;
        this.uniqueField = field;
        return this;
    }

    /** writes: these fields are set to the current time */
    Route now(String... fields) {
        this.nowFields = fields;
        return this;
    }

    /** GET: find the record by this field instead of the kind's id field */
    Route by(String field) {
        this.byField = field;
        return this;
    }

    /** writes: the record fields of these request fields are removed when the request leaves them out */
    Route clearUnsent(String... params) {
        this.clearUnsent = params;
        return this;
    }

    /** GET / LIST: the records read get this value (a message read is marked read) */
    Route touch(String field, Object value) {
        touch.put(field, value);
        return this;
    }

    /** the request field must name a record of that kind (unless empty or 0) */
    Route requires(String param, String recordKind) {
        requires.put(param, recordKind);
        return this;
    }

    /** Result field counting the records of a kind whose field holds value ("@Param": the request's) */
    Route count(String resultField, String recordKind, String field, String value) {
        counts.add(new String[] {resultField, recordKind, field, value});
        return this;
    }

    /** the guider's account fields are added to the Result (shop name, back picture ...) */
    Route withGuider() {
        this.withGuider = true;
        return this;
    }

    /** the Message of a successful answer */
    Route message(String message) {
        this.message = message;
        return this;
    }

    /** ADD: a record field copied from the guider's account */
    Route fromGuider(String field, String guiderField) {
        fromGuider.put(field, guiderField);
        return this;
    }

    /** LINK/UNLINK: the request field whose value goes into / out of the records' list field */
    Route link(String valueParam, String listField) {
        this.valueParam = valueParam;
        this.listField = listField;
        return this;
    }

    /** MOVE: the request field naming the record whose place the moved one takes */
    Route target(String param) {
        this.targetParam = param;
        return this;
    }

    /** after a write, answer as this (list) route would */
    Route then(Route next) {
        this.then = next;
        return this;
    }

    Route handler(Handler h) {
        this.handler = h;
        return this;
    }

    // ---- answering ------------------------------------------------------------------------

    Object answer(Store s, Req q) throws Exception {
        for (Map.Entry<String, String> e : requires.entrySet()) {
            if (!q.isAll(e.getKey())) {
                for (String id : q.str(e.getKey()).split(",")) {
                    if (s.find(e.getValue(), id.trim()) == null) {
                        throw new Refused("记录不存在");
                    }
                }
            }
        }
        Object result;
        switch (op) {
            case LIST:
                return list(s, q);
            case GET:
                return get(s, q);
            case COUNT:
                return new JSONObject().put(key, select(s, q).size());
            case ADD:
                result = add(s, q);
                break;
            case UPDATE:
                result = update(s, q, false);
                break;
            case SAVE:
                result = update(s, q, true);
                break;
            case UPDATE_ALL:
                for (JSONObject rec : select(s, q)) {
                    write(s, rec, q, false);
                }
                result = new JSONObject();
                break;
            case DELETE:
                result = delete(s, q);
                break;
            case LINK:
            case UNLINK:
                result = link(s, q, op == Op.LINK);
                break;
            case MOVE:
                result = move(s, q);
                break;
            case SINGLE:
                return withExtras(s, s.answered(kind), q);
            case SET_SINGLE:
                write(s, s.single(kind), q, false);
                result = Store.copy(s.single(kind));
                break;
            case GUIDER:
                return withExtras(s, s.guiderView(), q);
            case SET_GUIDER:
                write(s, s.guider, q, false);
                result = s.guiderView();
                break;
            default:
                result = handler.answer(s, q);
        }
        return then != null ? then.answer(s, q) : result;
    }

    /** the kind's records that pass the filters, fixed values and search */
    List<JSONObject> select(Store s, Req q) throws JSONException {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject rec : s.rows(kind)) {
            if (passes(s, rec, q)) {
                out.add(rec);
            }
        }
        return out;
    }

    private boolean passes(Store s, JSONObject rec, Req q) throws JSONException {
        for (String[] f : filters) {
            String param = f[0];
            String mode = f[2];
            if (!q.has(param) || ("?".equals(mode) && q.isAll(param))) {
                continue;
            }
            boolean m;
            if ("when".equals(mode)) {
                m = !q.str(param).equals(f[3]) || Store.matches(rec.opt(f[1]), f[4]);
            } else if ("month".equals(mode)) {
                m = rec.optString(f[1]).startsWith(q.month(f[3], param));
            } else if ("member".equals(mode)) {
                JSONObject group = s.find("group", q.str(param));
                m = group != null && s.inGroup(rec, group);
            } else {
                m = Store.matches(rec.opt(f[1]), q.str(param));
                m = "!".equals(mode) ? !m : m;
            }
            if (!m) {
                return false;
            }
        }
        if (op == Op.LIST || op == Op.COUNT) {
            for (Map.Entry<String, Object> e : fixed.entrySet()) {
                if (!Store.matches(rec.opt(e.getKey()), Store.text(e.getValue()))) {
                    return false;
                }
            }
        }
        if (searchParam != null && !q.isAll(searchParam)) {
            String text = q.str(searchParam).toLowerCase();
            boolean found = false;
            for (String field : searchFields) {
                if (rec.optString(field).toLowerCase().contains(text)) {
                    found = true;
                }
            }
            return found;
        }
        return true;
    }

    /** sorts the rows in the order the request picks (sortBy), else in the order of sort */
    void order(List<JSONObject> rows, Req q) {
        String order = sort;
        int type = sortFields != null ? q.num(sortTypeParam, 0) : -1;
        if (type >= 0 && type < sortFields.length && sortFields[type].length() > 0) {
            order = ("1".equals(q.str(sortDirectionParam)) ? "" : "-") + sortFields[type];
        }
        if (order != null) {
            sortRows(rows, order);
        }
    }

    /** the page PageIndex and PageSize ask for (no PageSize: all) */
    static List<JSONObject> page(List<JSONObject> rows, Req q) {
        int size = q.num("PageSize", 0);
        int index = Math.max(1, q.num("PageIndex", 1));
        int from = size > 0 ? Math.min(rows.size(), (index - 1) * size) : 0;
        return rows.subList(from, size > 0 ? Math.min(rows.size(), from + size) : rows.size());
    }

    private Object list(Store s, Req q) throws JSONException {
        List<JSONObject> rows = select(s, q);
        order(rows, q);
        JSONArray page = new JSONArray();
        for (JSONObject rec : page(rows, q)) {
            page.put(s.view(kind, rec));
            for (Map.Entry<String, Object> e : touch.entrySet()) {
                rec.put(e.getKey(), e.getValue());
            }
        }
        if (key == null) {
            return page;
        }
        JSONObject result = new JSONObject();
        result.put("total", rows.size());
        result.put(key, page);
        for (Map.Entry<String, String> e : sums.entrySet()) {
            result.put(e.getKey(), Store.round(Store.sum(rows, e.getValue())));
        }
        return withExtras(s, result, q);
    }

    private Object get(Store s, Req q) throws Exception {
        JSONObject rec = null;
        if (byField == null) {
            rec = s.find(kind, q.str(idParam));
        } else if (!q.isAll(idParam)) {
            List<JSONObject> found = s.related(kind, byField, q.str(idParam));
            rec = found.isEmpty() ? null : found.get(0);
        }
        if (rec == null) {
            throw new Refused("记录不存在");
        }
        for (Map.Entry<String, Object> e : touch.entrySet()) {
            rec.put(e.getKey(), e.getValue());
        }
        return withExtras(s, s.view(kind, rec), q);
    }

    private JSONObject withExtras(Store s, JSONObject result, Req q) throws JSONException {
        for (String[] c : counts) {
            String value = c[3].startsWith("@") ? q.str(c[3].substring(1)) : c[3];
            result.put(c[0], s.related(c[1], c[2], value).size());
        }
        if (withGuider) {
            JSONObject g = s.guiderView();
            for (Iterator<String> it = g.keys(); it.hasNext(); ) {
                String k = it.next();
                if (!result.has(k)) {
                    result.put(k, g.get(k));
                }
            }
        }
        if (extra != null) {
            JSONObject e = s.answered(extra);
            for (Iterator<String> it = e.keys(); it.hasNext(); ) {
                String k = it.next();
                if (!result.has(k)) {
                    result.put(k, e.get(k));
                }
            }
        }
        return result;
    }

    private Object add(Store s, Req q) throws Exception {
        if (uniqueParam != null) {
            String value = q.str(uniqueParam);
            if (value.length() == 0) {
                throw new Refused("名称不能为空");
            }
            for (JSONObject rec : s.rows(kind)) {
                if (value.equals(rec.optString(uniqueField)) && sameGuider(rec, q)) {
                    throw new Refused("名称已存在");
                }
            }
        }
        JSONObject rec = s.add(kind);
        for (Map.Entry<String, String> e : fromGuider.entrySet()) {
            rec.put(e.getKey(), s.guider.opt(e.getValue()));
        }
        write(s, rec, q, true);
        String idField = s.idField(kind);
        return new JSONObject().put(idField, rec.get(idField)).put("id", rec.get(idField));
    }

    private boolean sameGuider(JSONObject rec, Req q) {
        return !rec.has("guiderId") || !q.has("GuiderId") || Store.matches(rec.opt("guiderId"), q.str("GuiderId"));
    }

    /** UPDATE (unknown id refused) or SAVE (empty / 0 / unknown id adds) */
    private Object update(Store s, Req q, boolean orAdd) throws Exception {
        JSONObject rec = s.find(kind, q.str(idParam));
        if (rec == null) {
            if (!orAdd) {
                throw new Refused("记录不存在");
            }
            if (!q.isAll(idParam)) {
                throw new Refused("记录不存在");
            }
            return add(s, q);
        }
        write(s, rec, q, false);
        String idField = s.idField(kind);
        return new JSONObject().put(idField, rec.get(idField)).put("id", rec.get(idField));
    }

    /** request fields into a record, renamed as the route says, else first letter lower-cased */
    void write(Store s, JSONObject rec, Req q, boolean fresh) throws JSONException {
        String recKind = (op == Op.SET_SINGLE || op == Op.SET_GUIDER) ? null : kind;
        for (Iterator<String> it = q.params.keys(); it.hasNext(); ) {
            String param = it.next();
            if (isNotRecordField(param) || (param.equals(idParam) && !fresh)) {
                continue;
            }
            String field = renames.containsKey(param) ? renames.get(param) : lcfirst(param);
            if ("-".equals(field) || (fresh && param.equals(idParam))) {
                continue;
            }
            s.put(recKind, rec, field, q.params.get(param));
        }
        for (int i = 0; clearUnsent != null && i < clearUnsent.length; i++) {
            if (!q.has(clearUnsent[i])) {
                rec.remove(renames.containsKey(clearUnsent[i]) ? renames.get(clearUnsent[i]) : lcfirst(clearUnsent[i]));
            }
        }
        for (Map.Entry<String, Object> e : fixed.entrySet()) {
            rec.put(e.getKey(), e.getValue());
        }
        for (int i = 0; nowFields != null && i < nowFields.length; i++) {
            rec.put(nowFields[i], Store.now());
        }
    }

    private static boolean isNotRecordField(String param) {
        for (String f : NOT_RECORD_FIELDS) {
            if (f.equals(param)) {
                return true;
            }
        }
        return false;
    }

    static String lcfirst(String s) {
        return s.length() == 0 ? s : Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    /** DELETE the ids (comma separated); id 0 deletes all the guider's records of the kind */
    private Object delete(Store s, Req q) throws Exception {
        List<JSONObject> gone = new ArrayList<JSONObject>();
        if ("0".equals(q.str(idParam))) {
            gone.addAll(select(s, q));
        } else {
            for (String id : q.str(idParam).split(",")) {
                JSONObject rec = s.find(kind, id.trim());
                if (rec != null) {
                    gone.add(rec);
                }
            }
            if (gone.isEmpty()) {
                throw new Refused("记录不存在");
            }
        }
        s.rows(kind).removeAll(gone);
        return new JSONObject().put("count", gone.size());
    }

    /** LINK / UNLINK: the value goes into / out of the list field of each record named */
    private Object link(Store s, Req q, boolean in) throws Exception {
        String value = q.str(valueParam);
        int n = 0;
        for (String id : q.str(idParam).split(",")) {
            JSONObject rec = s.find(kind, id.trim());
            if (rec == null) {
                continue;
            }
            rec.put(listField, Store.linked(rec.optJSONArray(listField), value, in));
            n++;
        }
        if (n == 0) {
            throw new Refused("记录不存在");
        }
        return new JSONObject().put("count", n);
    }

    /** MOVE: the record takes the place of the target record in the kind's order */
    private Object move(Store s, Req q) throws Exception {
        JSONObject rec = s.find(kind, q.str(idParam));
        JSONObject target = s.find(kind, q.str(targetParam));
        if (rec == null || target == null) {
            throw new Refused("记录不存在");
        }
        List<JSONObject> rows = s.rows(kind);
        int to = rows.indexOf(target);
        rows.remove(rec);
        rows.add(to, rec);
        return new JSONObject();
    }

    static void sortRows(List<JSONObject> rows, String spec) {
        final String[] fields = spec.split(",");
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                for (String f : fields) {
                    boolean desc = f.startsWith("-");
                    String name = desc ? f.substring(1) : f;
                    String x = Store.text(a.opt(name));
                    String y = Store.text(b.opt(name));
                    Number nx = Store.number(x);
                    Number ny = Store.number(y);
                    int c = (nx != null && ny != null) ? Double.compare(nx.doubleValue(), ny.doubleValue()) : x.compareTo(y);
                    if (c != 0) {
                        return desc ? -c : c;
                    }
                }
                return 0;
            }
        });
    }
}
