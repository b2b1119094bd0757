/*
 * Reports success as a JSON string, or failure with a stage, code and message.
 */
package com.dorrobex.fnads.Update;

public interface UpdateListener {
    void onError(int stage, int code, String error);
    void onSuccess(String json);
}
