/*
 * Static paths, computed by setPaths once at class load and again by init. init first refreshes
 * LocalStorageDirs and then creates any missing directories.
 */
package com.ralravo.locaspacepro.uitls;

import java.io.File;

import app.config.LocalStorageDirs;

/**
 * 主界面使用的 SD 卡目录，建在 LocalStorageDirs 的应用目录之上。每个目录都以路径分隔符结尾，只有 projectDir
 * 不带，调用处自行加 "/"。
 */
public class AppPaths {
    // SolneVia 根目录
    public static String rootPath;
    // 指南针等资源图片所在目录
    public static String basePath;
    // 标注图标目录
    public static String iconDir;
    // 用户数据（要素缓存、图层记录）目录
    public static String dataPath;
    // 本地要素库（solnevia.ldb）所在目录
    public static String projectDir;
    // 导出目录
    public static String exportDir;
    // 地形名称显示时去掉的路径前缀
    public static String terrainPrefix;

    static {
        // Runs on first use of the class, so the paths can be read before init, though they
        // reflect LocalStorageDirs as it stood then.
        setPaths();
    }

    private static void setPaths() {
        rootPath = LocalStorageDirs.ROOT_DIR;
        basePath = rootPath;
        iconDir = LocalStorageDirs.APP_ICON_DIR;
        dataPath = rootPath + "AppData/";
        projectDir = rootPath + "Data";
        exportDir = rootPath + "Export/";
        terrainPrefix = rootPath;
    }

    /**
     * 按当前的外部存储重新取得各目录，并建好缺少的目录
     */
    public static void init() {
        // This must come first, because setPaths only copies whatever LocalStorageDirs holds at
        // that moment.
        LocalStorageDirs.init();
        setPaths();
        // Only these five are created; basePath and terrainPrefix equal rootPath, so they need
        // nothing more.
        for (String dir : new String[]{rootPath, iconDir, dataPath, projectDir, exportDir}) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }
}
