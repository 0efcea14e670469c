/*
 * Holds one Result in a public field, which getResult returns.
 */
package com.ralravo.locaspacepro.data.geocodedata;

/**
 * 地名逆解析的应答：result 中是地址和位置
 */
public class JsonBe {
    public Result result;

    public Result getResult() {
        return result;
    }
}
