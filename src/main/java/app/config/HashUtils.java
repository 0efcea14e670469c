/*
 * Computes MD5 digests as 32-character lowercase hex, either of a string's UTF-8 bytes or of a
 * file's contents read in chunks. Both methods return an empty string instead of throwing when
 * hashing cannot be done.
 */
package app.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    public static String md5Hex(String string) {
        try {
            StringBuffer hexString = new StringBuffer();;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes("UTF-8"));
            byte[] md5Byte = digest.digest();
            for (int i = 0; i < md5Byte.length; i++) {
                // Each byte is masked to 0..255 and padded to two hex digits: 0x0A gives "a",
                // which is written as "0a", so the result is always 32 characters long.
                if(Integer.toHexString(0xFF & md5Byte[i]).length() == 1 ){
                    hexString.append("0").append(Integer.toHexString(0xFF & md5Byte[i]));
                }else{
                    hexString.append(Integer.toHexString(0xFF & md5Byte[i]));
                }
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * 获取文件的md5码
     * @param file 需要验证的文件
     */
    public static String fileMd5(File file){
        // A null, missing or non-regular file, such as a directory, gives "" without opening
        // anything.
        if (file == null||!file.isFile()||!file.exists())
            return "";
        String md5 = "";
        byte[] buffer = new byte[8192];
        int len=0;
        FileInputStream in = null;
        try{
            MessageDigest digest=MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Hashes the file in 8192-byte pieces, so a large file is never held in memory whole.
            while((len=in.read(buffer))!=-1){
                digest.update(buffer, 0, len);
            }
            byte[] hs = digest.digest();
            for (byte b : hs) {
                String str = Integer.toHexString(b & 0xFF);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                md5 += str;
            }
        }catch(Exception e){
            // If reading fails, md5 stays empty and "" is returned; the finally block still closes
            // the stream.
            e.printStackTrace();
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return md5;
    }
}
