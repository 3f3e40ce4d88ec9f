/*
 * Declares an empty public class with no members in this package.
 */
package com.weldabex.qdjy.utils.internet;

public class InternetRequest {

}
