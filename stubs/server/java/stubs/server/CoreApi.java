/*
 * Answers the account, login and post-login loading endpoints by reading and changing rows of the
 * server's store through each Call. login checks the account's password, needs a user row for the
 * requested team and a team whose enabled value is 3, and returns the token of the session the
 * server creates. getVerifyCode stores a six-digit code in the sms table and prints it instead of
 * sending it. forgetPassword accepts only the last code listed for that phone, then deletes all of
 * that phone's codes.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;

/**
 * Login, password reset, device and location sync, and what the app loads after login: user and
 * team, team members, storehouses, misc data, version and object storage credentials.
 */
class CoreApi extends Api {

    private static final String BUCKET = "minetia";
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Server server) {
        server.open("common/belongTeams", this::belongTeams);
        server.open("common/login", this::login);
        server.route("common/logout", this::logout);
        server.route("user/syncDevice", c -> keep(c, "device"));
        server.route("user/syncLocal", c -> keep(c, "location"));
        server.open("common/getVerifyCode", this::getVerifyCode);
        server.open("common/forgetPassword", this::forgetPassword);
        server.route("user/info", this::info);
        server.route("team/users", this::teamUsers);
        server.route("store/storehouse/list", this::storehouses);
        server.route("user/miscData", this::miscData);
        server.open("common/version", this::version);
        server.route("common/ossToken", this::ossToken);
    }

    private static JSONObject account(Call c, String account, String password) throws ApiException {
        JSONObject row = c.store().find("accounts", "account", account);
        if (row == null || !row.getString("password").equals(password)) {
            throw new ApiException("账号或密码错误");
        }
        return row;
    }

    private Object belongTeams(Call c) throws ApiException {
        String account = c.params().getString("account");
        account(c, account, c.params().getString("password"));
        JSONArray teams = new JSONArray();
        for (JSONObject user : c.store().where("users", u -> account.equals(u.getString("account")))) {
            teams.add(team(c.store().find("teams", "team_id", user.getIntValue("team_id"))));
        }
        return teams;
    }

    private static JSONObject team(JSONObject row) {
        JSONObject team = new JSONObject();
        for (String key : new String[]{"team_id", "team_name", "short_name", "team_logo", "enabled", "sys_vid"}) {
            team.put(key, row.get(key));
        }
        return team;
    }

    private Object login(Call c) throws ApiException {
        String account = c.params().getString("account");
        account(c, account, c.params().getString("password"));
        int teamId = c.params().getIntValue("team_id");
        List<JSONObject> users = c.store().where("users",
                u -> account.equals(u.getString("account")) && u.getIntValue("team_id") == teamId);
        if (users.isEmpty()) {
            throw new ApiException("您不是该团队的成员");
        }
        if (c.store().find("teams", "team_id", teamId).getIntValue("enabled") != 3) {
            throw new ApiException("该团队未开通服务");
        }
        JSONObject user = users.get(0);
        user.put("uuid", c.params().getString("uuid"));
        Session session = c.server().login(account, user.getIntValue("user_id"), teamId);
        JSONObject data = new JSONObject();
        data.put("result", 0);
        data.put("token", session.token);
        data.put("user_id", session.userId);
        return data;
    }

    private Object logout(Call c) {
        c.server().logout(c.session());
        return new JSONObject();
    }

    /** Keeps what the app reports under key on the caller's row. */
    private static Object keep(Call c, String key) throws ApiException {
        JSONObject value = c.params().getJSONObject(key);
        if (value == null) {
            throw new ApiException("缺少参数：" + key);
        }
        value.put("time", Store.now());
        c.user().put(key, value);
        return new JSONObject();
    }

    private Object getVerifyCode(Call c) throws ApiException {
        String phone = c.params().getString("phone");
        if (c.store().find("accounts", "account", phone) == null) {
            throw new ApiException("该手机号未注册");
        }
        JSONObject sms = new JSONObject();
        sms.put("phone", phone);
        sms.put("type", c.params().getIntValue("type"));
        sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        sms.put("time", Store.now());
        c.store().insert("sms", sms);
        System.out.println("SMS to " + phone + ": verify code " + sms.getString("code"));
        return new JSONObject();
    }

    private Object forgetPassword(Call c) throws ApiException {
        String phone = c.params().getString("phone");
        String password = c.params().getString("password");
        List<JSONObject> sent = c.store().where("sms", s -> s.getString("phone").equals(phone));
        if (sent.isEmpty() || !sent.get(sent.size() - 1).getString("code").equals(c.params().getString("code"))) {
            throw new ApiException("验证码错误");
        }
        if (password == null || password.isEmpty()) {
            throw new ApiException("密码不能为空");
        }
        c.store().find("accounts", "account", phone).put("password", password);
        c.store().table("sms").removeAll(sent);
        return new JSONObject();
    }

    private static JSONObject member(JSONObject row) {
        JSONObject user = new JSONObject();
        for (String key : new String[]{"user_id", "user_name", "account", "avatar", "is_admin"}) {
            user.put(key, row.get(key));
        }
        return user;
    }

    private Object info(Call c) {
        JSONObject user = member(c.user());
        user.put("role", c.user().get("role"));
        JSONObject data = new JSONObject();
        data.put("user", user);
        data.put("team", team(c.team()));
        return data;
    }

    private Object teamUsers(Call c) {
        JSONArray users = new JSONArray();
        for (JSONObject row : c.store().teamUsers(c.teamId())) {
            users.add(member(row));
        }
        return users;
    }

    private Object storehouses(Call c) {
        JSONArray storehouses = new JSONArray();
        for (JSONObject row : c.store().where("storehouses", s -> s.getIntValue("team_id") == c.teamId())) {
            JSONObject storehouse = new JSONObject();
            for (String key : new String[]{"store_id", "store_name", "store_addr"}) {
                storehouse.put(key, row.get(key));
            }
            storehouses.add(storehouse);
        }
        return storehouses;
    }

    private Object miscData(Call c) {
        JSONObject user = c.user();
        int userId = c.userId();
        List<JSONObject> mine = c.store().where("tasks", t -> Tasks.handledBy(t, userId));
        JSONObject data = new JSONObject();
        data.put("balance", user.getDoubleValue("balance"));
        data.put("withdraw_rate", user.getDoubleValue("withdraw_rate"));
        data.put("wx_openid", user.getString("wx_openid"));
        data.put("wx_name", user.getString("wx_name"));
        data.put("wx_avatar", user.getString("wx_avatar"));
        data.put("unread_msg_num", c.store().where("messages",
                m -> m.getIntValue("user_id") == userId && !m.getBooleanValue("is_read")).size());
        data.put("timeout_task_num", mine.stream().filter(Tasks::overdue).count());
        data.put("suspend_task_num", mine.stream().filter(t -> "5".equals(t.getString("status_type"))).count());
        return data;
    }

    private Object version(Call c) throws ApiException {
        int channel = c.params().containsKey("channel") ? c.params().getIntValue("channel") : 2;
        JSONObject latest = c.store().find("versions", "channel", channel);
        if (latest == null) {
            throw new ApiException("没有该渠道的版本信息");
        }
        JSONObject data = new JSONObject();
        data.put("version", latest.getString("version"));
        data.put("url", latest.getString("url"));
        data.put("is_force", latest.getIntValue("is_force"));
        return data;
    }

    private Object ossToken(Call c) {
        JSONObject data = new JSONObject();
        data.put("access_key_id", "STS." + UUID.randomUUID().toString().replace("-", ""));
        data.put("access_key_secret", UUID.randomUUID().toString().replace("-", ""));
        String token = UUID.randomUUID().toString().replace("-", "");
        c.server().objects().allow(token);
        data.put("security_token", token);
        // The expiration is only reported, and allow keeps a token for good. This differs from
        // OSS, which rejects uploads made with an expired STS token.
        data.put("expiration", System.currentTimeMillis() / 1000 + 3600);
        data.put("bucket", BUCKET);
        data.put("endpoint", c.server().origin());
        data.put("host", c.server().origin() + "/" + BUCKET);
        return data;
    }
}
