package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * What several areas ask of a task row, answered one way for all of them.
 */
public class Tasks {

    /** Statuses of tasks nobody works on: to be activated, in the pool, completed, failed, cancelled. */
    private static final List<String> CLOSED = Arrays.asList("1", "2", "6", "7", "8");

    /** True when the user is one of the task's handlers (handlerArr). */
    public static boolean handledBy(JSONObject task, int userId) {
        JSONArray handlers = task.getJSONArray("handlerArr");
        if (handlers != null) {
            for (int i = 0; i < handlers.size(); i++) {
                if (handlers.getJSONObject(i).getIntValue("user_id") == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True while the task waits for its handler: to accept, to complete, suspended or at a custom status. */
    public static boolean unfinished(JSONObject task) {
        return !CLOSED.contains(task.getString("status_type"));
    }

    /** An unfinished task, not suspended, whose planned time has passed. */
    public static boolean overdue(JSONObject task) {
        Date time = time(task);
        return unfinished(task) && !"5".equals(task.getString("status_type")) && time != null && time.before(new Date());
    }

    /** The task's planned time read with its time_format, or null. */
    public static Date time(JSONObject task) {
        String format = task.getString("time_format");
        try {
            return new SimpleDateFormat(format == null ? "yyyy-MM-dd HH:mm" : format).parse(task.getString("task_time"));
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }
}
