package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the worktable area: the team's custom statuses, the caller's unfinished tasks
 * (counted by status, searched and paged), the caller's tasks in a time window, and the proceeds
 * the caller received in a time window.
 */
class WorktableApi extends Api {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void register(Server server) {
        server.route("orderSet/status/list", this::statusList);
        server.route("task/unfinishedNum", this::unfinishedNum);
        server.route("task/unfinishedList", this::unfinishedList);
        server.route("task/listByTime", this::listByTime);
        server.route("order/myReceiptedList", this::receiptedList);
    }

    /** The custom statuses of the caller's team. */
    private Object statusList(Call call) {
        JSONArray data = new JSONArray();
        for (JSONObject status : call.store().where("statuses", s -> s.getIntValue("team_id") == call.teamId())) {
            JSONObject item = new JSONObject();
            item.put("status_id", status.getString("status_id"));
            item.put("name", status.getString("name"));
            item.put("sort", status.getIntValue("sort"));
            data.add(item);
        }
        return data;
    }

    /** The caller's unfinished tasks counted per status of the team, 0 included: [{type, num}]. */
    private Object unfinishedNum(Call call) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject status : call.store().where("statuses", s -> s.getIntValue("team_id") == call.teamId())) {
            counts.put(status.getString("status_id"), 0);
        }
        for (JSONObject task : myTasks(call)) {
            if (Tasks.unfinished(task)) {
                counts.merge(task.getString("status_type"), 1, Integer::sum);
            }
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            JSONObject item = new JSONObject();
            item.put("type", entry.getKey());
            item.put("num", entry.getValue());
            data.add(item);
        }
        return data;
    }

    /** The caller's unfinished tasks whose text holds the key (all of them for an empty key), earliest first. */
    private Object unfinishedList(Call call) {
        String key = call.params().getString("key") == null ? "" : call.params().getString("key").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject task : myTasks(call)) {
            if (Tasks.unfinished(task) && matches(task, key)) {
                rows.add(task);
            }
        }
        rows.sort(byTime());
        return Store.page(rows, call.params());
    }

    /** The caller's tasks planned from sTime (inclusive) to eTime (exclusive), earliest first. */
    private Object listByTime(Call call) throws ApiException {
        Date start = date(call.params().getString("sTime"));
        Date end = date(call.params().getString("eTime"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject task : myTasks(call)) {
            Date time = Tasks.time(task);
            if (time != null && !time.before(start) && time.before(end)) {
                rows.add(task);
            }
        }
        rows.sort(byTime());
        return Store.page(rows, call.params());
    }

    /**
     * The proceeds the caller received with a pay time from sTime to eTime (both inclusive), latest
     * first: {list, count, total_fee}; total_fee sums the paid ones of the whole window.
     */
    private Object receiptedList(Call call) throws ApiException {
        Date start = date(call.params().getString("sTime"));
        Date end = date(call.params().getString("eTime"));
        List<JSONObject> rows = new ArrayList<>();
        double total = 0;
        for (JSONObject log : call.store().where("proceeds",
                p -> p.getIntValue("user_id") == call.userId() && p.getIntValue("team_id") == call.teamId())) {
            Date time = dateOrNull(log.getString("notify_time"));
            if (time != null && !time.before(start) && !time.after(end)) {
                rows.add(log);
                if (log.getIntValue("is_success") == 0) {
                    total += log.getDoubleValue("total_fee");
                }
            }
        }
        rows.sort(Comparator.comparing((JSONObject p) -> p.getString("notify_time")).reversed());
        Page page = Store.page(rows, call.params());
        JSONObject data = new JSONObject();
        data.put("list", page.data);
        data.put("count", page.count);
        data.put("total_fee", total);
        return data;
    }

    private static List<JSONObject> myTasks(Call call) {
        return call.store().where("tasks",
                t -> t.getIntValue("team_id") == call.teamId() && Tasks.handledBy(t, call.userId()));
    }

    private static boolean matches(JSONObject task, String key) {
        if (key.isEmpty()) {
            return true;
        }
        for (String field : new String[]{"template_name", "order_id", "customer_name", "contacter1", "phone1",
                "addr1", "contacter2", "phone2", "addr2", "note"}) {
            String value = task.getString(field);
            if (value != null && value.contains(key)) {
                return true;
            }
        }
        return false;
    }

    private static Comparator<JSONObject> byTime() {
        return Comparator.comparing((JSONObject t) -> {
            Date time = Tasks.time(t);
            return time == null ? Long.MAX_VALUE : time.getTime();
        });
    }

    private static Date date(String text) throws ApiException {
        Date date = dateOrNull(text);
        if (date == null) {
            throw new ApiException("时间格式错误");
        }
        return date;
    }

    private static Date dateOrNull(String text) {
        try {
            return text == null ? null : new SimpleDateFormat(TIME).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
