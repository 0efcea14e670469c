/*
 * Holds the total and used space from a JSON reply as text. Callers must parse both values before
 * any arithmetic, and either may be null when its key is absent.
 */
package com.ralravo.solnevia.module_uitls.bean;

/**
 * @describe:  网络服务器返回的json 文件类
 */
public class JsonSpace {

    public String totalSpace;
    public String usedSpace;

    public String getTotalSpace() {
        return totalSpace;
    }

    public String getUsedSpace() {
        return usedSpace;
    }

    public void setTotalSpace(String totalSpace) {
        this.totalSpace = totalSpace;
    }

    public void setUsedSpace(String usedSpace) {
        this.usedSpace = usedSpace;
    }
}
