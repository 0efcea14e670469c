/*
 * Wraps a native distance ruler. Setters choose the measure mode and whether space measurement is
 * on. Getters read total and current-segment lengths in space, ground and sphere variants, plus
 * horizontal and vertical lengths, and Clear resets the results. Ownership follows mDisposable:
 * wrappers created through nativeCreateDistanceRuler own their object and free it in destroy,
 * while borrowed handles are only cleared.
 */
package com.SolneVia.Globe;

public class LSJDistanceRuler {
    public long mInnerObject = 0;
    public boolean mDisposable = false;
	
	/**
	 * With bCopy set, rawObject is only tested against zero. A nonzero value yields a new native
	 * ruler from nativeCreateDistanceRuler, owned by this wrapper, and zero leaves the handle at
	 * 0. Without bCopy the handle is borrowed and never freed here.
	 */
	public  LSJDistanceRuler( long rawObject, boolean bCopy)
	{
		this.mDisposable=false;
		if(bCopy)
		{
			if( rawObject != 0 ) {
				this.mInnerObject = nativeCreateDistanceRuler(  );
				this.mDisposable =true;
			}
			else {
				this.mInnerObject= 0;
			}
		}
		else
		{
			this.mInnerObject = rawObject;
		}
	}
	
	/// 创建LSJDistanceRuler
	///
    /// \return  LSJDistanceRuler类型指针，调用者不需要手动释放内存
	public LSJDistanceRuler() 
	{
		// Owning wrapper: destroy or finalization will call nativeDestroy on this ruler.
		this.mInnerObject = nativeCreateDistanceRuler( );
	    this.mDisposable =true;
	}
	
	/// 获取量算模式
	///
    /// \return  量算模式
	public EnumDistanceMeasureMode getAltitudeMode()
	{
	    // Reads the measure mode that setMeasureMode stores, whatever the getter's name suggests.
	    int nType= nativeGetMeasureMode(this.mInnerObject);
	    return EnumDistanceMeasureMode.valueOf(nType);
	}
	
	/// 设置量算模式
	///
	/// \return  无返回
	public void setMeasureMode( EnumDistanceMeasureMode nAltitudeMode_)
	{
	    // Passes the enum's integer value; a null mode throws NullPointerException.
	    nativeSetMeasureMode(this.mInnerObject, nAltitudeMode_.getValue());
	}
	
	/// 获取是否空间距离量算</br>
	///
	/// \return  布尔类型，标识是否空间距离量算</br>
	public boolean isSpaceMeasure()
	{
		return nativeIsSpaceMeasure(this.mInnerObject);
	}
	
	/// 设置是否空间距离量算</br>
	///
    /// \param bSpaceMeasurement_  布尔类型，标识是否空间距离量算</br>
    ///
	/// \return  None.</br>
	public void setSpaceMeasure(boolean bSpaceMeasurement_)
	{
		 nativeSetSpaceMeasure( this.mInnerObject, bSpaceMeasurement_);
	}
	
	/// 获取总空间测量长度
	///
    /// \return  总测量长度
	public double getTotalSpaceLength()
	{
	    return nativeGetTotalSpaceLength(this.mInnerObject) ;   
	}
	
	/// 获取总地表测量长度
	///
    /// \return  总测量长度
	public double getTotalGroundLength()
	{
	    return nativeGetTotalGroundLength(this.mInnerObject) ;   
	}
	
	/// 获取总球面测量长度
	///
    /// \return  总测量长度
	public double getTotalSphereLength()
	{
	    return nativeGetTotalSphereLength(this.mInnerObject) ;   
	}
	/// 获取当前段空间测量长度
	///
    /// \return  当前段测量长度
	public double getCurrentSpaceLength()
	{
	    return nativeGetCurrentSpaceLength(this.mInnerObject) ;   
	}
	
	/// 获取当前段地表测量长度
	///
    /// \return  当前段测量长度
	public double getCurrentGroundLength()
	{
	    return nativeGetCurrentGroundLength(this.mInnerObject) ;   
	}
	
	/// 获取当前段球面测量长度
	///
    /// \return  当前段测量长度
	public double getCurrentSphereLength()
	{
	    return nativeGetCurrentSphereLength(this.mInnerObject) ;   
	}

	/// 获取水平测量距离
	///
	/// \return  水平测量距离
	public double getHoriLength()
	{
	    return nativeGetHoriLength(this.mInnerObject) ;   
	}
	
	/// 获取垂直测量距离
	///
	/// \return  垂直测量距离
	public double getVertiLength()
	{
	    return nativeGetVertiLength(this.mInnerObject) ;   
	}
	
	/// 清空测量线结果
	///
    /// \return  无返回
	public void Clear()
	{
	    nativeClear(this.mInnerObject);
	}
	
	
	/**
	 * Frees only an owned ruler, then clears the handle.
	 */
	public void destroy()
	{
	    if (this.mDisposable)
	    {
	    	nativeDestroy(this.mInnerObject);
	    }
    	this.mInnerObject = 0;
	}

	/**
	 * Releases an owned native ruler when the wrapper is collected without an explicit destroy.
	 */
	@Override
	public void finalize() throws Throwable 
	{
	    destroy();
	    super.finalize();
	}
	
	public native static long nativeCreateDistanceRuler();
	public native static void nativeDestroy( long ruler );
	public native static boolean nativeIsSpaceMeasure( long ruler );
	public native static void nativeSetSpaceMeasure( long ruler, boolean bSpaceMeasurement);
	public native static int nativeGetMeasureMode( long ruler );
	public native static void nativeSetMeasureMode( long ruler ,int altitudeSpaceMeasurement);
	public native static double nativeGetTotalSpaceLength( long ruler );
	public native static double nativeGetTotalGroundLength( long ruler );
	public native static double nativeGetTotalSphereLength( long ruler );
	public native static double nativeGetCurrentSpaceLength( long ruler );
	public native static double nativeGetCurrentGroundLength( long ruler );
	public native static double nativeGetCurrentSphereLength( long ruler );
	public native static double nativeGetHoriLength( long ruler );
	public native static double nativeGetVertiLength( long ruler );
	public native static void nativeClear( long ruler );
}
