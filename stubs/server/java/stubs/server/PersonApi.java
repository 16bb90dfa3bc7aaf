/*
 * Answers the person-area endpoints from the caller's user row and the settles, tasks,
 * balanceLogs, withdrawLogs and wechatUsers tables. settles joins each of the caller's settle rows
 * with its task, keeps those whose end_time string falls between from and to, and sorts them with
 * the latest end first. monthData and settleList total the settle values, and monthData also
 * averages the positive grades. withdraw needs a positive amount, a bound WeChat openid and enough
 * balance. It then lowers the balance and writes one withdraw log and one balance log, both with
 * the same time.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Endpoints of the person area: the month summary, name and avatar, commission logs, the wallet's
 * balance and withdrawal logs, withdrawing, and the WeChat binding.
 */
class PersonApi extends Api {

    @Override
    public void register(Server server) {
        server.route("task/myMonthData", this::monthData);
        server.route("user/setName", c -> set(c, "user_name", "name"));
        server.route("user/setAvatar", c -> set(c, "avatar", "avatar"));
        server.route("task/mySettleList", this::settleList);
        server.route("pay/user/balanceLog", c -> latestFirst(c, "balanceLogs", "create_time"));
        server.route("pay/user/withdrawLog", c -> latestFirst(c, "withdrawLogs", "finish_time"));
        server.route("pay/user/withdraw", this::withdraw);
        server.route("common/wechat/authorised", this::authorised);
        server.route("user/setWXInfo", this::setWXInfo);
    }

    private static Object set(Call c, String column, String param) throws ApiException {
        String value = c.params().getString(param);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiException("内容不能为空");
        }
        c.user().put(column, value);
        return null;
    }

    /** The caller's settle rows joined with their tasks, for the tasks that ended between from and to. */
    private static List<JSONObject> settles(Call c, String from, String to) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject settle : c.store().where("settles", s -> s.getIntValue("user_id") == c.userId())) {
            JSONObject task = c.store().find("tasks", "task_id", settle.getString("task_id"));
            String end = task == null ? "" : task.getString("end_time");
            if (end != null && !end.isEmpty() && end.compareTo(from) >= 0 && end.compareTo(to) <= 0) {
                JSONObject row = Store.copy(task);
                row.putAll(settle);
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getString("end_time")).reversed());
        return rows;
    }

    private Object monthData(Call c) {
        String month = Store.day(0).substring(0, 7);
        int finished = c.store().where("tasks", t -> "6".equals(t.getString("status_type"))
                && Tasks.handledBy(t, c.userId())
                && t.getString("end_time").startsWith(month)).size();
        double settle = 0;
        double grades = 0;
        int graded = 0;
        for (JSONObject row : settles(c, month, month + "-31 23:59:59")) {
            settle += row.getDoubleValue("settle");
            if (row.getDoubleValue("grade") > 0) {
                grades += row.getDoubleValue("grade");
                graded++;
            }
        }
        JSONObject data = new JSONObject();
        data.put("month_count", finished);
        data.put("month_settle", settle);
        data.put("avg_grade", graded == 0 ? 0 : grades / graded);
        return data;
    }

    private Object settleList(Call c) {
        List<JSONObject> rows = settles(c, c.params().getString("sTime"), c.params().getString("eTime"));
        double sum = 0;
        for (JSONObject row : rows) {
            sum += row.getDoubleValue("settle");
        }
        Page page = Store.page(rows, c.params());
        JSONObject data = new JSONObject();
        data.put("list", page.data);
        data.put("count", page.count);
        data.put("sum_settle", sum);
        return data;
    }

    private static Object latestFirst(Call c, String table, String timeColumn) {
        List<JSONObject> rows = c.store().where(table, r -> r.getIntValue("user_id") == c.userId());
        rows.sort(Comparator.comparing((JSONObject r) -> r.getString(timeColumn)).reversed());
        return Store.page(rows, c.params());
    }

    private Object withdraw(Call c) throws ApiException {
        JSONObject user = c.user();
        double amount = c.params().getDoubleValue("withdraw");
        if (amount <= 0) {
            throw new ApiException("提现金额不正确");
        }
        if (user.getString("wx_openid") == null || user.getString("wx_openid").isEmpty()) {
            throw new ApiException("请先绑定微信");
        }
        if (user.getDoubleValue("balance") < amount) {
            throw new ApiException("余额不足");
        }
        user.put("balance", user.getDoubleValue("balance") - amount);
        String now = Store.now();
        JSONObject withdrawLog = new JSONObject();
        withdrawLog.put("id", c.store().nextId("withdrawLogs", "id"));
        withdrawLog.put("user_id", c.userId());
        withdrawLog.put("fee_way", c.params().getIntValue("pay_type"));
        withdrawLog.put("total_fee", amount);
        withdrawLog.put("app_wx_username", user.getString("wx_name"));
        withdrawLog.put("is_success", 0);
        withdrawLog.put("finish_time", now);
        c.store().insert("withdrawLogs", withdrawLog);
        JSONObject balanceLog = new JSONObject();
        balanceLog.put("id", c.store().nextId("balanceLogs", "id"));
        balanceLog.put("user_id", c.userId());
        balanceLog.put("log_type", 2);
        balanceLog.put("change_value", amount);
        balanceLog.put("create_time", now);
        balanceLog.put("title", "提现");
        c.store().insert("balanceLogs", balanceLog);
        return null;
    }

    /** Exchanges the code that WeChat handed the app for that WeChat user's identity. */
    private Object authorised(Call c) throws ApiException {
        JSONObject wechatUser = c.store().find("wechatUsers", "code", c.params().getString("code"));
        if (wechatUser == null) {
            throw new ApiException("微信授权失败，请重试");
        }
        JSONObject data = new JSONObject();
        data.put("openId", wechatUser.getString("openid"));
        data.put("nickName", wechatUser.getString("nickname"));
        data.put("avatar", wechatUser.getString("avatar"));
        return data;
    }

    private Object setWXInfo(Call c) throws ApiException {
        String openId = c.params().getString("openId");
        if (openId == null || openId.isEmpty()) {
            throw new ApiException("微信信息不完整");
        }
        c.user().put("wx_openid", openId);
        c.user().put("wx_name", c.params().getString("nickName"));
        c.user().put("wx_avatar", c.params().getString("avatar"));
        return null;
    }
}
