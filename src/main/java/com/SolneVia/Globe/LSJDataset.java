/*
 * Wraps a native dataset handle and forwards each call to a static native method keyed by that
 * handle. createInstance is the factory that lookups use: it turns a zero handle into null and
 * asks the native side whether the object is a feature or network dataset to choose the Java
 * subclass. Bounds come back from native code as plain objects and are cast to LSJRect2d.
 * getDataSource wraps the parent data source in a new non-owning LSJDataSource.
 */
package com.SolneVia.Globe;

public class LSJDataset 
{
	public  long mInnerObject = 0 ;
	/**
	 * Only true makes destroy free the native object; both constructors here set it false.
	 */
	public boolean  mDisposable=false;
	
	/**
	 * Non-owning wrapper around an existing handle; destroy will only clear it.
	 */
	public LSJDataset(long rawObject)
	{
		this.mInnerObject=rawObject;
		this.mDisposable=false;
	}

	   public LSJDataset() 
	   {
		   mInnerObject=0;
		   mDisposable=false;
	   }
	   
	   /**
	    * Frees the native dataset only when owned, then zeroes the handle in every case.
	    */
	   public void destroy( )
	   { 
		   if(this.mDisposable)
		   {
			  nativeDestroy( this.mInnerObject);
		   }
		   this.mInnerObject=0;
	   }
	   
	   @Override
	   public void finalize( ) throws Throwable 
	   { 	
		   destroy( );
		   super.finalize( );
	   }

	    /**
	     * Handle equality, not reference equality; a null srcDataset throws NullPointerException.
	     */
	    public boolean IsSameInnerObject(LSJDataset srcDataset)
		{
			return this.mInnerObject==srcDataset.mInnerObject;
		}
	   
	   /////获取数据集类型
	   /// 
	   /////return    类型即枚举值  
	   public EnumDatasetType getType() {
		    return EnumDatasetType.valueOf(nativeGetType(this.mInnerObject));
	    }
	   
	   /////获取数据集名称
	   /// 
	   /////return    数据集名称  
	   public String getName() {
		   return nativeGetName(this.mInnerObject);
	    }
	   /////获取别名
	   /// 
	   /////return    别名  
	   public String getAlias() {
		   return nativeGetAlias(this.mInnerObject);
	    }
	   /////设置别名
	   ///
	   /////\param szAlias_ 别名
	   /////\return  无返回
	   public void setAlias(String szAlias_) {
		   nativeSetAlias(this.mInnerObject, szAlias_);
	    }
	   /////获取标题
	   /// 
	   /////return    标题  
	   public String getCaption() {
		   return nativeGetCaption(this.mInnerObject);
	    }
	   /////设置标题
	   ///
	   /////\param szCaption_ 标题
	   /////\return  无返回
	   public void setCaption(String szCaption_) {
		   nativeSetCaption(this.mInnerObject, szCaption_);
	    }
	   ///释放对象的时候，是否保存
	    ///
	    /////\return  true表示释放时，会自动保存
	   public boolean isCloseSaved() {
		   return nativeIsCloseSaved(this.mInnerObject);
	    }
	   /////设置释放对象的时候，是否保存
	    /////			
	    /////\param bCloseSaved_ true表示释放时，会自动保存，false表示释放时不保存
	    /////\return  无返回
	   public void setCloseSaved(boolean bCloseSaved_) {
		   nativeSetCloseSaved(this.mInnerObject, bCloseSaved_);
	    }
	   /////判断数据集是否打开
		/// 
		/////return    true表示打开  
	   public boolean isOpened(){
		   return nativeIsOpened(this.mInnerObject);
	   }
	   /////打开数据集
		///
		///\return  true 打开成功, false打开失败
		public boolean open(){
			return nativeOpen(this.mInnerObject);
		}
		/////关闭数据集
		///
		///\return   no return
		public void close(){
			nativeClose(this.mInnerObject);
	    }
		
		/////保存数据集
		///
		///\return  true=保存成功,false=保存失败
		public boolean save(){
			return nativeSave(this.mInnerObject);
		}
		
		/////另存数据集
		/// 
		///\param file_ 另存后的文件名
		/// 
		///\return  true=保存成功,false=保存失败
		public boolean saveAs(String file_){
			return nativeSaveAs(this.mInnerObject, file_);
		}
		
		/////获取数据集路径
		///
		///\return string 数据集路径
		public String getDataPath(){
			return nativeGetDataPath(this.mInnerObject);
		}
		
		/////获取图像的几何变换类型，地理坐标，or 大地数据
		/// 
		///\return 几何变换类型  
		public EnumGeoReferenceType getGeoReferenceType()
		{
			return EnumGeoReferenceType.valueOf(nativeGetGeoReferenceType(this.mInnerObject));
		}
		
		/////获取图像投影坐标范围
		///
		///\return LSJRect2d ，空，或者范围
		public LSJRect2d getBounds(){
			// Native code returns null when there are no bounds. Any other object is cast to
			// LSJRect2d, so a different type would throw ClassCastException.
			Object obj= nativeGetBounds(this.mInnerObject);
			if(obj!=null)
			{
				return (LSJRect2d)obj;
			}
			return null;
		}
		
		/////获取图像经纬度坐标
		///
		///\return LSJRect2d  ,空，或者范围
		public LSJRect2d getLatLonBounds(){
			Object obj= nativeGetLatLonBounds(this.mInnerObject);
			if(obj!=null)
			{
				return (LSJRect2d)obj;
			}
			return null;
		}
		/////获取数据源
		///
		///\return LSJDataSource
		public LSJDataSource getDataSource(){
			// Builds a new non-owning wrapper on every call, even for a zero handle. Compare
			// results with IsSameInnerObject rather than ==.
			return (new LSJDataSource(nativeGetDataSource(this.mInnerObject)));
		}
		
		/// 当前是否是矢量数据集
	    ///
	    /// \param nothing 无参数
	    ///
	    /// \return  true表示为矢量数据集
		public boolean isFeatureDataset()
		{
			return nativeIsFeatureDataset(this.mInnerObject);
		}
		
		/// 当前是否是网络分析数据集
	    ///
	    /// \param nothing 无参数
	    ///
	    /// \return  true表示为网络分析数据集
		public boolean isNetworkDataset()
		{
			return nativeIsNetworkDataset(this.mInnerObject);
		}
		
		/////数据对象生成，按数据集类型创建对应子类
		///
		/////\param nDataObject_原始对象内存对象
		///
		/////\return  LSJDataset对象,原始对象为0时返回null
		public static LSJDataset createInstance(long nDataObject_)
		{
			// Lookups pass 0 for a missing dataset, and that becomes null here.
			if(nDataObject_==0)
			{
				return null;
			}

			// The feature check runs first, so a handle for which both native checks are true
			// becomes an LSJFeatureDataset. The plain LSJDataset wrapper results only when both
			// checks are false.
			if( LSJDataset.nativeIsFeatureDataset(nDataObject_) ) {/* 矢量数据集  */
				return (new LSJFeatureDataset(nDataObject_));
			}
			else if( LSJDataset.nativeIsNetworkDataset(nDataObject_) ) {/* 网络分析数据集  */
				return (new LSJNetworkDataset(nDataObject_));
			}
			
			return (new LSJDataset(nDataObject_));				
		}
		
		/**
		 * Each takes the dataset handle as its first argument; createInstance also calls
		 * nativeIsFeatureDataset and nativeIsNetworkDataset on raw handles.
		 */
		public static native int    	  nativeGetType(long dataset);
		public static native String       nativeGetName(long dataset);
		public static native String       nativeGetAlias(long dataset);
		public static native void  	      nativeSetAlias(long dataset, String alias);
		public static native String		  nativeGetCaption(long dataset);
		public static native void        nativeSetCaption(long dataset, String caption);
		public static native boolean      nativeIsCloseSaved(long dataset);
		public static native void         nativeSetCloseSaved(long dataset, boolean closeSaved);
		public static native boolean      nativeIsOpened(long dataset);
		public static native boolean	  nativeOpen(long dataset);
		public static native void		  nativeClose(long dataset);
		public static native boolean	  nativeSave(long dataset);
		public static native boolean	  nativeSaveAs(long dataset, String file);
		public static native String		  nativeGetDataPath(long dataset);
		public static native int          nativeGetGeoReferenceType(long dataset);
		public static native Object       nativeGetBounds(long dataset);
		public static native Object		  nativeGetLatLonBounds(long dataset);
		public static native long       nativeGetDataSource(long dataset);
		public static native boolean	  nativeIsFeatureDataset(long dataset);
		public static native boolean	  nativeIsNetworkDataset(long dataset);

		public static native void 		  nativeDestroy(long dataset);	
}
