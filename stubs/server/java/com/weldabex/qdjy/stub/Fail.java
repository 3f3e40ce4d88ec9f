// Part of the stand-in for the app's API server (the real server can't be had): a refused request.
package com.weldabex.qdjy.stub;

/** Thrown by a Route: the core answers {"success":"false","exceptioninfo":message,"desc":message} with HTTP 200. */
public class Fail extends RuntimeException {
    public Fail(String message) {
        super(message);
    }
}
