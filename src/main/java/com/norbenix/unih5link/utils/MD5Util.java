/*
 * Computes the MD5 digest of a string or of a file's contents as 32 hexadecimal characters.
 * Strings give upper-case hex and files give lower-case hex. Both methods print the exception and
 * return null when the digest cannot be computed.
 */
package com.norbenix.unih5link.utils;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class MD5Util {
    public static String MD5(String s) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // getBytes uses the platform default charset, so non-ASCII text is hashed in that
            // encoding.
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的MessageDigest对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each byte becomes two characters, high nibble first. The shift binds tighter
                // than &, and the mask drops the sign bits of a negative byte, so 0xAB becomes
                // "AB".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取文件的MD5值
     */
    public static String getFileMD5(File file) {
        StringBuffer sb = null; //记录文字
        // The file is memory-mapped read-only over its whole length. Try-with-resources closes the
        // channel and stream even on error, and any failure leaves sb null so that null is
        // returned.
        try (FileInputStream in = new FileInputStream(file); FileChannel ch = in.getChannel()) {
            char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

            //get a MappedByteBuffer
            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            //MessageDigest 创建一个Md5的对象
            MessageDigest digest = MessageDigest.getInstance("MD5");
            //update(ByteBuffer) -- 使用具体的字节更新Digest
            digest.update(byteBuffer);
            //digest() 计算摘要
            byte[] md = digest.digest();
            int j = md.length;
            sb = new StringBuffer(j * 2);
            for (int i = 0; i < j; i++) {
                byte bt = md[i];
                char c0 = hexDigits[(bt & 0xf0) >> 4];//取字节中的高四位的数字转换
                char c1 = hexDigits[bt & 0xf];//取字节中的低四位的数字转换
                sb.append(c0);
                sb.append(c1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb == null ? null : sb.toString();
    }

}
