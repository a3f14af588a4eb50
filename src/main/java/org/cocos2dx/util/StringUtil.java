package org.cocos2dx.util;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

@SuppressLint("DefaultLocale")
public class StringUtil {

    private static String TAG = "StringUtil";
    public static String str2HexStr(String str){

        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++)
        {
            // Masking with 0x0f0 drops sign extension, so byte 0xC3 gives index 12 ('C') and then
            // 3. "AB" gives "41 42".
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
            sb.append(' ');
        }

        return sb.toString().trim();
    }

    public static String hexStr2Str(String hexStr){
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        // Input must be unspaced uppercase hex: a lowercase letter or space makes indexOf return
        // -1 and corrupts the byte. An odd trailing digit is ignored, so "4142" gives "AB".
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;

        for (int i = 0; i < bytes.length; i++)
        {
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return new String(bytes);
    }

    public static String byte2HexStr(byte[] b){

        String stmp = "";
        StringBuilder sb = new StringBuilder("");

        for (int n = 0; n < b.length; n++)
        {
            // Bytes are masked to 0 to 255 and padded to two digits, so {0x0A, -1} gives "0A FF".
            stmp = Integer.toHexString(b[n] & 0xFF);
            sb.append((stmp.length()==1)? "0"+stmp : stmp);
            sb.append(" ");
        }

        return sb.toString().toUpperCase().trim();
    }

    public static byte[] hexStr2Bytes(String src){

        int m=0,n=0;
        int l=src.length()/2;
        System.out.println(l);
        byte[] ret = new byte[l];
        for (int i = 0; i < l; i++)
        {
            m=i*2+1;
            n=m+1;
            // Pairs are parsed in either case with radix 16; a non-hex pair throws
            // NumberFormatException. "0AFF" gives {10, -1}.
            ret[i] = (byte) Integer.parseInt(src.substring(i*2, m) + src.substring(m,n), 16);
        }
        return ret;
    }

    public static String strToUnicode(String str) throws Exception {
        StringBuilder RetStr = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char chr1 = str.charAt(i);
            String cTmp = Integer.toHexString(chr1);
            if (chr1>0xfff)
            {
                RetStr.append("\\u"+cTmp);
            }
            else
            {
                // Shorter codes are padded to four hex digits.
                RetStr.append(String.format("\\u%04x", (int) chr1));
            }
        }
        return RetStr.toString();
    }

    public static String unicodeToString(String str) {
        int cnt = str.length() / 6;
        StringBuilder str2 = new StringBuilder();
        for (int i = 0; i < cnt; i++) {
            String str1 = str.substring(i * 6, (i + 1) * 6);
            String str3 = str1.substring(2, 4) + "00";
            String str4 = str1.substring(4);
            int strInt = Integer.valueOf(str3, 16);
            int strInt2 = Integer.valueOf(str4, 16);
            String strValue = new String(Character.toChars(strInt + strInt2));
            str2.append(strValue);
        }
        return str2.toString();
    }

    public static String convertToBase64(String filename){
        Log.i(TAG, "convert file:" + filename);
        File file = new File(filename);
        // A missing file gives null, but a read or open failure falls through to a one-character
        // NUL string, so callers must handle both.
        if (!file.exists()) {
            return null;
        }
        FileInputStream fin;
        try {
            fin = new FileInputStream(file);
            // The file is read with one read call into a buffer sized by its length, so sizes over
            // Integer.MAX_VALUE do not fit.
            byte[] readBytes = new byte[(int) file.length()];
            try {
                fin.read(readBytes);
                fin.close();
                return base64String(readBytes);
            } catch (IOException e1) {
                try {
                    fin.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                e1.printStackTrace();
                Log.i(TAG, "RecorderWrapper::convertToBase64 IOException: read file error.");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i(TAG, "RecorderWrapper::convertToBase64 FileNotFoundException:create FileInputStream error.");
        }
        return "\0";
    }

    static public String base64String(byte[] bytes){

        // NO_WRAP leaves out line breaks, so the result stays on one line, as a quoted JS literal
        // needs.
        byte[] input = Base64.encode(bytes, Base64.NO_WRAP);
        return new String(input);
    }

    static String unicode2String(String unicode){
        StringBuffer string = new StringBuffer();
        // Hex groups are split on u or U, with or without its backslash, after uppercasing, and
        // empty pieces are skipped.
        String[] hex = unicode.toUpperCase().split("\\\\?U");
        for (int i = 0; i < hex.length; i++) {
            if(hex[i].equals("")){
                continue;
            }
            // 将hex 转换成字符
            char temp= (char)Integer.parseInt(hex[i].trim(), 16);
            string.append(temp);
        }
        return string.toString();
    }



    /**
     * 将字符串转成unicode
     * @param str 待转字符串
     * @return unicode字符串
     */
    public static String toUnicode(String str){
        String[] as = new String[str.length()];
        String s1 = "";
        for (int i = 0; i < str.length(); i++){
            int v = str.charAt(i);
            // Every char is escaped with four lowercase digits, matching strToUnicode's output.
            as[i] = String.format("%04x", v & 0xFFFF);
            s1 += "\\u"+as[i];
        }
        return s1;
    }

    /**
     * 中文转Unicode编码
     *
     * @param str_text
     * @return
     */
    public static String toUnicodeString(String str_text) {
        StringBuffer sbu = new StringBuffer();
        char[] chars = str_text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char standardChar = chars[i];
            if (standardChar >= 0 && standardChar <= 255) {
                sbu.append(standardChar);
            } else
                sbu.append(String.format("\\u%04x", (int) standardChar));
        }
        return sbu.toString();
    }
}
