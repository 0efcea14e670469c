/*
 * Copies the whole "SolneVia" folder from the app's bundled assets into a "SolneVia" folder at the
 * root of external storage, keeping its subfolder layout. copyAssetsToSdcard checks that storage
 * is mounted and makes sure the target folder exists, then hands off to copyAssetDir. copyAssetDir
 * walks the asset tree recursively and streams each file through copyStream. The asset manager and
 * the two stream fields are instance state reused during the walk, so one instance should run one
 * copy at a time.
 */
package app.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.widget.Toast;

import app.config.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {
    public AssetManager assetManager = null;
    public InputStream inputStream = null;
    public OutputStream outputStream = null;
    public Context context = null;

    public AssetCopier(Context context) {
        this.context = context;
    }

    // 将asset中的一切内容拷贝到SDCard
    public void copyAssetsToSdcard() {
        assetManager = context.getAssets();
        // Without mounted external storage nothing is copied and the user only sees a short toast.
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {

            Toast.makeText(context, "请插入sd卡！", Toast.LENGTH_SHORT).show();
            return;
        }
        String sdcardSolneViaPath = Environment.getExternalStorageDirectory()
                + File.separator + "SolneVia";
        final File file = new File(sdcardSolneViaPath);
        // Both branches copy; the second one first creates the missing folder chain.
        if (file.exists()) {
            copyAssetDir("SolneVia", sdcardSolneViaPath);
        } else if (!file.exists()) {
            file.mkdirs();
            copyAssetDir("SolneVia", sdcardSolneViaPath);
        }

    }

    private void copyAssetDir(String assetPath, String sdcardPath) {
        String[] temp = null;
        try {
            temp = assetManager.list(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An error on one entry is printed and the loop moves on to the next entry.
        for (int i = 0; i < temp.length; i++) {
            inputStream = null;
            outputStream = null;
            File file = new File(sdcardPath + File.separator + temp[i]);
            try {
                // An entry whose name has no extension is treated as a folder: it is created and
                // walked recursively. Any name without an extension, such as "data" or "a.", is
                // handled this way.
                if (getFileExtension(temp[i]).length() == 0) {
                    file.mkdirs();
                    String nextAssetPath = assetPath + File.separator + temp[i];
                    String nextSdcardPath = sdcardPath + File.separator + temp[i];
                    copyAssetDir(nextAssetPath, nextSdcardPath);
                } else {
                    // Files whose names end in "gws" are never deleted or copied, so copies
                    // already on storage are kept. Every other file is replaced on each run.
                    if (file.exists() && !file.getName().endsWith("gws")) {
                        FileUtils.deleteFile(file);
                    }
                    if (!file.getName().endsWith("gws")) {
                        inputStream = assetManager.open(assetPath
                                + File.separator + temp[i]);
                        // append=false truncates any file still present before writing.
                        outputStream = new FileOutputStream(file, false);
                        copyStream(inputStream, outputStream);
                        inputStream.close();
                        outputStream.flush();
                        outputStream.close();
                        inputStream = null;
                        outputStream = null;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void copyStream(InputStream in, OutputStream out)
            throws IOException {
        // Copies in 1024-byte chunks until read returns -1, writing only the count actually read,
        // so the last partial chunk is not padded.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private String getFileExtension(String fileName) {
        String extension = "";
        int i;
        if (fileName != null && fileName.length() > 0) {
            i = fileName.lastIndexOf('.');
            // An extension is the text after the last dot, when that dot is neither the first nor
            // the last character: "a.txt" gives "txt", "waterMode.json" gives "json".
            if (i <= 0 || i >= (fileName.length() - 1)) {
                extension = "";
            } else {
                extension = fileName.substring(i + 1);
            }
        }
        return extension;
    }
}
