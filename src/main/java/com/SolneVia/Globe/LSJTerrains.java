/*
 * Wraps a native terrain collection held as a long handle, forwarding each add, lookup, reorder
 * and remove call to a static native method that takes that handle first. The two add methods turn
 * a nonzero returned handle into a new LSJTerrain and return null when the native side returns 0.
 * The Get methods wrap whatever handle comes back without checking it, so they never return null.
 * Nothing here frees the native collection, and the no-argument constructor leaves the handle at
 * 0.
 */
package com.SolneVia.Globe;

public class LSJTerrains {

	/**
	 * Handle of the native collection; every method passes it unchanged, and 0 means no collection
	 * is attached.
	 */
	public long mInnerObject = 0;// 内部对象
	
	public LSJTerrains(long innerObject) {
		mInnerObject = innerObject;
	}

	public LSJTerrains() {
		mInnerObject = 0;
	}
	
	/**
	 * The dataset must be non-null because its handle field is read directly; a 0 result from the
	 * native add becomes a null return.
	 */
	public LSJTerrain AddTerrain(LSJDataset dataset) {
		LSJTerrain terrain = null;
		long terrainInnerObject = nativeAddTerrain1(mInnerObject,
				dataset.mInnerObject);
		if (terrainInnerObject != 0)
			terrain = new LSJTerrain(terrainInnerObject);
		return terrain;
	}
	
	/**
	 * Same null-on-zero rule as the dataset overload, but the terrain source is given as a URL
	 * string.
	 */
	public LSJTerrain AddTerrain(String url) {
		LSJTerrain terrain = null;
		long terrainInnerObject = nativeAddTerrain(mInnerObject, url);
		if (terrainInnerObject != 0)
			terrain = new LSJTerrain(terrainInnerObject);
		return terrain;
	}
	
	public int GetCount() {
		return nativeGetCount(mInnerObject);
	}
	
	public LSJTerrain GetTerrainByCaption(String caption) {
		// No zero check on the returned handle, so a caller cannot tell a miss from a hit by
		// testing for null.
		return new LSJTerrain(nativeGetTerrainByCaption(mInnerObject, caption));
	}
	
	public LSJTerrain GetTerrainByID(int terrainID) {
		return new LSJTerrain(nativeGetTerrainByID(mInnerObject, terrainID));
	}
	
	public LSJTerrain GetTerrainByIndex(int index) {
		return new LSJTerrain(nativeGetTerrainByIndex(mInnerObject, index));
	}
	
	public LSJTerrain GetTerrainByName(String name) {
		return new LSJTerrain(nativeGetTerrainByName(mInnerObject, name));
	}
	
	/**
	 * Lets a caller turn an ID into the index that the Move methods and RemoveTerrainByIndex
	 * expect.
	 */
	public int GetTerrainIndexByID(int ID) {
		return nativeGetTerrainIndexByID(mInnerObject, ID);
	}

	/**
	 * Indexes go to the native side as given, with no bounds check in Java.
	 */
	public void MoveDown(int terrainIndex) {
		nativeMoveDown(mInnerObject, terrainIndex);
	}
	
	public void MoveTo(int terrainIndex, int newIndex) {
		nativeMoveTo(mInnerObject, terrainIndex, newIndex);
	}
	
	public void MoveUp(int terrainIndex) {
		nativeMoveUp(mInnerObject, terrainIndex);
	}
	
	/**
	 * Remove methods report the native boolean result; no Java-side state changes, since this
	 * class keeps no list of its own.
	 */
	public boolean RemoveAll() {
		return nativeRemoveAll(mInnerObject);
	}

	public boolean RemoveTerrainByCaption(String terrainCaption) {
		return nativeRemoveTerrainByCaption(mInnerObject, terrainCaption);
	}
	
	public boolean RemoveTerrainByID(int terrainID) {
		return nativeRemoveTerrainByID(mInnerObject, terrainID);
	}
	
	public boolean RemoveTerrainByIndex(int index) {
		return nativeRemoveTerrainByIndex(mInnerObject, index);
	}
	
	public boolean RemoveTerrainByName(String terrainName) {
		return nativeRemoveTerrainByName(mInnerObject,terrainName);
	}

	public static native long nativeAddTerrain( long innerObject, String url);
	public static native long nativeAddTerrain1( long innerObject, long datasetInnerObject);
	public static native int nativeGetCount( long innerObject);
	public static native long nativeGetTerrainByCaption( long innerObject, String caption);
	public static native long nativeGetTerrainByID( long innerObject, int terrainID);
	public static native long nativeGetTerrainByIndex( long innerObject, int index);
	public static native long nativeGetTerrainByName( long innerObject, String name);
	public static native int nativeGetTerrainIndexByID( long innerObject, int ID);
	public static native void nativeMoveDown( long innerObject, int terrainIndex);
	public static native void nativeMoveTo( long innerObject, int terrainIndex, int newIndex);
	public static native void nativeMoveUp( long innerObject, int terrainIndex);
	public static native boolean nativeRemoveAll( long innerObject);
	public static native boolean nativeRemoveTerrainByCaption( long innerObject, String terrainCaption);
	public static native boolean nativeRemoveTerrainByID( long innerObject, int terrainID);
	public static native boolean nativeRemoveTerrainByIndex( long innerObject, int index);
	public static native boolean nativeRemoveTerrainByName( long innerObject, String terrainName);
}
