/*
 * A feature that holds a native collection of child features. Its constructors follow the same
 * create, copy or adopt logic as LSJFeature, but use the folder-specific native create and copy
 * calls. clone makes a deep copy through the copy constructor.
 */
package com.SolneVia.Globe;

public class LSJFeatureFolder extends LSJFeature {

	/**
	 * Each call wraps the returned collection handle in a new LSJFeatures.
	 */
	public LSJFeatures getFeatures()
	{
		return new LSJFeatures( nativeGetFeatures(mInnerObject));
	}

	/**
	 * A null collection is ignored.
	 */
	public void setFeatures( LSJFeatures features)
	{
		if (features != null)
			nativeSetFeatures(mInnerObject, features.mInnerObject);
	}

	public Object clone() throws CloneNotSupportedException {
		return new LSJFeatureFolder(this);
	}

	public LSJFeatureFolder()
	{
		mInnerObject = nativeCreateFeatureFolder();
		nativeAddRef( mInnerObject);
	}

	/**
	 * The copy flag selects nativeCopyFeatureFolder instead of adopting the handle. A reference is
	 * added only when the resulting handle is nonzero.
	 */
	public LSJFeatureFolder(long handle, boolean repaiter_para)
	{
		if (repaiter_para)
		{
			if (handle != 0)
			{
				mInnerObject = nativeCopyFeatureFolder(handle);
			}
			else
			{
				mInnerObject = 0;
			}
		}
		else
		{
			this.mInnerObject = handle;
		}
		if (mInnerObject != 0)
		{
			nativeAddRef(mInnerObject);
		}
	}

	public LSJFeatureFolder(LSJFeatureFolder handle)
	{ 
		if (null == handle)
		{
			mInnerObject = nativeCreateFeatureFolder();
		}
		else if (0 == handle.mInnerObject)
		{
			mInnerObject = nativeCreateFeatureFolder();
		}
		else
		{
			mInnerObject = nativeCopyFeatureFolder(handle.mInnerObject);
		}

		nativeAddRef(mInnerObject);
	}


	public static native long nativeCreateFeatureFolder();

	public static native long nativeCopyFeatureFolder(long handle);

	public static native void nativeCopyFeatureFolder1(long feature_, long handle);

	/**
	 * This static declaration hides LSJFeature's, so calls inside this class resolve to this one.
	 */
	public static native void nativeAddRef(long handle);


	public static native void nativeSetFeatures(long handle, long features);

	public static native long nativeGetFeatures(long handle);

}
