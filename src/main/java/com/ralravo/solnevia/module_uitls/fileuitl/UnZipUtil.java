/*
 * Extracts a zip archive into a folder. upZipFile opens the archive and walks each entry:
 * directory entries are created, and file entries are copied in 2048-byte chunks. Every target is
 * checked with isInsideFolder so nothing lands outside the base folder's canonical path.
 * getRealFileName supplies file targets and may rename them after the base folder's last segment.
 * Any failure returns false.
 */
package com.ralravo.solnevia.module_uitls.fileuitl;

import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnZipUtil {
	/**
	 * @Description:
	 *  zip 压缩文件的解压
	 */
	public static boolean upZipFile(String zipFile, String folderPath)  {
		ZipFile zf;
		try {
			// From API 24 the charset constructor is available, so entry names are decoded as GBK;
			// older versions use the default decoding.
			if (Build.VERSION.SDK_INT >= 24) {
				zf = new ZipFile(zipFile, Charset.forName("GBK"));
			} else {
				zf = new ZipFile(zipFile);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
		Enumeration<?> entries = zf.entries();
		ZipEntry entry = null;
		byte[] buf = new byte[2048];
		File baseFolder = new File(folderPath);

		while (entries.hasMoreElements()) {
			entry = (ZipEntry) entries.nextElement();
			if (entry.isDirectory()) {
				// The entry name is appended directly, so folderPath needs a trailing separator
				// for directories to land inside it.
				String path = folderPath + entry.getName();
				path.trim();
				File docFile = new File(path);
				try {
					// An entry whose canonical path leaves the base folder stops the whole
					// extraction with false.
					if (!isInsideFolder(baseFolder, docFile)) {
						return false;
					}
				} catch (IOException e) {
					return false;
				}
				// mkdir creates a single level, so each directory's parent must already exist.
				docFile.mkdir();
			} else {//是文件的时候去特殊处理
				OutputStream os = null;
				InputStream is = null;
				int readLen = 0;
				// By the time this target is checked, getRealFileName has already created any
				// parent directories.
				File file = getRealFileName(folderPath, entry.getName());
				try {
					if (!isInsideFolder(baseFolder, file)) {
						return false;
					}
				} catch (IOException e) {
					return false;
				}
				try {
					// FileOutputStream truncates an existing file at the target.
					os = new BufferedOutputStream(new FileOutputStream(file));
				} catch (FileNotFoundException e) {
					return false;
				}
				try {
					is = new BufferedInputStream(zf.getInputStream(entry));
					// readLen is the count actually read, so a final partial chunk is written
					// exactly.
					while ((readLen = is.read(buf, 0, 2048)) != -1) {
						os.write(buf, 0, readLen);
					}
					is.close();
					os.close();
				} catch (IOException e) {
					return false;
				}
			}
		}
		try {
			zf.close();
		} catch (IOException e) {
			return false;
		}

		return true;
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links; the separator added to the
	 * prefix keeps a sibling such as /data/out2 from passing as inside /data/out.
	 */
	private static boolean isInsideFolder(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}


	/**
	 * Builds the target file for an entry. When the base directory has a last path segment,
	 * the entry name is replaced by that segment followed by the entry's dot-separated suffixes.
	 */
	public static File getRealFileName(String baseDir, String absFileName) {
		// Backslashes become slashes, so Windows-style entry names split like Unix ones.
		absFileName = absFileName.replace("\\", "/");
		// split drops trailing empty strings, so "/sdcard/tiles/" and "/sdcard/tiles" both give
		// the segment "tiles"; "" or "/" leaves substr empty, and the entry name is kept.
		String[] dirs= baseDir.split("/");
		File ret = null;
		String substr = "";
		if(dirs.length>0){
			substr = dirs[dirs.length-1] ;
		}
		if(!substr.equals("")){
			// Splits on dots. For example, base "/sdcard/tiles" with entry "a/b.tar.gz" gives
			// "tiles.tar.gz", dropping the entry's own name and folders. A dotless entry becomes
			// just "tiles".
			String[] dirOfName= absFileName.split("\\.");
			if(dirOfName.length > 1) {
				for(int i=1;i<dirOfName.length;i++){
					substr=substr+"."+dirOfName[i];
				}
			}
			absFileName=substr;
		}
		dirs = absFileName.split("/");
		ret = new File(baseDir);
		// Any remaining slashes become nested folders under baseDir, created with mkdirs before
		// the file inside them is returned.
		if (dirs.length > 1) {
			for (int i = 0; i < dirs.length - 1; i++) {
				ret = new File(ret, dirs[i]);
			}
			if (!ret.exists())
				ret.mkdirs();
			ret = new File(ret, dirs[dirs.length - 1]);
		} else {
			ret = new File(ret, absFileName);
		}
		return ret;
	}

}
