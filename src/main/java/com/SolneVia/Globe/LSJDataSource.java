/*
 * Wraps a native data source handle held in mInnerObject and forwards each property, open/close
 * and dataset call to a static native method that takes that handle first. Dataset lookups return
 * raw handles that LSJDataset.createInstance turns into the matching Java subclass, or into null
 * for a zero handle. The handle must stay valid while these calls run. destroy zeroes it, so any
 * call after that passes 0 to native code. mDisposable decides whether destroy also frees the
 * native object.
 */
package com.SolneVia.Globe;

public class LSJDataSource 
{
    /**
     * Native pointer to the underlying data source; 0 means no object is attached.
     */
    public long mInnerObject = 0;
    /**
     * When true, destroy frees the native object. Both constructors set it false, so a wrapper
     * owns its object only if a caller sets this field.
     */
    public boolean mDisposable = false;

    /**
     * Wraps an existing native handle without taking ownership, e.g. the handle that
     * LSJDataset.getDataSource returns.
     */
    public LSJDataSource(long rawObject) 
    {
        this.mInnerObject = rawObject;
        mDisposable = false;
    }


    /**
     * Creates an empty wrapper with handle 0; calls that forward the handle will pass 0 to native
     * code.
     */
    public LSJDataSource()
    {
        this.mInnerObject = 0;
        mDisposable = false;
    }

    /**
     * Frees the native object only for an owning wrapper, then clears the handle in both cases so
     * this wrapper no longer refers to it.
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
     * Runs destroy when the collector reclaims the wrapper, so a disposable wrapper releases its
     * native object even if destroy was never called.
     */
    @Override
    public void finalize() throws Throwable 
    {
        destroy();
        super.finalize();
    }

    public boolean IsSameInnerObject(LSJDataSource src)
    {
    	// Compares native handles rather than Java references, so two wrappers built separately
    	// around the same object count as the same here; a null src throws NullPointerException.
    	return this.mInnerObject==src.mInnerObject;
    }


    /// 获取数据源类型
    ///
    /// \return  类型即枚举值 
    public EnumDataSourceType getType()
    {
        // The native side returns an integer code that is mapped onto the enum.
        return EnumDataSourceType.valueOf(nativeGetType(this.mInnerObject));
    }
        
    /// 获取数据源名称
    ///
    /// \return  数据源名称 
    public String getName()
    {
        return nativeGetName(this.mInnerObject);
    }
        
    /// 获取别名
    ///
    /// \return  返回别名 
    public String getAlias()
    {
        return nativeGetAlias(this.mInnerObject);
    }
        
    /// 获取标题
    ///
    /// \return  返回标题
    public String getCaption()
    {
        return nativeGetCaption(this.mInnerObject);
    }
        
    /// 设置标题
    ///
    /// \param caption_ 标题
    ///
    /// \return  无返回
    public void setCaption(String caption_)
    {
        nativeSetCaption(this.mInnerObject, caption_);
    }
        		
	/// 设置别名
	///
	/// \param alias_ 别名
	///
	/// \return  无返回
	public void setAlias(String alias_)
	{
	    nativeSetAlias(this.mInnerObject, alias_);
	}
		
    /// 是否只读
    ///
    /// \return  true表示只读, false表示可读写
    public boolean isReadOnly()
    {
        return nativeIsReadOnly(this.mInnerObject);
    }
        
    /// 设置是否只读
    ///
    /// \param bReadOnly_ true表示只读, false表示可读写
    ///
    /// \return  无返回
    public void setReadOnly(boolean bReadOnly_)
    {
        nativeSetReadOnly(this.mInnerObject, bReadOnly_);
    }
        	
	/// 释放对象的时候，是否保存
	///
	/// \return  true表示释放时，会自动保存
	public boolean isCloseSaved()
	{
	    return nativeIsCloseSaved(this.mInnerObject);
	}
		
	/// 设置释放对象的时候，是否保存
	///
	/// \param bCloseSaved_ true表示释放时，会自动保存，false表示释放时不保存
	///
	/// \return  无返回
	public void setCloseSaved(boolean bCloseSaved_)
	{
	    nativeSetCloseSaved(this.mInnerObject, bCloseSaved_);
	}
		  
	
	/// 判断数据源是否打开
	///
	/// \return  true表示打开, false表示未打开
	public boolean isOpened()
	{
	    return nativeIsOpened(this.mInnerObject);
	}
	
	
	/// 打开数据源
	///
	/// \return  打开状态,true表示打开成功, false表示打开失败
	public boolean Open()
	{
		// Forwards the native success flag; isOpened reports the resulting state afterwards.
		return nativeOpen(this.mInnerObject);
	}
		
	/// 关闭数据源
	///
	/// \return   no return
	public void Close()
	{
	    nativeClose(this.mInnerObject);
	}
	
		
	/// 数据源内数据集数目
	///
	/// \return  整数
	public int GetDatasetCount()
	{
		return nativeGetDatasetCount(this.mInnerObject);
	}
		

	/// 通过别名获得数据集
	///
	/// \param strAlias_ 数据集别名
	///
	/// \return  LSJDataset对象，不存在时返回null
	public LSJDataset getDatasetByAlias(String strAlias_)
	{
		// A zero handle means no match and createInstance turns it into null. Otherwise
		// createInstance picks LSJFeatureDataset, LSJNetworkDataset or LSJDataset by asking the
		// native side about the object.
		long RetObj=nativeGetDatasetByAlias(this.mInnerObject, strAlias_);
		return LSJDataset.createInstance(RetObj); 
	}
	
	/// 通过标题获得数据集
	///
	/// \param strCaption_ 数据集标题
	///
	/// \return  LSJDataset对象，不存在时返回null
	public LSJDataset getDatasetByCaption(String strCaption_)
	{
		long RetObj=nativeGetDatasetByCaption(this.mInnerObject, strCaption_);
		return LSJDataset.createInstance(RetObj); 
	}
	
	/// 通过名称获得数据集
	///
	/// \param strName_ 数据集名称
	///
	/// \return  LSJDataset对象，不存在时返回null
	public LSJDataset getDatasetByName(String strName_)
	{
		long RetObj=nativeGetDatasetByName(this.mInnerObject, strName_);
		return LSJDataset.createInstance(RetObj); 
	}
	
	/// 通过名称删除数据集
	///
	///\param  strName_ 数据集名称
    ///
    /// \return no return
	public void removeDatasetByName(String strName_)
	{
		nativeRemoveDatasetByName(this.mInnerObject, strName_);		
	}

	/// 通过别名删除数据集
	///
	///\param  strAlias_ 数据集别名
    ///
    /// \return no return
	public void removeDatasetByAlias(String strAlias_)
	{
		nativeRemoveDatasetByAlias(this.mInnerObject, strAlias_);
	}
	
	/// 删除数据源内所有数据集
    ///
    /// \return no return
	public void removeAllDatasets()
	{
		nativeRemoveAllDatasets(this.mInnerObject);		
	}
	
	/// 获取数据源内某个位置的数据集
	///
	/// \param nIndex_ 索引号，范围 0 ~ getDatasetCount() - 1
	///
	/// \return  LSJDataset对象，不存在时返回null
	public LSJDataset getDatasetAt(int nIndex_)
	{
		// The index must lie within 0 to GetDatasetCount() - 1. The result follows the same
		// zero-to-null and subclass rules as the lookups by name.
		long RetObj=nativeGetDatasetAt(this.mInnerObject, nIndex_);
		return LSJDataset.createInstance(RetObj); 
	}
		  
	/// 添加数据集至数据源
	///
	/// \param pDataset_ 待添加的LSJDataset对象
	///
	/// \return  无返回
	public void addDataset(LSJDataset pDataset_)
	{
	    // Only the dataset's native handle is passed, so pDataset_ must not be null.
	    nativeAddDataset(this.mInnerObject, pDataset_.mInnerObject);
	}
		  
	/// 删除数据源内指定数据集
	///
	/// \param pDataset_ 待删除的LSJDataset对象
	///
	/// \return  无返回
	public void removeDataset(LSJDataset pDataset_)
	{
	    nativeRemoveDataset(this.mInnerObject, pDataset_.mInnerObject);
	}
		  
	/// 删除数据源内某个位置的数据集
	///
	/// \param pDataset_ 未使用
	///
	/// \param nIndex_ 索引号，范围 0 ~ getDatasetCount() - 1
	///
	/// \return  无返回
	public void removeDatasetAt(LSJDataset pDataset_, int nIndex_)
	{
		// Only nIndex_ reaches native code.
		nativeRemoveDatasetAt(this.mInnerObject, nIndex_);
	}
		  
	/// 创建矢量数据集
	///
	/// \param strName 新建数据集名称
	///
	/// \return  LSJFeatureDataset对象，创建失败时返回null
	public LSJFeatureDataset CreateFeatureDataset(String strName) {

		// Unlike the lookups, this wraps any nonzero result as LSJFeatureDataset without checking
		// its kind; 0 becomes null.
		long RetObj = nativeCreateFeatureDataset( this.mInnerObject, strName);
        if (RetObj != 0) {
            return (new LSJFeatureDataset(RetObj));
        }
        return null;
	}

	/**
	 * Each native method takes the data source handle as its first argument.
	 */
	public static native void         	nativeDestroy(long dataSource);
	public static native int      		nativeGetType(long dataSource);
	public static native String        	nativeGetName(long dataSource);
	public static native String        	nativeGetAlias(long dataSource);
	public static native void        	nativeSetAlias(long dataSource, String alias);
	public static native String        	nativeGetCaption(long dataSource);
	public static native void        	nativeSetCaption(long dataSource, String caption);
	public static native boolean        nativeIsReadOnly(long dataSource);
	public static native void        	nativeSetReadOnly(long dataSource, boolean readOnly);
	public static native boolean       	nativeIsCloseSaved(long dataSource);
	public static native void        	nativeSetCloseSaved(long dataSource, boolean closeSaved);
	public static native boolean        nativeIsOpened(long dataSource);
	public static native boolean		nativeOpen(long dataSource);
	public static native void			nativeClose(long dataSource);
	public static native int			nativeGetDatasetCount(long dataSource);
	public static native long			nativeGetDatasetByAlias(long dataSource, String strAlias);
	public static native long			nativeGetDatasetByCaption(long dataSource, String strCaption);
	public static native long			nativeGetDatasetByName(long dataSource, String strName);
	public static native void			nativeRemoveDatasetByName(long dataSource, String strName);
	public static native void 			nativeRemoveDatasetByAlias(long dataSource, String strAlias);
	public static native void  			nativeRemoveAllDatasets(long dataSource);
	public static native long       	nativeGetDatasetAt(long dataSource, int index);
	public static native void         	nativeAddDataset(long dataSource, long dataset);
	public static native void         	nativeRemoveDataset(long dataSource, long dataset);
	public static native void         	nativeRemoveDatasetAt(long dataSource, int index);
	public static native long 			nativeCreateFeatureDataset(long dataSource, String strName);
}
