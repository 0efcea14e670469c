/*
 * Plain data holder for one POI search result. Every field is public and is set directly by
 * whoever builds it.
 */
package com.ralravo.locaspacepro.uitls.list;

/**
 * 一条 POI 搜索结果。points 为 "经度,纬度"（WGS-84）。
 */
public class SearchResult {
    public String name;
    public String address;
    public String poiId;
    public String tel;
    public String points;
    // 定位到该结果时的地图级别，0 表示未指定
    public int zoomLevel;
}
