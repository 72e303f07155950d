/*
 * Static token and user id shared across the app, null until assigned.
 */
package com.slh.library.help;

public class Constant {

    public static String TOKEN;
    public static String UID;
}
