/*
 * Builds the app's folder paths on external storage as static strings, each derived from the one
 * above it, and lists the icon files in one of those folders. The static block fills the paths
 * when the class loads, and calling init again recomputes all of them from the current storage
 * root. pngPaths reads APP_ICON_DIR each time it is iterated, so it follows any later change that
 * init makes.
 */
package app.config;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 应用在外部存储上的文件夹（SolneVia 目录，资源随 assets 拷贝到此）。每个路径都以 "/" 结尾。
 */
public class LocalStorageDirs {

    //应用根目录
    public static String ROOT_DIR;

    //资源目录
    public static String RESOURCE_DIR;

    //应用自带的标记图标
    public static String APP_ICON_DIR;

    //在线图源：每个子文件夹一组 .lrc 及其图标
    public static String LRC_DIR;

    //水印相机模板
    public static String USER_MODE_DIR;

    //相机拍摄的照片
    public static String CAMERA_IMAGE_DIR;

    static {
        // Runs when the class loads, so the paths are set before any other code can read them.
        init();
    }

    /**
     * 按当前的外部存储取得各目录（应用启动时调用）。
     */
    public static void init() {
        ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SolneVia/";
        RESOURCE_DIR = ROOT_DIR + "Resource/";
        APP_ICON_DIR = RESOURCE_DIR + "AppIcon/";
        LRC_DIR = RESOURCE_DIR + "OnlineMap/";
        USER_MODE_DIR = RESOURCE_DIR + "UserMode/";
        CAMERA_IMAGE_DIR = ROOT_DIR + "CameraImage/";
    }

    /**
     * The .png icons in APP_ICON_DIR, sorted by name. The folder is read each time the paths are
     * walked, so icons copied there later are listed too.
     */
    public static final Iterable<String> pngPaths = new Iterable<String>() {
        @Override
        public Iterator<String> iterator() {
            List<String> paths = new ArrayList<String>();
            // listFiles returns null when the folder is missing or unreadable; in that case the
            // iterator is empty and no error is raised.
            File[] files = new File(APP_ICON_DIR).listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    // The extension check ignores case, so "Pin.PNG" is listed; subfolders are
                    // skipped.
                    if (file.isFile() && file.getName().toLowerCase().endsWith(".png")) {
                        paths.add(file.getAbsolutePath());
                    }
                }
            }
            return paths.iterator();
        }
    };
}
