package com.SolneVia.Globe;

// 公用类
public class LSJCommon
{
}
