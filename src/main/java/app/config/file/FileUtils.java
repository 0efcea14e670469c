/*
 * Deletes a file, or a folder together with everything under it, depth first.
 */
package app.config.file;

import java.io.File;

public class FileUtils {

    /**
     * 删除文件；文件夹连同其中内容一起删除。返回是否已不存在。
     */
    public static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are deleted first because File.delete fails on a non-empty folder.
                    // A child's failure is not reported, but it leaves the parent undeletable, so
                    // the final result is false.
                    deleteFile(child);
                }
            }
        }
        // Also returns true when the path never existed.
        return file.delete() || !file.exists();
    }
}
