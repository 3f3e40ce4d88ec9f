/*
 * A single static base URL, not final, so it can be reassigned.
 */
package com.weldabex.qdjy.constans;

public class BaseUrl {
   public static String baseUrl="http://service.example";
}
