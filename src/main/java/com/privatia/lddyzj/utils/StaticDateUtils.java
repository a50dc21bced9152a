package com.privatia.lddyzj.utils;

/**
 * Shared keys and constants.
 */
public class StaticDateUtils {

    /**
     * SP key of the access token. Some screens read it with the literal "token", so it must stay
     * that value.
     */
    public static final String SP_TOKEN = "token";
    public static final String SP_DYID = "dyId";
    /**
     * SP key of the agreement consent, saved as "1".
     */
    public static final String SP_IS_AGREE = "isAgree";
    /**
     * Not a key: the yhsf value the server gives a branch secretary (支部书记).
     */
    public static final String SP_ZBSJ = "ZBSJ";
    /**
     * First page number of every paged list.
     */
    public static final int PAGE = 1;
    /**
     * Request code of the runtime permission requests.
     */
    public static final int PERMISSION = 123;
    /**
     * Request code for coming back from the app's settings screen.
     */
    public static final int NOT_NOTICE = 3;
}
