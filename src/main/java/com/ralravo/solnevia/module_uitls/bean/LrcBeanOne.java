/*
 * Maps an XML element named DataDefine onto public String fields through XStream, and reads one
 * nested Range element into LrcBeanTwo. Each field is filled from the child element with the same
 * name, because XStream uses field names as element names unless an alias says otherwise. Every
 * value stays as text, so version numbers, sample size and the bounds held in Range must be parsed
 * by callers.
 */
package com.ralravo.solnevia.module_uitls.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * This alias applies only when the XStream instance processes this class's annotations, through
 * processAnnotations or annotation autodetection. Without that, XStream expects the root element
 * to carry the fully qualified class name instead.
 */
@XStreamAlias("DataDefine")
public class LrcBeanOne {
    /**
     * The capitalised field names match the element names letter for letter. XML names are
     * case-sensitive, so renaming a field to lower case breaks the mapping for that element.
     */
    public String GeoGridType;
    public String FileExt;
    public String TileRowDir;
    public String DataVersion;
    public String Version;
    public String NetPath;
    public String LocalPath;
    /**
     * This alias repeats the field name, so the element is Range either way. The annotation keeps
     * that element name fixed if the field is renamed.
     */
    @XStreamAlias("Range")
    public LrcBeanTwo Range;
    public String DataType;
    public String SampleSize;
    public String UrlParamOrder;
    public String Name;
    public String CashUsing;

    public String getCashUsing() {
        return CashUsing;
    }

    public String getDataType() {
        return DataType;
    }

    public String getDataVersion() {
        return DataVersion;
    }

    public String getFileExt() {
        return FileExt;
    }

    public String getGeoGridType() {
        return GeoGridType;
    }

    public String getLocalPath() {
        return LocalPath;
    }

    public String getName() {
        return Name;
    }

    public String getNetPath() {
        return NetPath;
    }

    public LrcBeanTwo getRange() {
        return Range;
    }

    public String getSampleSize() {
        return SampleSize;
    }

    public String getTileRowDir() {
        return TileRowDir;
    }

    public String getUrlParamOrder() {
        return UrlParamOrder;
    }

    public String getVersion() {
        return Version;
    }

    public void setCashUsing(String cashUsing) {
        CashUsing = cashUsing;
    }

    public void setDataType(String dataType) {
        DataType = dataType;
    }

    public void setDataVersion(String dataVersion) {
        DataVersion = dataVersion;
    }

    public void setFileExt(String fileExt) {
        FileExt = fileExt;
    }

    public void setGeoGridType(String geoGridType) {
        GeoGridType = geoGridType;
    }

    public void setLocalPath(String localPath) {
        LocalPath = localPath;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNetPath(String netPath) {
        NetPath = netPath;
    }

    public void setRange(LrcBeanTwo range) {
        Range = range;
    }

    public void setSampleSize(String sampleSize) {
        SampleSize = sampleSize;
    }

    public void setTileRowDir(String tileRowDir) {
        TileRowDir = tileRowDir;
    }

    public void setUrlParamOrder(String urlParamOrder) {
        UrlParamOrder = urlParamOrder;
    }

    public void setVersion(String version) {
        Version = version;
    }
}
