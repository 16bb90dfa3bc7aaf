package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The server's data: the tables of seed.json, held as live fastjson rows. Handlers read and change
 * the rows in place, so what a later call returns shows what an earlier one did.
 */
public class Store {

    private static final Pattern DAY = Pattern.compile("^DAY([+-]\\d+)?(.*)$", Pattern.DOTALL);

    private final JSONObject mTables;

    private Store(JSONObject tables) {
        mTables = tables;
    }

    /**
     * Reads seed.json from the class path. "DAY+N rest" strings become the date today+N followed
     * by rest; "ORIGIN/..." strings start with the server's origin.
     */
    static Store load(String origin) {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new Store((JSONObject) resolve(JSON.parseObject(text), origin));
        } catch (IOException e) {
            throw new IllegalStateException("seed.json cannot be read", e);
        }
    }

    private static Object resolve(Object value, String origin) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                entry.setValue(resolve(entry.getValue(), origin));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolve(array.get(i), origin));
            }
        } else if (value instanceof String) {
            String text = (String) value;
            Matcher m = DAY.matcher(text);
            if (m.matches()) {
                return day(m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""))) + m.group(2);
            }
            if (text.startsWith("ORIGIN/")) {
                return origin + text.substring(6);
            }
        }
        return value;
    }

    /** The table of that name; an empty one is made when the seed has none. */
    public JSONArray table(String name) {
        JSONArray table = mTables.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            mTables.put(name, table);
        }
        return table;
    }

    public List<JSONObject> rows(String name) {
        return where(name, row -> true);
    }

    public List<JSONObject> where(String name, Predicate<JSONObject> filter) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : table(name)) {
            if (filter.test((JSONObject) row)) {
                rows.add((JSONObject) row);
            }
        }
        return rows;
    }

    /** The first row whose key holds the value (compared as text), or null. */
    public JSONObject find(String name, String key, Object value) {
        for (Object row : table(name)) {
            if (String.valueOf(((JSONObject) row).get(key)).equals(String.valueOf(value))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    public JSONObject insert(String name, JSONObject row) {
        table(name).add(row);
        return row;
    }

    /** One more than the largest number held under key in the table (1 for an empty table). */
    public int nextId(String name, String key) {
        long max = 0;
        for (Object row : table(name)) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(((JSONObject) row).get(key))));
            } catch (NumberFormatException ignored) {
                // keys that are not numbers take no part
            }
        }
        return (int) (max + 1);
    }

    public JSONObject user(int userId) {
        return find("users", "user_id", userId);
    }

    public List<JSONObject> teamUsers(int teamId) {
        return where("users", u -> u.getIntValue("team_id") == teamId);
    }

    /**
     * The rows of the requested page: params "page" counts from 1 (default 1), "limit" is the page
     * size (default 10; 0 gives no rows). The count is the number of all rows.
     */
    public static Page page(List<JSONObject> rows, JSONObject params) {
        int page = Math.max(1, params.getIntValue("page") == 0 ? 1 : params.getIntValue("page"));
        int limit = params.containsKey("limit") ? Math.max(0, params.getIntValue("limit")) : 10;
        JSONArray data = new JSONArray();
        int from = (page - 1) * limit;
        for (int i = from; i < Math.min(rows.size(), from + limit); i++) {
            data.add(rows.get(i));
        }
        return new Page(data, rows.size());
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The date today+offset as "yyyy-MM-dd". */
    public static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** A deep copy, for answers that must not share rows with the store. */
    public static JSONObject copy(JSONObject row) {
        return JSON.parseObject(row.toJSONString());
    }
}
