/*
 * Wrapper for an advertising list response: a remark code, a success flag, a count and the
 * AdvertisingImage entries.
 */
package com.ralravo.solnevia.module_uitls.bean;

import java.util.List;

public class AdvertisingInfo {

    /**
     * remark : 1
     * success : true
     * count : 3
     * data : [{"id":"31457","name":"sss","imageurl":"131564479094875002.jpg","imagehref":""},{"id":"31456","name":"eee","imageurl":"131564478418030000.jpg","imagehref":""},{"id":"31455","name":"1","imageurl":"131564477687312500.jpg","imagehref":""}]
     */

    public int remark;
    /**
     * The flag is kept as text, so callers must compare strings such as "true" rather than test a
     * boolean.
     */
    public String success;
    /**
     * Nothing ties count to data.size(); in the sample both are 3, but each is stored as given.
     */
    public int count;
    public List<AdvertisingImage> data;

    public int getRemark() {
        return remark;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AdvertisingImage> getData() {
        return data;
    }

    public void setData(List<AdvertisingImage> data) {
        this.data = data;
    }

}
