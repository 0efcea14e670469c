/*
 * Holds a connectivity verdict and the list of result IDs; the array reference is stored as given,
 * and per its comment a null means no result.
 */
package com.SolneVia.Globe;

public class LSJConnexityAnalysisResult {
    
    public boolean bConnected  = false;
    public long[]  pResIDs     = null;

    public void SetResIDs(long[] pResIDs) {
        this.pResIDs = pResIDs;
    }

    /**
        * 是否连通
    */
    public boolean getIsConnected() {
        return this.bConnected;
    }

    /**
        * 返回结果ID列表，为空表示无结果
    */
    public long[] getResIDs() {
        return this.pResIDs;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException when it is unboxed into
     * the primitive field.
     */
    public void setIsConnected(Boolean bConnected) {
        this.bConnected = bConnected;
    }
}
