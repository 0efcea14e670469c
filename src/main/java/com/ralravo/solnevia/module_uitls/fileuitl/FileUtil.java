/*
 * Static helpers for local files and a few Android services: recursive deletion and listing,
 * plain-text append and read, name and extension parsing, size and free-space queries, clipboard
 * copy, Gson-to-JSON array conversion, writing an XML definition file, and looking up or
 * registering an image in MediaStore. The methods share no state and need no call order.
 * deleteFileAndFoder and getListFiles call themselves on each child entry. readeFile,
 * arrayListToJson and writeLocalLrc print exceptions and fall back to partial text, skipped
 * elements or null, while writeFile and getFileSize pass exceptions to the caller.
 */
package com.ralravo.solnevia.module_uitls.fileuitl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Xml;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * @ Description:文件的相关操作类
 */
public class FileUtil {
	/**
	 * The Constant FILE_EXTENSION_SEPARATOR.
	 */
	public static final String FILE_EXTENSION_SEPARATOR = ".";

	/**
	 * @Title:deleteFileAndFoder
	 * @Description:文件夹及文件删除
	 * @param:@param strPath
	 */
	public static void deleteFileAndFoder(String strPath) {
		File dir = new File(strPath);
		// Children are removed depth first before the directory itself, since File.delete fails on
		// a non-empty directory; a plain file skips the loop and is deleted directly.
		if (dir.isDirectory()) {
			String str[] = dir.list();
			for (int i = 0; i < str.length; i++) {
				// Children are joined with "//"; java.io.File collapses the repeated separator, so
				// the child path resolves normally.
				String tmp = strPath + "//" + str[i];
				deleteFileAndFoder(tmp);
			}
		}
		// The result of delete is not checked, so a path that cannot be removed or does not exist
		// is left as it is without any signal.
		dir.delete();
	}

	/**
	 * @Title:deleteFile
	 * @Description:
	 * 文件移除
	 * @param:@param path
	 * @param:@return
	 * return:boolean
	 */
	public static boolean deleteFile(String path) {
		// Returns true only when the path exists and delete succeeds; a missing path gives false,
		// and a directory that still has content cannot be deleted this way.
		File file1 = new File(path);
		if (file1.exists()) {
			File mFile = new File(path);
			if (mFile.exists()) {
				return mFile.delete();
			}
		}
		return false;
	}

	/**
	 * @Title:changStringLength
	 * @Description:字符串替换
	 * @param:@param strPath
	 * @param:@param strLength
	 * @param:@param topNumber
	 * @param:@param lastNumber
	 * @param:@return
	 * return:String
	 */
	public static String changStringLength(String strPath, int strLength, int topNumber, int lastNumber) {
		// Strings longer than strLength keep topNumber leading and lastNumber trailing chars
		// around "***"; e.g. "13812345678" with 7, 3, 4 cuts substring(3, 7) = "1234" and returns
		// "138***5678". Strings of length strLength or less come back unchanged.
		if (strPath.length() > strLength) {
			String strcontent = strPath.substring(topNumber, strPath.length() - lastNumber);
			// String.replace swaps every occurrence of the cut text, not only the one at the cut
			// position.
			return strPath.replace(strcontent, "***");
		}
		return strPath;
	}

	public static void copyToClipboard(Context context, CharSequence label, CharSequence text) {
		// The plain-text clip with the given label becomes the primary clip, replacing whatever
		// the clipboard held.
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText(label, text);
		clipboard.setPrimaryClip(clipData);
	}

	/**
	 * 写入txt文件
	 *
	 * @param fileName
	 * @param originStrg
	 * @param text
	 */
	public static void writeFile(String fileName, String originStrg, String text) throws IOException {
		File file = new File(fileName);
		// FileWriter opens in append mode, so each call adds to the end of an existing file or
		// creates it; originStrg and text are written back to back with no separator.
		BufferedWriter out = new BufferedWriter(new FileWriter(file, true));
		out.write(originStrg);
		out.write(text);
		out.flush();
		out.close();
	}

	public static String arrayListToJson(ArrayList<?> list) {
		Gson gson = new Gson();
		JSONArray array = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			// Each element goes through Gson and then JSONObject, so an element must serialize to
			// a JSON object; a string or number fails parsing, the error is printed and that index
			// is not set.
			String value = gson.toJson(list.get(i));
			try {
				// put(i, ...) keeps each element at its list position, so a failed slot that comes
				// before a later success is padded with null.
				array.put(i, new JSONObject(value));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array.toString();
	}

	/*
	 * @Title:readeFile
	 * @Description:文件读取  这里只用于本地文件的获取
	 * @param:@param filename
	 * @param:@return
	 * return:String
	 */
	public static String readeFile(String filename) {
		StringBuffer requestBuffer = new StringBuffer();
		try {
			File file = new File(filename);
			BufferedReader br = new BufferedReader(new FileReader(file));

			String lineTxt = null;
			// readLine strips line terminators and they are not added back, so a multi-line file
			// comes back as one joined line.
			while ((lineTxt = br.readLine()) != null) {
				requestBuffer.append(lineTxt);
			}
			br.close();
		} catch (Exception e) {
			// Any failure, including a missing file, is printed, and whatever was read so far is
			// returned, possibly "".
			e.printStackTrace();
		}
		return requestBuffer.toString();
	}

	/**
	 * @Title:getFileSize
	 * @Description:获取文件的大小，文件不存在时创建该文件
	 * @param:@param file
	 * @param:@return
	 * @param:@throws Exception
	 * return:long
	 */
	public static long getFileSize(File f) throws Exception {
		// A missing file is created empty as a side effect and reported as 0 bytes; createNewFile
		// throws IOException when the parent directory is absent.
		if (!f.exists()) {
			f.createNewFile();
			return 0;
		}
		long size = 0;
		FileInputStream fis = new FileInputStream(f);
		// The size is the byte count that available() reports on a freshly opened stream.
		size = fis.available();
		fis.close();
		return size;
	}

	/**
	 * 获取后缀
	 *
	 * @param fileName the file name
	 * @return the file extension without separator
	 */
	public static String getFileExtension(String fileName) {
		// null or "" is returned as given.
		if (TextUtils.isEmpty(fileName)) return fileName;
		int extenPosi = fileName.lastIndexOf(FILE_EXTENSION_SEPARATOR);
		int filePosi = fileName.lastIndexOf(File.separator);
		if (extenPosi == -1) return "";
		// A dot placed before the last separator belongs to a directory and yields ""; e.g.
		// "dir/pic.png" gives "png", while "a.b/c" gives "".
		return (filePosi >= extenPosi) ? "" : fileName.substring(extenPosi + 1);
	}

	/**
	 * Gets the file name without extension.
	 *
	 * @param filePath the file path
	 * @return the file name without extension
	 */
	public static String getFileNameWithoutExtension(String filePath) {
		if (TextUtils.isEmpty(filePath)) return filePath;
		int extenPosi = filePath.lastIndexOf(FILE_EXTENSION_SEPARATOR);
		int filePosi = filePath.lastIndexOf(File.separator);
		// The cases split on whether a separator and a dot exist: "pic.png" gives "pic", "dir/pic"
		// gives "pic", "dir/pic.png" gives "pic", and "a.b/c" gives "c" because its dot lies in
		// the directory part.
		if (filePosi == -1)
			return (extenPosi == -1 ? filePath : filePath.substring(0, extenPosi));
		if (extenPosi == -1)
			return filePath.substring(filePosi + 1);
		return (filePosi < extenPosi ? filePath.substring(filePosi + 1, extenPosi) : filePath.substring(filePosi + 1));
	}

	public static long getAvailableSDSpace() {
		// Measures the primary external storage volume.
		final StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
		final long blockSize = sf.getBlockSize();
		final long blockCount = sf.getBlockCount();
		final long availCount = sf.getAvailableBlocks();
		// Free bytes are the block size times the blocks available to the app; e.g. 4096 × 1000
		// gives 4,096,000 bytes.
		return blockSize * availCount;// 单位bytes
	}

	/*
	* @Title:writeLocalLrc
	* @Description:创建本地的LRC文件
	* @param:@param filePath 存储文件的目录(url)
	* @param:@param netPath 访问服务地址
	* @param:@param number  存储文件的名称
	* @param:@param West 西经
	* @param:@param East 东经
	* @param:@param South 南纬
	* @param:@param North 北纬
	* @param:@return
	* return:File
	*/
	public static File writeLocalLrc(String filePath, String netPath,// 访问路径
									 String number,// 文件名
									 String West, String East, String South, String North) {
		// Writes a UTF-8 XML document rooted at DataDefine to filePath/number, overwriting any
		// existing file, and returns that file; any exception is printed and null is returned.
		try{
			File file = new File(filePath, number);
			FileOutputStream fos = new FileOutputStream(file);
			XmlSerializer out = Xml.newSerializer();
			out.setOutput(fos, "utf-8");
			out.startDocument("utf-8", true);
			out.startTag(null, "DataDefine");
			{
				out.startTag(null, "Version");
				out.text("0");
				out.endTag(null, "Version");
				out.startTag(null, "Name");
				out.text("img");
				out.endTag(null, "Name");
				out.startTag(null, "GeoGridType");
				out.text("WebMercatorWGS84");
				out.endTag(null, "GeoGridType");
				out.startTag(null, "SampleSize");
				out.text("256");
				out.endTag(null, "SampleSize");
				// FileExt, DataVersion and LocalPath are written as empty elements.
				out.startTag(null, "FileExt");
				out.endTag(null, "FileExt");
				out.startTag(null, "DataVersion");
				out.endTag(null, "DataVersion");
				out.startTag(null, "DataType");
				out.text("urlformat");
				out.endTag(null, "DataType");
				out.startTag(null, "TileRowDir");
				out.text("NorthToSouth");
				out.endTag(null, "TileRowDir");
				out.startTag(null, "LocalPath");
				out.endTag(null, "LocalPath");
				out.startTag(null, "UrlParamOrder");
				out.text("Z,X,Y");
				out.endTag(null, "UrlParamOrder");
				out.startTag(null, "NetPath");
				out.text(netPath);
				out.endTag(null, "NetPath");
				// Range holds the caller's four bounds in West, East, South, North order, followed
				// by fixed levels 1 through 18.
				out.startTag(null, "Range");
				{
					out.startTag(null, "West");
					out.text(West);
					out.endTag(null, "West");
					out.startTag(null, "East");
					out.text(East);
					out.endTag(null, "East");
					out.startTag(null, "South");
					out.text(South);
					out.endTag(null, "South");
					out.startTag(null, "North");
					out.text(North);
					out.endTag(null, "North");
					out.startTag(null, "LevelBegin");
					out.text("1");
					out.endTag(null, "LevelBegin");
					out.startTag(null, "LevelEnd");
					out.text("18");
					out.endTag(null, "LevelEnd");
				}
				out.endTag(null, "Range");
			}
			out.endTag(null, "DataDefine");
			// endDocument flushes pending serializer output, so it has to come before the stream
			// is closed.
			out.endDocument();
			fos.close();
			return file;
		} catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/*
	* @Title:getImageContentUri
	* @Description:
	* 根据照片的详细信息来进行检索这张照片 在手机中的唯一身份 ID
	* @param:@param context
	* @param:@param imageFile
	* @param:@return
	* return:Uri
	*/
	public static Uri getImageContentUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		// Looks up the MediaStore image row whose DATA column equals the file's absolute path,
		// fetching only _ID.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
				new String[]{filePath}, null);
		Uri Uri = null;
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			Uri baseUri = Uri.parse("content://media/external/images/media");
			Uri = Uri.withAppendedPath(baseUri, "" + id);
		} else {
			// When no row matches, an existing file is inserted as a new row holding only its
			// path, and the returned Uri is used; a missing file gives null.
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				Uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				Uri = null;
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return Uri;
	}
	
	/**
	  * 根据路径或文件夹获取下面所有得文件,支持迭代(只限本地存储中合法的文件路径)
	  *
	  * 【非文件夹,不是绝对路径，不处理】
	  *  Object type --> 创建的文件或字符串
	  */
	public static ArrayList<File> getListFiles(Object obj){
		// obj may be a File or anything whose toString is a path; null is not accepted, because
		// toString is called on it.
		File directory = null;
		if(obj instanceof File){
			directory = (File)obj;
		}else{
			directory = new File(obj.toString());
		}
		
		ArrayList<File> files = new ArrayList<File>();

		// A plain file returns a one-element list; a path that is neither a file nor a directory,
		// such as a missing one, returns an empty list.
		if (directory.isFile()) {//传入的是文件【直接加入集合】
			files.add(directory);
			return files;
		} else if (directory.isDirectory()){//传入的是文件夹
			File[] fileArr = directory.listFiles();
			// listFiles returns null when the directory cannot be read, which gives an empty
			// result.
			if (fileArr == null) {
				return files;
			}
			for (int i = 0; i < fileArr.length; i++) {
				File fileOne = fileArr[i];
				// The recursion flattens the tree, so only files are collected and directories
				// themselves never are.
				files.addAll(getListFiles(fileOne));
			}
		}
		return files;
	}
}
