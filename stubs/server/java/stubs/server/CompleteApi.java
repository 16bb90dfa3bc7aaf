package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the complete/outbound area: completing a task's node with its field values, and
 * the storehouse bills of a task or order (outbound counts, records, creating an outbound bill).
 */
class CompleteApi extends Api {

    /** Socket message type of a new to-do task (OnlineMessageHandler). */
    private static final int TO_DO_TASK = 5;

    /** Field types that carry no value of their own (separator, client, contacts, goods, remark). */
    private static final List<Integer> NO_VALUE = Arrays.asList(11, 17, 18, 19, 20, 21, 22);

    /** Bill status: cancelled bills take no part in the outbound sums. */
    private static final int BILL_CANCELLED = 2;

    /** Store id the app sends for the user's own spare parts (table "spares", one row per user). */
    private static final String MY_SPARES = "0";

    @Override
    public void register(Server server) {
        server.route("task/nodeNext", this::nodeNext);
        server.route("store/bill/inout/extRelateList", c -> {
            String extId = String.valueOf(c.params().getString("ext_id"));
            List<JSONObject> bills = c.store().where("bills",
                    b -> b.getIntValue("team_id") == c.teamId() && extId.equals(b.getString("ext_id")));
            Collections.reverse(bills);
            JSONArray list = new JSONArray();
            for (JSONObject bill : bills) {
                list.add(Store.copy(bill));
            }
            return list;
        });
        server.route("store/bill/inout/info", c -> {
            JSONObject bill = c.store().find("bills", "bill_id", c.params().getString("bill_id"));
            if (bill == null || bill.getIntValue("team_id") != c.teamId()) {
                throw new ApiException("单据不存在");
            }
            return Store.copy(bill);
        });
        server.route("store/bill/inout/extSkuSum", c -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Double> sum : outboundSums(c, c.params().getString("ext_id")).entrySet()) {
                JSONObject row = new JSONObject();
                row.put("sku_id", sum.getKey());
                row.put("sum_num", sum.getValue());
                list.add(row);
            }
            return list;
        });
        server.route("store/bill/inout/create", this::createBill);
    }

    // ---------------------------------------------------------------------------------------------
    // task nodes

    private static JSONObject task(Call c) throws ApiException {
        JSONObject task = c.store().find("tasks", "task_id", c.params().getString("task_id"));
        if (task == null || task.getIntValue("team_id") != c.teamId()) {
            throw new ApiException("任务不存在");
        }
        return task;
    }

    private static JSONArray handlersOf(JSONObject task, JSONObject node) {
        JSONArray own = node.getJSONArray("handlerArr");
        return own == null || own.isEmpty() ? task.getJSONArray("handlerArr") : own;
    }

    private static boolean handles(JSONArray handlers, int userId) {
        for (int i = 0; handlers != null && i < handlers.size(); i++) {
            if (handlers.getJSONObject(i).getIntValue("user_id") == userId) {
                return true;
            }
        }
        return false;
    }

    private static boolean empty(Object value) {
        return value == null || value.toString().trim().isEmpty()
                || (value instanceof JSONArray && ((JSONArray) value).isEmpty());
    }

    /**
     * Stores the posted field values on the task and closes its current node: the task moves to
     * the next node (and takes that node's status), or is completed after the last one.
     */
    private Object nodeNext(Call c) throws ApiException {
        JSONObject task = task(c);
        String status = task.getString("status_type");
        if ("2".equals(status)) {
            throw new ApiException("请先抢单");
        } else if (!Tasks.unfinished(task)) {
            throw new ApiException("任务已结束");
        } else if ("3".equals(status)) {
            throw new ApiException("请先接受任务");
        } else if ("5".equals(status)) {
            throw new ApiException("任务已挂起，请先取消挂起");
        }
        JSONArray process = task.getJSONArray("process");
        int index = task.getIntValue("cur_node_idx");
        JSONObject node = process.getJSONObject(index);
        if (!handles(handlersOf(task, node), c.userId())) {
            throw new ApiException("您不是当前节点的负责人");
        }

        Map<String, JSONObject> fields = new LinkedHashMap<>();
        for (Object field : task.getJSONArray("fields")) {
            fields.put(((JSONObject) field).getString("key"), (JSONObject) field);
        }
        Map<String, JSONObject> posted = new HashMap<>();
        JSONArray postedFields = c.params().getJSONArray("fields");
        for (int i = 0; postedFields != null && i < postedFields.size(); i++) {
            posted.put(postedFields.getJSONObject(i).getString("key"), postedFields.getJSONObject(i));
        }
        // the current node's required fields must come with a value
        for (Object entry : node.getJSONArray("fieldArr")) {
            JSONObject field = fields.get(((JSONObject) entry).getString("key"));
            if (field == null || NO_VALUE.contains(field.getIntValue("type"))) {
                continue;
            }
            JSONObject options = field.getJSONObject("options");
            JSONObject value = posted.get(field.getString("key"));
            if (options != null && options.getBooleanValue("required") && (value == null || empty(value.get("value")))) {
                throw new ApiException(field.getString("name") + "不能为空");
            }
        }
        for (JSONObject value : posted.values()) {
            JSONObject field = fields.get(value.getString("key"));
            if (field == null || NO_VALUE.contains(field.getIntValue("type"))) {
                continue;
            }
            if (value.containsKey("value")) {
                field.put("value", value.get("value"));
            } else {
                field.remove("value");
            }
            if (field.getIntValue("type") == 1 && value.get("value") != null) {
                task.put("task_time", value.getString("value"));
            }
        }

        node.put("handleStatus", 2);
        node.put("handlerName", c.user().getString("user_name"));
        node.put("handleTime", Store.now());
        JSONObject data = new JSONObject();
        data.put("task_id", task.getString("task_id"));
        if (index + 1 < process.size()) {
            JSONObject next = process.getJSONObject(index + 1);
            next.put("handleStatus", 1);
            task.put("cur_node_idx", index + 1);
            task.put("cur_node_name", next.getString("name"));
            if (next.getString("statusId") != null) {
                task.put("status_type", next.getString("statusId"));
                task.put("status_name", next.getString("outerStatus"));
            }
            for (Object handler : handlersOf(task, next)) {
                int userId = ((JSONObject) handler).getIntValue("user_id");
                if (userId != c.userId()) {
                    c.server().push(userId, TO_DO_TASK, data);
                }
            }
        } else {
            task.put("status_type", "6");
            task.put("status_name", "已完成");
            task.put("end_time", Store.now());
            if (task.getDoubleValue("settle") > 0) {
                JSONObject settle = new JSONObject();
                settle.put("id", c.store().nextId("settles", "id"));
                settle.put("user_id", c.userId());
                settle.put("task_id", task.getString("task_id"));
                settle.put("settle", task.getDoubleValue("settle"));
                settle.put("is_settled", false);
                settle.put("remark", "任务提成");
                c.store().insert("settles", settle);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // storehouse bills

    /** Quantity per sku_id already taken out (bills of type 9 not cancelled) for the task or order. */
    private static Map<String, Double> outboundSums(Call c, String extId) {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (JSONObject bill : c.store().where("bills", b -> b.getIntValue("team_id") == c.teamId()
                && String.valueOf(extId).equals(b.getString("ext_id")) && b.getIntValue("type") == 9
                && b.getIntValue("status") != BILL_CANCELLED)) {
            for (Object goods : bill.getJSONArray("pdt_info")) {
                String skuId = ((JSONObject) goods).getString("sku_id");
                sums.put(skuId, round(sums.getOrDefault(skuId, 0.0) + ((JSONObject) goods).getDoubleValue("num")));
            }
        }
        return sums;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Planned quantity per sku_id of the task (or of the order's tasks) the bill belongs to. */
    private static Map<String, Double> planned(Call c, String extId) throws ApiException {
        List<JSONObject> tasks = c.store().where("tasks", t -> t.getIntValue("team_id") == c.teamId()
                && (extId.equals(t.getString("task_id")) || extId.equals(t.getString("order_id"))));
        if (tasks.isEmpty()) {
            throw new ApiException("关联业务单不存在");
        }
        Map<String, Double> planned = new HashMap<>();
        for (JSONObject task : tasks) {
            JSONArray goodsList = task.getJSONArray("pdt_info");
            for (int i = 0; goodsList != null && i < goodsList.size(); i++) {
                JSONObject goods = goodsList.getJSONObject(i);
                planned.merge(goods.getString("sku_id"), goods.getDoubleValue("num"), Double::sum);
            }
        }
        return planned;
    }

    /**
     * An outbound bill for a task or order: each goods line is checked against what remains to
     * be taken out and against the store's stock, then the stock goes down and the bill is kept
     * (confirmed, handled by its creator).
     */
    private Object createBill(Call c) throws ApiException {
        JSONObject p = c.params();
        String extId = p.getString("ext_id");
        String storeId = p.getString("store_id");
        JSONArray goodsList = p.getJSONArray("pdtArr");
        if (extId == null || extId.isEmpty()) {
            throw new ApiException("关联业务单不存在");
        }
        if (storeId == null || storeId.isEmpty()) {
            throw new ApiException("请选择出库仓库");
        }
        if (goodsList == null || goodsList.isEmpty()) {
            throw new ApiException("请选择出库商品");
        }
        JSONObject store;
        String storeName;
        if (MY_SPARES.equals(storeId)) {
            store = c.store().find("spares", "user_id", c.userId());
            storeName = "我的备件库";
        } else {
            store = c.store().find("storehouses", "store_id", storeId);
            if (store != null && store.getIntValue("team_id") != c.teamId()) {
                store = null;
            }
            storeName = store == null ? null : store.getString("store_name");
        }
        if (store == null && !MY_SPARES.equals(storeId)) {
            throw new ApiException("仓库不存在");
        }

        Map<String, Double> planned = planned(c, extId);
        Map<String, Double> out = outboundSums(c, extId);
        JSONObject[] stocks = new JSONObject[goodsList.size()];
        for (int i = 0; i < goodsList.size(); i++) {
            JSONObject goods = goodsList.getJSONObject(i);
            String skuId = goods.getString("sku_id");
            double num = goods.getDoubleValue("num");
            if (num <= 0) {
                throw new ApiException(goods.getString("name") + "的出库数量必须大于0");
            }
            if (round(out.getOrDefault(skuId, 0.0) + num) > planned.getOrDefault(skuId, 0.0)) {
                throw new ApiException(goods.getString("name") + "超出待出库数量");
            }
            JSONArray skus = store == null ? null : store.getJSONArray("skus");
            for (int j = 0; skus != null && j < skus.size(); j++) {
                if (String.valueOf(skuId).equals(skus.getJSONObject(j).getString("sku_id"))) {
                    stocks[i] = skus.getJSONObject(j);
                }
            }
            if (stocks[i] == null || stocks[i].getDoubleValue("stock") < num) {
                throw new ApiException(storeName + "中" + goods.getString("name") + "库存不足");
            }
        }
        for (int i = 0; i < goodsList.size(); i++) {
            stocks[i].put("stock", round(stocks[i].getDoubleValue("stock") - goodsList.getJSONObject(i).getDoubleValue("num")));
        }

        String now = Store.now();
        JSONObject bill = new JSONObject();
        int seq = 0;
        for (JSONObject row : c.store().rows("bills")) {
            seq = Math.max(seq, Integer.parseInt(row.getString("bill_id").replaceAll("\\D", "0")));
        }
        bill.put("bill_id", String.format("B%04d", seq + 1));
        bill.put("type", p.getIntValue("type"));
        bill.put("ext_id", extId);
        bill.put("note", p.getString("note") == null ? "" : p.getString("note"));
        bill.put("create_time", now);
        bill.put("status", 1);
        bill.put("store_id", storeId);
        bill.put("store_name", storeName);
        bill.put("create_uid", c.userId());
        bill.put("create_uname", c.user().getString("user_name"));
        bill.put("handle_uid", c.userId());
        bill.put("handle_uname", c.user().getString("user_name"));
        bill.put("handle_time", now);
        bill.put("relate_uid", p.getIntValue("relate_uid"));
        bill.put("team_id", c.teamId());
        bill.put("pdt_info", goodsList);
        c.store().insert("bills", bill);
        return null;
    }
}
