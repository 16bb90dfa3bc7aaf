package stubs.server;

import com.alibaba.fastjson.JSONArray;

/**
 * One page of a list and the total number of records it was taken from.
 */
public class Page {

    public final JSONArray data;
    public final int count;

    public Page(JSONArray data, int count) {
        this.data = data;
        this.count = count;
    }
}
