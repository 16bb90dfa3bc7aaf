package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * Endpoints of the map area: the team's pool of tasks waiting to be grabbed (task/grabTask, which
 * takes a task out of the pool, is TaskDetailApi's).
 */
class MapApi extends Api {

    @Override
    public void register(Server server) {
        server.route("task/unassignedList", this::unassignedList);
    }

    private Object unassignedList(Call c) {
        List<JSONObject> pool = c.store().where("tasks",
                t -> t.getIntValue("team_id") == c.teamId() && "2".equals(t.getString("status_type")));
        pool.sort(Comparator.comparing((JSONObject t) -> t.getString("task_time")));
        Page page = Store.page(pool, c.params());
        JSONObject data = new JSONObject();
        data.put("list", page.data);
        data.put("count", page.count);
        return data;
    }
}
