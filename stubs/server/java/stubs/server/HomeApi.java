/*
 * Answers the home-area endpoints from the task, order, log and message tables, using only the
 * tasks of the caller's team that Tasks.handledBy gives to the caller. myTasks filters these
 * tasks, sorts them by task_time and pages them, then strips fields and process from each row.
 * handleStatus suspends a task by saving its status in the status_before_suspend fields and
 * restores it from them. Without those fields it restores the status of the process node at
 * cur_node_idx. addLog appends a log and one unread message for each distinct existing user in
 * content.toUser. user/relateMsg marks the messages it lists as read.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Endpoints of the home area: the home list and its counters, the overtime and suspended lists,
 * suspending and resuming a task, an order's tasks, writing a task log and the @-messages it makes.
 */
class HomeApi extends Api {

    private static final String SUSPENDED = "5";

    @Override
    public void register(Server server) {
        server.route("task/myOverview", this::overview);
        server.route("task/inHand", c -> {
            Page page = myTasks(c, t -> Tasks.unfinished(t) && !SUSPENDED.equals(t.getString("status_type")));
            JSONObject data = new JSONObject();
            data.put("list", page.data);
            data.put("count", page.count);
            return data;
        });
        server.route("task/myTimeoutList", c -> myTasks(c, Tasks::overdue));
        server.route("task/myListByStatus", c -> {
            String type = String.valueOf(c.params().getString("type"));
            return myTasks(c, t -> type.equals(t.getString("status_type")));
        });
        server.route("task/handleStatus", this::handleStatus);
        server.route("order/taskList", c -> {
            String orderId = String.valueOf(c.params().getString("order_id"));
            JSONArray list = new JSONArray();
            for (JSONObject task : c.store().where("tasks",
                    t -> t.getIntValue("team_id") == c.teamId() && orderId.equals(t.getString("order_id")))) {
                list.add(row(task));
            }
            return list;
        });
        server.route("order/addLog", this::addLog);
        server.route("user/relateMsg", c -> {
            List<JSONObject> messages = c.store().where("messages", m -> m.getIntValue("user_id") == c.userId());
            messages.sort(Comparator.comparing((JSONObject m) -> m.getString("create_time"))
                    .thenComparing(m -> m.getIntValue("id")).reversed());
            Page page = Store.page(messages, c.params());
            JSONArray data = new JSONArray();
            for (Object o : page.data) {
                data.add(Store.copy((JSONObject) o));
                // Once listed, a message counts as read (user/miscData's unread count).
                ((JSONObject) o).put("is_read", true);
            }
            return new Page(data, page.count);
        });
    }

    /** The caller's tasks that pass the filter, by planned time, as list rows of the requested page. */
    private static Page myTasks(Call c, Predicate<JSONObject> filter) {
        List<JSONObject> tasks = c.store().where("tasks", t -> t.getIntValue("team_id") == c.teamId()
                && Tasks.handledBy(t, c.userId()) && filter.test(t));
        tasks.sort(Comparator.comparing(t -> String.valueOf(t.getString("task_time"))));
        Page page = Store.page(tasks, c.params());
        JSONArray data = new JSONArray();
        for (Object o : page.data) {
            data.add(row((JSONObject) o));
        }
        return new Page(data, page.count);
    }

    /** A task as the lists show it: the task row without its form fields and process. */
    private static JSONObject row(JSONObject task) {
        JSONObject row = Store.copy(task);
        row.remove("fields");
        row.remove("process");
        return row;
    }

    private Object overview(Call c) {
        String today = Store.day(0);
        String tomorrow = Store.day(1);
        int unfinished = 0;
        int finished = 0;
        int dueTomorrow = 0;
        for (JSONObject t : c.store().where("tasks",
                t -> t.getIntValue("team_id") == c.teamId() && Tasks.handledBy(t, c.userId()))) {
            String time = String.valueOf(t.getString("task_time"));
            if (Tasks.unfinished(t)) {
                if (time.startsWith(today)) {
                    unfinished++;
                } else if (time.startsWith(tomorrow)) {
                    dueTomorrow++;
                }
            } else if ("6".equals(t.getString("status_type")) && String.valueOf(t.getString("end_time")).startsWith(today)) {
                finished++;
            }
        }
        JSONObject data = new JSONObject();
        data.put("todayUnFinished", unfinished);
        data.put("todayFinished", finished);
        data.put("tomorrowCount", dueTomorrow);
        return data;
    }

    /** type 1 suspends an unfinished task of the caller; type 2 gives a suspended one back the status it had. */
    private Object handleStatus(Call c) throws ApiException {
        JSONObject task = c.store().find("tasks", "task_id", c.params().getString("task_id"));
        if (task == null || task.getIntValue("team_id") != c.teamId() || !Tasks.handledBy(task, c.userId())) {
            throw new ApiException("任务不存在");
        }
        int type = c.params().getIntValue("type");
        boolean suspended = SUSPENDED.equals(task.getString("status_type"));
        if (type == 1) {
            if (suspended || !Tasks.unfinished(task)) {
                throw new ApiException("该任务不能挂起");
            }
            task.put("status_before_suspend", task.getString("status_type"));
            task.put("status_name_before_suspend", task.getString("status_name"));
            task.put("status_type", SUSPENDED);
            task.put("status_name", "已挂起");
        } else if (type == 2) {
            if (!suspended) {
                throw new ApiException("该任务未挂起");
            }
            String status = task.getString("status_before_suspend");
            String name = task.getString("status_name_before_suspend");
            if (status == null) {
                // Suspended without a record (seed data): the status of the node the task stands at.
                JSONArray process = task.getJSONArray("process");
                int index = task.getIntValue("cur_node_idx");
                JSONObject node = process != null && index < process.size() ? process.getJSONObject(index) : null;
                status = node != null ? node.getString("statusId") : "4";
                name = node != null ? node.getString("outerStatus") : "待完成";
            }
            task.put("status_type", status);
            task.put("status_name", name);
            task.remove("status_before_suspend");
            task.remove("status_name_before_suspend");
        } else {
            throw new ApiException("操作类型错误");
        }
        return null;
    }

    /** Stores the log; every @-mentioned user gets an @-message pointing at the order and task. */
    private Object addLog(Call c) throws ApiException {
        JSONObject params = c.params();
        String orderId = params.getString("order_id");
        JSONObject order = c.store().find("orders", "order_id", orderId);
        if (orderId == null || order == null || order.getIntValue("team_id") != c.teamId()) {
            throw new ApiException("订单不存在");
        }
        JSONObject content = params.getJSONObject("content");
        if (content == null) {
            content = new JSONObject();
        }
        for (String key : new String[]{"images", "files", "toUser"}) {
            if (content.getJSONArray(key) == null) {
                content.put(key, new JSONArray());
            }
        }
        JSONObject user = c.user();
        JSONObject log = new JSONObject();
        log.put("id", c.store().nextId("logs", "id"));
        log.put("order_id", orderId);
        log.put("task_id", params.getString("task_id"));
        log.put("type", params.getIntValue("type"));
        log.put("create_time", Store.now());
        log.put("handler_id", c.userId());
        log.put("handler_name", user.getString("user_name"));
        log.put("content", content);
        c.store().insert("logs", log);

        List<Integer> notified = new ArrayList<>();
        for (Object o : content.getJSONArray("toUser")) {
            int userId = ((JSONObject) o).getIntValue("user_id");
            if (notified.contains(userId) || c.store().user(userId) == null) {
                continue;
            }
            notified.add(userId);
            JSONObject msgContent = new JSONObject();
            msgContent.put("orderId", orderId);
            msgContent.put("taskId", params.getString("task_id"));
            msgContent.put("text", content.getString("text"));
            msgContent.put("images", content.getJSONArray("images"));
            msgContent.put("files", content.getJSONArray("files"));
            msgContent.put("toUser", content.getJSONArray("toUser"));
            if (content.getJSONObject("location") != null) {
                msgContent.put("location", content.getJSONObject("location"));
            }
            JSONObject message = new JSONObject();
            message.put("id", c.store().nextId("messages", "id"));
            message.put("user_id", userId);
            message.put("message_type", 1);
            message.put("sender_id", c.userId());
            message.put("sender_name", user.getString("user_name"));
            message.put("create_time", log.getString("create_time"));
            message.put("is_read", false);
            message.put("content", msgContent);
            c.store().insert("messages", message);
        }
        return null;
    }
}
