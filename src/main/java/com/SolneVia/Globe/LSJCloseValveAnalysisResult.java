/*
 * Holds the node IDs and valve IDs produced by a close-valve analysis. The setters store the given
 * array references without copying them, and per the getter comment a null array means no result.
 */
package com.SolneVia.Globe;

public class LSJCloseValveAnalysisResult {
    public long pResNodeIDs[];
    public long pResValveIDs[];

    public void SetResNodeIDs(long pResNodeIDs[]) {
        this.pResNodeIDs = pResNodeIDs;
    }

    public void SetResValveIDs(long pResValveIDs[]) {
        this.pResValveIDs = pResValveIDs;
    }

    //为空表示无结果
    public long[] getResNodeIDs() {
        return this.pResNodeIDs;
    }

    public long[] getResValveIDs() {
        return this.pResValveIDs;
    }
}
