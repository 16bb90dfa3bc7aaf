/*
 * Stand-in for Huawei HMS Core's ApiException (HMS push SDK, not served here): a failed HMS call
 * with its status code.
 */
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
