/*
 * A fixed API key plus a static, writable user name that User copies when it is constructed.
 */
package com.calvetix.cricket247;

/**
 * The credentials sent with every API request: the app's key as api_key and the user name as value1.
 */
public class Authentication {
    public static String user_name = "guest";

    public String get_api_key() {
        return "c247-app-key";
    }
}
