package com.minetia.com.network;

import com.alibaba.fastjson.JSON;

/**
 * Result of one HTTPMgr request, delivered on the main thread: exactly one of the two methods is
 * called per request.
 */
public interface HTTPCallback<T extends JSON> {

    /**
     * @param data the envelope's data, never null (an empty object or array when the server sent none)
     * @param n    the envelope's count: the total number of records of a paged list, 0 when absent
     */
    void success(T data, int n);

    /**
     * @param errCode the server's code, or -1 when the server could not be reached or answered no envelope
     * @param msg     a readable message
     */
    void failure(int errCode, String msg);
}
