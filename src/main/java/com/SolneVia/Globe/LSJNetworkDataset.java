/*
 * Wraps a network dataset handle without taking ownership, since both constructors leave
 * mDisposable false.
 */
package com.SolneVia.Globe;

/**
 * 
 * @ClassName: LSJNetworkDataset
 * @Description: 网络数据集
 * 
 */
public class LSJNetworkDataset extends LSJDataset {

	public LSJNetworkDataset() {
		mInnerObject = 0L;
		mDisposable = false;
	}

	public LSJNetworkDataset(long networkDataset) {
		mInnerObject = networkDataset;
		mDisposable = false;
	}

	/**
	 * Compares handles, so two wrappers of one handle match; a null argument throws
	 * NullPointerException.
	 */
	public boolean IsSameInnerObject(LSJNetworkDataset networkDataset) {
		return (mInnerObject == networkDataset.mInnerObject);
	}

}
