/*
 * Pairs a batch id with its name. toString returns only the name, so it returns null until
 * setsBatchName runs.
 */
package com.galletra.opbms.getset;

public class Batch {

	public static String Batch = "Batch";
	public int nBatchId;
	public String sBatchName;
	public String BatchId = "BatchId";
	public String BatchName = "BatchName";

	public int getnBatchId() {
		return nBatchId;
	}
	public void setnBatchId(int nBatchId) {
		this.nBatchId = nBatchId;
	}
	public String getsBatchName() {
		
		return sBatchName;
	}
	public void setsBatchName(String sBatchName) {
		this.sBatchName = sBatchName;
	}
	@Override
	public String toString() {
		return sBatchName;
	}
	
	
	
}
