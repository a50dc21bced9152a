package com.privatia.lddyzj.utils;

public class ComUtils {

    /**
     * A password is 6 to 16 characters and holds both letters and digits (R.string.psw_error).
     */
    public boolean verifyPsw(String psw) {
        return psw != null && psw.matches("(?=.*[A-Za-z])(?=.*[0-9]).{6,16}");
    }
}
