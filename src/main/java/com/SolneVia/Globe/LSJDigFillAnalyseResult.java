package com.SolneVia.Globe;

/**
 * Plain value holder for a dig/fill analysis result. The setters store values unchecked, and both
 * point fields stay null until set.
 */
public class LSJDigFillAnalyseResult 
{
	public double m_dTotalArea;//坑洼面积
	public double m_dDigVolume;//挖方
	public double m_dFillVolume;//填方
	public double m_dDigArea;//挖方面积
	public double m_dFillArea;//填方面积
	public LSJPoint3d m_pntMinAlt;//最低点
	public LSJPoint3d m_pntMaxAlt;//坑洼区域的最高点
	/// 获取坑洼面积
	///
	/// \param 无
	///
	/// \return double 面积
	public double getTotalArea() 
	{
		return m_dTotalArea;
	}
	/// 获取挖方
	///
	/// \param 无
	///
	/// \return double 体积
	public double getDigVolume() 
	{
		return m_dDigVolume;
	}
	/// 获取填方
	///
	/// \param 无
	///
	/// \return double 体积
	public double getFillVolume() 
	{
		return m_dFillVolume;
	}
	/// 获取挖方面积
	///
	/// \param 无
	///
	/// \return double 面积
	public double getDigArea() 
	{
		return m_dDigArea;
	}
	/// 获取填方面积
	///
	/// \param 无
	///
	/// \return double 面积
	public double getFillArea() 
	{
		return m_dFillArea;
	}
	/// 获取最低点
	///
	/// \param 无
	///
	/// \return LSJPoint3d 最低点
	public LSJPoint3d getPntMinAlt() 
	{
		// Returns the stored point itself, not a copy.
		return m_pntMinAlt;
	}
	/// 获取坑洼点里的最高点
	///
	/// \param 无
	///
	/// \return LSJPoint3d 最高点
	public LSJPoint3d getPntMaxAlt() 
	{
		return m_pntMaxAlt;
	}
	/// 设置坑洼面积
	///
	/// \param dTotalArea_ 


	public void setTotalArea(double dTotalArea_) 
	{
		this.m_dTotalArea = dTotalArea_;
	}
	/// 设置挖方
	///
	/// \param dDigVolume_ 
	///
	public void setDigVolume(double dDigVolume_) 
	{
		this.m_dDigVolume = dDigVolume_;
	}
	/// 设置填方
	///
	/// \param dFillVolume_ 

	public void setFillVolume(double dFillVolume_) 
	{
		this.m_dFillVolume = dFillVolume_;
	}
	/// 设置挖方面积
	///
	/// \param dDigArea_ 
	///
	public void setDigArea(double dDigArea_) 
	{
		this.m_dDigArea = dDigArea_;
	}
	/// 设置填方面积
	///
	/// \param dFillArea_ 
	public void setFillArea(double dFillArea_) 
	{
		this.m_dFillArea = dFillArea_;
	}
	/// 设置最低点
	///
	/// \param pntMinAlt_ 
	public void setPntMinAlt(LSJPoint3d pntMinAlt_) 
	{
		// Stores the caller's reference, so later changes to that point show up in this result.
		this.m_pntMinAlt = pntMinAlt_;
	}
	/// 设置最高点
	///
	/// \param pntMaxAlt_ 
	///
	public void setPntMaxAlt(LSJPoint3d pntMaxAlt_) 
	{
		this.m_pntMaxAlt = pntMaxAlt_;
	}
	
	
	/// 设置最高点
	///
	/// \param dLon_ 经度 
	/// \param dLat_ 纬度 
	/// \param dAlt_ 高程 
	public void setPntMaxAlt(double dLon_,double dLat_,double dAlt_) 
	{
		// Replaces the reference with a new point, so a point returned earlier keeps its old
		// coordinates.
		this.m_pntMaxAlt =new LSJPoint3d(dLon_,dLat_,dAlt_);
	}
	/// 设置最低点
	///
	/// \param dLon_ 经度 
	/// \param dLat_ 纬度 
	/// \param dAlt_ 高程 
	public void setPntMinAlt(double dLon_,double dLat_,double dAlt_) 
	{
		this.m_pntMinAlt =new LSJPoint3d(dLon_,dLat_,dAlt_);
	}
}
