// Part of the stand-in for the app's API server (the real server can't be had): one endpoint.
package com.weldabex.qdjy.stub;

/**
 * One endpoint. Returns a Gson JsonObject (the answer; the core adds "success":"true" when the handler set no
 * "success"), or a byte[] (sent as image/png or image/jpeg by its signature, else application/octet-stream),
 * or a java.io.File (sent with a type from its name).
 * Throw {@link Fail} to answer {"success":"false","exceptioninfo":message,"desc":message}. Success is the JSON
 * string "true"/"false" (some callers compare get("success") with the string).
 */
public interface Route {
    Object handle(Req req, Db db);
}
