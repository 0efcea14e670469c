/*
 * Wraps a native 3D entity style with a colour and a polygon fill mode, using the handle and
 * ownership flag inherited from LSJStyle3D. Copies are made on the native side with
 * nativeCopyEntityStyle3D, so an owned wrapper has its own native style.
 */
package com.SolneVia.Globe;

/////实体样式类
public class LSJEntityStyle3D extends LSJStyle3D {
	
	/**
	 * With bIsCopy the wrapper owns a native copy of rawObject, or stays at 0 for a zero input.
	 * Otherwise it borrows rawObject and does not own it.
	 */
	public LSJEntityStyle3D(long rawObject, boolean bIsCopy)
	{
		this.mDisposable=false;
		if(bIsCopy)
		{
			if( rawObject != 0 ) {
				this.mInnerObject = nativeCopyEntityStyle3D( rawObject );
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
	public LSJEntityStyle3D(LSJEntityStyle3D entityStyle3D1)
	{
		// A null source, or one with handle 0, yields a fresh default style instead of a copy; the
		// result is owned in every case.
		if( entityStyle3D1 == null ) {
			this.mInnerObject = nativeCreateEntityStyle3D(  );
		}
		else {
			if( entityStyle3D1.mInnerObject == 0 ) {
				this.mInnerObject = nativeCreateEntityStyle3D(  );
			}
			else {
				this.mInnerObject = nativeCopyEntityStyle3D( entityStyle3D1.mInnerObject );
			}			
		}
		this.mDisposable =true;
	}
	
    @Override
    public Object clone() throws CloneNotSupportedException {
	    // Deep copy through the copy constructor, so changes to the clone do not affect this
	    // style.
	    return new LSJEntityStyle3D( this );
    }

    /// 创建LSJEntityStyle3D
    ///
    /// \return  LSJEntityStyle3D类型指针，调用者不需要手动释放内存
    public LSJEntityStyle3D() {
		this.mInnerObject = nativeCreateEntityStyle3D(  );
	    this.mDisposable =true;
	}

    /// 获取实体颜色
    ///
    /// \return  实体颜色
    public String getEntityColor()
    {
        return nativeGetEntityColor(this.mInnerObject);
    }

    /// 设置实体颜色
    ///
    /// \param clrEntity_ 实体颜色
    ///
    /// \return  无返回
    public void setEntityColor(String clrEntity_)
    {
        nativeSetEntityColor( this.mInnerObject, clrEntity_ );
    }

    /// 获取填充模式
    ///
    /// \return  填充模式
    public EnumPolygonMode getPolygonMode() {
		int nType = nativeGetPolygonMode(this.mInnerObject);
		return EnumPolygonMode.valueOf( nType );
    }

    /// 设置填充模式
    ///
    /// \param nPolygonMode_ 填充模式
    ///
    /// \return  无返回
    public void setPolygonMode(EnumPolygonMode nPolygonMode_) {
	   nativeSetPolygonMode(this.mInnerObject, nPolygonMode_.getValue());
    }
    
        
    public native static long nativeCreateEntityStyle3D();
    public native static long nativeCopyEntityStyle3D(long style_);
	public native static void nativeSetPolygonMode(long style_, int mode);
	public native static int nativeGetPolygonMode(long style_);
	public native static void nativeSetEntityColor(long style_, String clr);
	public native static String nativeGetEntityColor(long style_);
}
