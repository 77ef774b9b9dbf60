package com.common.ad.googlepay;

import androidx.annotation.Keep;

/** The code and message of every pay server answer; "0000" is success. */
@Keep
public class NetResultBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
