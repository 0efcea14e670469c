/*
 * Wraps a native data manager handle to create, open, look up and remove data sources, and to load
 * file datasets and feature data. Each method forwards mInnerObject and its arguments to a static
 * native method and wraps the returned handle. The open, add and read methods return null when
 * native gives 0. The create method and all getDataSource methods wrap whatever handle they
 * receive, including 0. The class neither owns nor frees its handle.
 */
package com.SolneVia.Globe;

/**
 * 数据管理类.
 */
public class LSJDataManager {
    /**
     * Native manager handle; it stays 0 with the no-argument constructor because no setter exists.
     */
    public long mInnerObject = 0L;

    /**
     * Leaves the handle at 0, so every native call from this instance receives 0; the long
     * constructor supplies a real handle.
     */
    public LSJDataManager() {
        this.mInnerObject = 0L;
    }

    /**
     * 创建数据源
     *
     * @param sDbType            数据库类型，如ORACLE，MSSQLSPATIAL
     * @param sServer            连接字符串参数，如服务器名称或IP地址
     * @param sCatalog           连接字符串参数，如数据库名称
     * @param sUser              连接字符串参数，如用户名称
     * @param sPassword          连接字符串参数，如用户密码
     * @param sInstance          连接字符串参数，如DBInstance
     * @param sConnectionType    数据源类型，参见 EnumDataSourceType
     * @return
     */
    public LSJDataSource CreateDataSource(String sDbType, String sServer, String sCatalog, String sUser, String sPassword, String sInstance, EnumDataSourceType sConnectionType) {
        // The enum becomes its integer code, widened to long to match the native signature.
        long nConnectionType = (long) sConnectionType.getValue();
        // Unlike OpenDataSource, this does not check for a 0 handle and always returns a non-null
        // wrapper.
        return new LSJDataSource(nativeCreateDataSource(mInnerObject, sDbType, sServer, sCatalog, sUser, sPassword, sInstance, nConnectionType));
    }

    /**
     * 创建LDB数据源
     * @param sConnectionString
     * @return
     */
    public LSJDataSource CreateLDBDataSource(String sConnectionString) {
        // The connection string travels in the sUser slot, and every other string is empty. For
        // example, CreateLDBDataSource("x") calls CreateDataSource("", "", "", "x", "", "", LDB).
        return CreateDataSource("", "", "", sConnectionString, "", "", EnumDataSourceType.LDB);
    }

    /**
     * 打开数据源
     *
     * @param sDbType            数据库类型，如ORACLE，MSSQLSPATIAL
     * @param sServer            连接字符串参数，如服务器名称或IP地址
     * @param sCatalog           连接字符串参数，如数据库名称
     * @param sUser              连接字符串参数，如用户名称
     * @param sPassword          连接字符串参数，如用户密码
     * @param sInstance          连接字符串参数，如DBInstance
     * @param sConnectionType    数据源类型，参见 EnumDataSourceType
     * @return 返回数据源
     */
    public LSJDataSource OpenDataSource(String sDbType, String sServer, String sCatalog, String sUser, String sPassword, String sInstance, EnumDataSourceType sConnectionType) {
        long nConnectionType = (long) sConnectionType.getValue();
        // A 0 handle from native means nothing was opened, and the method then returns null
        // instead of an empty wrapper.
        long nSource = nativeOpenDataSource(mInnerObject, sDbType, sServer, sCatalog, sUser, sPassword, sInstance, nConnectionType);
        if (nSource != 0) {
            LSJDataSource source = new LSJDataSource(nSource);
            return source;
        }
        return null;
    }

    /**
     * 打开数据源
     *
     * @param sConnectionString
     * @return
     */
    public LSJDataSource OpenLDBDataSource(String sConnectionString) {
        // Uses the same argument layout as CreateLDBDataSource, with the connection string in the
        // sUser slot; it returns null when opening yields 0.
        return OpenDataSource("", "", "", sConnectionString, "", "", EnumDataSourceType.LDB);
    }

    /**
     * 打开文件数据源
     *
     * @param fileName 文件名
     * @return 返回数据源
     */
    public LSJDataSource openFileDataSource(String fileName) {
        // A 0 handle yields null rather than a wrapper.
        long nativeLSJDataSource = nativeOpenFileDataSource(mInnerObject, fileName);
        if (nativeLSJDataSource != 0) {
            LSJDataSource dataSource = new LSJDataSource(nativeLSJDataSource);
            return dataSource;
        }

        return null;
    }

    /**
     * 添加文件数据集
     *
     * @param fileName 文件名
     * @return 返回数据集
     */
    public LSJDataset addFileDataset(String fileName) {
        long nativeLSJDataset = nativeAddFileDataset(mInnerObject, fileName);

        if (nativeLSJDataset != 0) {
            // Wraps the handle through LSJDataset.createInstance instead of a constructor.
            LSJDataset dataset = LSJDataset.createInstance(nativeLSJDataset);
            return dataset;
        }

        return null;
    }

    /**
     * 打开文件数据集
     *
     * @param fileName 文件名
     * @return 返回图形集
     */
    public LSJFeatures readFeatureData(String fileName) {
        // This wraps the handle without copying, so the features share the native object.
        long nativeLSJFeatures = nativeReadFeatureData(mInnerObject, fileName);
        if (nativeLSJFeatures != 0) {
            // The false flag selects the non-copying form of the LSJFeatures constructor.
            LSJFeatures features = new LSJFeatures(nativeLSJFeatures, false);
            return features;
        }

        return null;
    }

    /**
     * 通过下标获取数据源
     *
     * @param index
     * @return
     */
    public LSJDataSource getDataSourceAt(int index) {
        // No range check is made here; whatever native returns for the index, 0 included, is
        // wrapped, so the result is never null.
        return new LSJDataSource(nativeGetDataSourceAt(mInnerObject, index));
    }

    /**
     * 通过别名获取数据源
     *
     * @param sAlias 别名
     * @return 返回数据源
     */
    public LSJDataSource getDataSourceByAlias(String sAlias) {
        // As with the other lookups, a missing alias still produces a non-null wrapper around the
        // returned handle.
        return new LSJDataSource(nativeGetDataSourceByAlias(mInnerObject, sAlias));
    }

    /**
     * 通过标题获取数据源，标题一定不为空
     *
     * @param sAlias
     * @return
     */
    public LSJDataSource getDataSourceByCaption(String sAlias) {
        // Passes sAlias to the caption lookup; by the doc comment, the caption is never empty.
        return new LSJDataSource(nativeGetDataSourceByCaption(mInnerObject, sAlias));
    }

    /**
     * 通过唯一标识获取数据源
     *
     * @param sName 唯一标识
     * @return 返回数据源
     */
    public LSJDataSource getDataSourceByName(String sName) {
        return new LSJDataSource(nativeGetDataSourceByName(mInnerObject, sName));
    }

    /**
     * 移除所有数据源
     */
    public void removeAllDataSources() {
        // Removes from the native manager only; LSJDataSource wrappers obtained earlier keep their
        // handles.
        nativeRemoveAllDataSources(mInnerObject);
    }

    /**
     * 移除指定下标的数据源
     *
     * @param dataSource
     * @param index
     */
    public void removeDataSourceAt(LSJDataSource dataSource, int index) {
        nativeRemoveDataSourceAt(mInnerObject, index);
    }

    /**
     * 移除指定数据源
     *
     * @param alias 别名
     */
    public void removeDataSourceByAlias(String alias) {
        // Removal is keyed by alias in native code; nothing is returned to report whether a match
        // existed.
        nativeRemoveDataSourceByAlias(mInnerObject, alias);
    }

    /**
     * 通过标题移除数据源，标题一定不为空
     *
     * @param sCaption 标题
     */
    public void removeDataSourceByCaption(String sCaption) {
        nativeRemoveDataSourceByCaption(mInnerObject, sCaption);
    }

    /**
     * 移除指定数据源
     *
     * @param name 唯一标识
     */
    public void removeDataSourceByName(String name) {
        nativeRemoveDataSourceByName(mInnerObject, name);
    }

    /**
     * 通过一个已经存在的native层对象创建实例；
     * 此方法仅供框架内部使用。
     */
    public LSJDataManager(long innerObject) {
        // Stores the given handle as is, without copying or taking ownership.
        mInnerObject = innerObject;
    }

    // native方法
    public static native long nativeCreateDataSource(long pObject, String sDbType, String sServer, String sCatalog, String sUser, String sPassword, String sInstance, long nConnectionType);

    public static native long nativeOpenDataSource(long pObject, String sDbType, String sServer, String sCatalog, String sUser, String sPassword, String sInstance, long nConnectionType);

    public static native long nativeOpenFileDataSource(long pObject, String fileName);

    public static native long nativeAddFileDataset(long pObject, String fileName);

    public static native long nativeReadFeatureData(long pObject, String fileName);

    public static native long nativeLoadPowerlineTemplate(long pObject, String fileName);

    public static native int nativeGetDataSourceCount(long pObject);

    /**
     * Returns a raw handle; the Java getters wrap it without checking for 0.
     */
    public static native long nativeGetDataSourceAt(long pObject, int index);

    public static native long nativeGetDataSourceByName(long pObject, String name);

    public static native long nativeGetDataSourceByCaption(long pObject, String caption);

    public static native long nativeGetDataSourceByAlias(long pObject, String alias);

    public static native void nativeRemoveAllDataSources(long pObject);

    public static native void nativeRemoveDataSourceAt(long pObject, int index);

    public static native void nativeRemoveDataSourceByName(long pObject, String name);

    public static native void nativeRemoveDataSourceByCaption(long pObject, String caption);

    public static native void nativeRemoveDataSourceByAlias(long pObject, String alias);

}
