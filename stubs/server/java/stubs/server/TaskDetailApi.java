package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Endpoints of the taskdetail area: the task detail and the actions on it, the order with its
 * fees, proceeds and logs, and the collect-money QR code with the pay page behind it.
 */
class TaskDetailApi extends Api {

    /** Socket message types (OnlineMessageHandler). */
    private static final int TO_DO_TASK = 5;
    private static final int TASK_RETURNED = 6;
    private static final int PAY = 11;
    private static final int TASK_BE_GRAB = 16;

    @Override
    public void register(Server server) {
        server.route("task/detail", c -> {
            JSONObject info = Store.copy(task(c));
            JSONObject node = currentNode(info);
            if ("2".equals(info.getString("status_type")) && node != null && handlersOf(info, node).isEmpty()) {
                // In the pool anyone of the team may take the task.
                JSONArray candidates = new JSONArray();
                for (JSONObject user : c.store().teamUsers(c.teamId())) {
                    JSONObject candidate = new JSONObject();
                    candidate.put("user_id", user.getIntValue("user_id"));
                    candidate.put("user_name", user.getString("user_name"));
                    candidates.add(candidate);
                }
                node.put("handlerArr", candidates);
            }
            JSONObject data = new JSONObject();
            data.put("info", info);
            return data;
        });
        server.route("task/grabTask", this::grab);
        server.route("task/acceptTask", c -> {
            JSONObject task = task(c);
            if (!"3".equals(task.getString("status_type")) || !Tasks.handledBy(task, c.userId())) {
                throw new ApiException("该任务不是待接受状态");
            }
            advance(task, c.user());
            return null;
        });
        server.route("task/nodePrev", this::nodePrev);
        server.route("task/modifyHandler", this::modifyHandler);
        server.route("task/modifyTime", c -> {
            JSONObject task = task(c);
            String time = c.params().getString("task_time");
            if (time == null || time.isEmpty()) {
                throw new ApiException("任务时间不能为空");
            }
            task.put("task_time", time);
            JSONArray fields = task.getJSONArray("fields");
            for (int i = 0; fields != null && i < fields.size(); i++) {
                if (fields.getJSONObject(i).getIntValue("type") == 1) {
                    fields.getJSONObject(i).put("value", time);
                }
            }
            return null;
        });
        server.route("order/detail", c -> {
            JSONObject data = new JSONObject();
            data.put("info", Store.copy(order(c, c.params().getString("order_id"))));
            return data;
        });
        server.route("order/feeList", c -> {
            String orderId = order(c, c.params().getString("order_id")).getString("order_id");
            JSONArray list = new JSONArray();
            for (JSONObject row : c.store().where("proceeds", p -> orderId.equals(p.getString("order_id")))) {
                list.add(Store.copy(row));
            }
            return list;
        });
        server.route("order/logList", c -> {
            String orderId = c.params().getString("order_id");
            String taskId = c.params().getString("task_id");
            int type = c.params().getIntValue("type");
            List<JSONObject> logs = c.store().where("logs", l -> String.valueOf(orderId).equals(l.getString("order_id"))
                    && (taskId == null || taskId.isEmpty() || taskId.equals(l.getString("task_id")))
                    && (type == 0 || type == l.getIntValue("type")));
            Collections.reverse(logs);
            return Store.page(logs, c.params());
        });
        server.route("order/deleteLog", c -> {
            JSONObject log = c.store().find("logs", "id", c.params().getIntValue("id"));
            if (log == null || !String.valueOf(c.params().getString("order_id")).equals(log.getString("order_id"))) {
                throw new ApiException("该动态不存在");
            }
            if (log.getIntValue("type") == 1 || log.getIntValue("handler_id") != c.userId()) {
                throw new ApiException("只能删除自己写的跟进");
            }
            c.store().table("logs").remove(log);
            return null;
        });
        server.route("orderSet/fee/list", c -> {
            int type = c.params().getIntValue("type");
            JSONArray list = new JSONArray();
            for (JSONObject item : c.store().where("feeItems",
                    f -> f.getIntValue("team_id") == c.teamId() && (type == 0 || f.getIntValue("type") == type))) {
                JSONObject fee = new JSONObject();
                fee.put("fee_id", item.getString("fee_id"));
                fee.put("name", item.getString("name"));
                fee.put("value", item.getDoubleValue("value"));
                list.add(fee);
            }
            return list;
        });
        server.route("order/feeUrl", this::feeUrl);
        server.raw("/pay/", exchange -> pay(server, exchange));
    }

    // ---------------------------------------------------------------------------------------------
    // tasks

    private static JSONObject task(Call c) throws ApiException {
        JSONObject task = c.store().find("tasks", "task_id", c.params().getString("task_id"));
        if (task == null || task.getIntValue("team_id") != c.teamId()) {
            throw new ApiException("任务不存在");
        }
        return task;
    }

    private static void setStatus(JSONObject task, String status, String name) {
        task.put("status_type", status);
        task.put("status_name", name);
    }

    private static JSONArray handlers(Call c, List<Integer> ids) throws ApiException {
        JSONArray handlers = new JSONArray();
        for (Integer id : ids) {
            JSONObject user = c.store().user(id);
            if (user == null || user.getIntValue("team_id") != c.teamId()) {
                throw new ApiException("负责人不在本团队");
            }
            JSONObject handler = new JSONObject();
            handler.put("user_id", id);
            handler.put("user_name", user.getString("user_name"));
            handlers.add(handler);
        }
        return handlers;
    }

    /**
     * The caller takes a task from the pool, which then waits for the caller to accept it; whoever
     * comes second is told it is gone.
     */
    private Object grab(Call c) throws ApiException {
        JSONObject task = task(c);
        if (!"2".equals(task.getString("status_type"))) {
            throw new ApiException("该任务已被抢走");
        }
        JSONArray handlers = handlers(c, Collections.singletonList(c.userId()));
        task.put("handlerArr", handlers);
        JSONObject node = currentNode(task);
        if (node != null) {
            node.remove("handlerArr");
        }
        advance(task, c.user());
        JSONObject data = new JSONObject();
        data.put("task_id", task.getString("task_id"));
        c.server().pushTeam(c.teamId(), TASK_BE_GRAB, data, c.userId());
        return null;
    }

    /** The current node is done by the user; the task moves to the next node and takes its status. */
    private static void advance(JSONObject task, JSONObject user) {
        JSONObject node = currentNode(task);
        int index = task.getIntValue("cur_node_idx");
        JSONArray process = task.getJSONArray("process");
        if (node == null || index + 1 >= process.size()) {
            return;
        }
        node.put("handleStatus", 2);
        node.put("handleTime", Store.now());
        node.put("handlerName", user.getString("user_name"));
        JSONObject next = process.getJSONObject(index + 1);
        next.put("handleStatus", 1);
        task.put("cur_node_idx", index + 1);
        task.put("cur_node_name", next.getString("name"));
        setStatus(task, next.getString("statusId"), next.getString("outerStatus"));
    }

    private static JSONObject currentNode(JSONObject task) {
        JSONArray process = task.getJSONArray("process");
        int index = task.getIntValue("cur_node_idx");
        return process != null && index >= 0 && index < process.size() ? process.getJSONObject(index) : null;
    }

    private static boolean handlesNode(JSONObject task, JSONObject node, int userId) {
        JSONArray own = node.getJSONArray("handlerArr");
        if (own == null || own.isEmpty()) {
            return Tasks.handledBy(task, userId);
        }
        for (int i = 0; i < own.size(); i++) {
            if (own.getJSONObject(i).getIntValue("user_id") == userId) {
                return true;
            }
        }
        return false;
    }

    /** Gives the task back to its previous node, which is open again for its handlers. */
    private Object nodePrev(Call c) throws ApiException {
        JSONObject task = task(c);
        int index = task.getIntValue("cur_node_idx");
        JSONObject node = currentNode(task);
        if (index <= 0 || node == null) {
            throw new ApiException("已是第一个节点，无法退回");
        }
        if (!handlesNode(task, node, c.userId())) {
            throw new ApiException("您不是当前节点的负责人");
        }
        JSONObject previous = task.getJSONArray("process").getJSONObject(index - 1);
        if ("3".equals(previous.getString("statusId"))) {
            throw new ApiException("上一节点不能退回");
        }
        node.put("handleStatus", 0);
        previous.put("handleStatus", 1);
        previous.remove("handleTime");
        previous.remove("handlerName");
        task.put("cur_node_idx", index - 1);
        task.put("cur_node_name", previous.getString("name"));
        if (previous.getString("statusId") != null) {
            setStatus(task, previous.getString("statusId"), previous.getString("outerStatus"));
        }
        JSONObject data = new JSONObject();
        data.put("task_id", task.getString("task_id"));
        for (Object handler : handlersOf(task, previous)) {
            int userId = ((JSONObject) handler).getIntValue("user_id");
            if (userId != c.userId()) {
                c.server().push(userId, TASK_RETURNED, data);
            }
        }
        return null;
    }

    private static JSONArray handlersOf(JSONObject task, JSONObject node) {
        JSONArray own = node.getJSONArray("handlerArr");
        JSONArray handlers = own == null || own.isEmpty() ? task.getJSONArray("handlerArr") : own;
        return handlers == null ? new JSONArray() : handlers;
    }

    /** Hands the task to the picked team users; they get it as a new to-do task. */
    private Object modifyHandler(Call c) throws ApiException {
        JSONObject task = task(c);
        JSONArray ids = c.params().getJSONArray("handlerIdArr");
        if (ids == null || ids.isEmpty()) {
            throw new ApiException("请选择负责人");
        }
        List<Integer> idList = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            idList.add(ids.getIntValue(i));
        }
        JSONArray handlers = handlers(c, idList);
        task.put("handlerArr", handlers);
        JSONObject node = currentNode(task);
        if (node != null) {
            node.remove("handlerArr");
        }
        JSONObject data = new JSONObject();
        data.put("task_id", task.getString("task_id"));
        for (Integer id : idList) {
            if (id != c.userId()) {
                c.server().push(id, TO_DO_TASK, data);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // orders and payment

    private static JSONObject order(Call c, String orderId) throws ApiException {
        JSONObject order = c.store().find("orders", "order_id", orderId);
        if (order == null || order.getIntValue("team_id") != c.teamId()) {
            throw new ApiException("订单不存在");
        }
        return order;
    }

    /**
     * Records what is to be collected (the unpaid goods amount when isPdtFee, plus the fee items)
     * and answers the URL of its pay page.
     */
    private Object feeUrl(Call c) throws ApiException {
        JSONObject order = order(c, c.params().getString("orderId"));
        double pdtFee = 0;
        if (c.params().getBooleanValue("isPdtFee")) {
            pdtFee = Math.max(0, order.getDoubleValue("deal_money") - order.getDoubleValue("paid_money"));
        }
        double total = pdtFee;
        JSONArray fees = new JSONArray();
        JSONArray feeArr = c.params().getJSONArray("feeArr");
        for (int i = 0; feeArr != null && i < feeArr.size(); i++) {
            JSONObject fee = feeArr.getJSONObject(i);
            if (fee.getDoubleValue("value") > 0) {
                fees.add(fee);
                total += fee.getDoubleValue("value");
            }
        }
        if (total <= 0) {
            throw new ApiException("收款金额不能为0");
        }
        JSONObject payment = new JSONObject();
        String code = UUID.randomUUID().toString().replace("-", "");
        payment.put("code", code);
        payment.put("order_id", order.getString("order_id"));
        payment.put("user_id", c.userId());
        payment.put("team_id", c.teamId());
        payment.put("handler_name", c.user().getString("user_name"));
        payment.put("pdt_fee", pdtFee);
        payment.put("total_fee", Math.round(total * 100) / 100.0);
        payment.put("note", c.params().getString("note"));
        payment.put("feeArr", fees);
        payment.put("paid", false);
        c.store().insert("payments", payment);
        JSONObject data = new JSONObject();
        data.put("url", c.server().origin() + "/pay/" + code);
        return data;
    }

    /**
     * The page the client opens from the QR code: GET shows the amount and a pay button, POST pays:
     * a proceeds record, the order's paid money, and message 11 to the collecting user.
     */
    private static void pay(Server server, HttpExchange exchange) throws IOException {
        String code = exchange.getRequestURI().getPath().substring("/pay/".length());
        Store store = server.store();
        JSONObject payment = store.find("payments", "code", code);
        String html;
        int status = 200;
        if (payment == null) {
            status = 404;
            html = "<p>收款码不存在</p>";
        } else if (payment.getBooleanValue("paid")) {
            html = "<p>已支付</p>";
        } else if ("POST".equals(exchange.getRequestMethod())) {
            JSONObject order = store.find("orders", "order_id", payment.getString("order_id"));
            JSONObject log = new JSONObject();
            log.put("order_id", payment.getString("order_id"));
            log.put("customer_name", order.getString("customer_name"));
            log.put("prepay_id", "P" + code.substring(0, 16));
            log.put("note", payment.getString("note"));
            log.put("pay_type", 1);
            log.put("handler_name", payment.getString("handler_name"));
            log.put("total_fee", payment.getDoubleValue("total_fee"));
            log.put("pdt_fee", payment.getDoubleValue("pdt_fee"));
            log.put("transaction_id", "T" + code.substring(16));
            log.put("notify_time", Store.now());
            log.put("is_success", 1);
            log.put("feeArr", payment.getJSONArray("feeArr"));
            log.put("user_id", payment.getIntValue("user_id"));
            log.put("team_id", payment.getIntValue("team_id"));
            store.insert("proceeds", log);
            order.put("paid_money", Math.round((order.getDoubleValue("paid_money") + payment.getDoubleValue("total_fee")) * 100) / 100.0);
            payment.put("paid", true);
            JSONObject data = new JSONObject();
            data.put("desc", payment.getString("order_id"));
            server.push(payment.getIntValue("user_id"), PAY, data);
            html = "<p>支付成功</p>";
        } else {
            html = "<p>应付金额 ¥" + new DecimalFormat("0.00").format(payment.getDoubleValue("total_fee")) + "</p>"
                    + "<form method=\"post\"><button type=\"submit\">确认支付</button></form>";
        }
        Server.send(exchange, status, "text/html;charset=utf-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>订单支付</title></head><body>"
                        + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
