/*
 * Converts between CMPP wire bytes and Java values. It packs ints into four bytes in either byte
 * order and reads four- or eight-byte values low byte first. It also splits an eight-byte message
 * id into decimal fields, decodes two-byte chars and hex text, and formats byte buffers as hex
 * dumps. byte2MsgId2 builds on byte2long, while the other methods stand alone.
 */
package common.util;

import org.apache.log4j.Logger;

/**
* CMPP协议处理数据类型转换、CMPP通信数据处理类
* 
*
*/
public final class CMPPTools {

    private static Logger logger = Logger.getLogger(CMPPTools.class);

    /**
     * 字节转换数字
     * 
     * @param bytes
     *            字节
     * @return 数字
     */
    public static int byte2int(byte[] bytes) {
        // Reads bytes[0] as the lowest byte, so {1,0,0,0} gives 1 and {0,1,0,0} gives 256. The
        // array needs at least four elements.
        int iReturn = 0;
        for (int i = 3; i >= 0; i--) {
            // Adding 256 turns a negative byte into its 0–255 value; without it, sign extension
            // would set every upper bit of the result.
            if (bytes[i] < 0) {
                iReturn |= (bytes[i] + 256) << (i * 8);
            } else {
                iReturn |= (bytes[i]) << (i * 8);
            }
        }
        return iReturn;
    }
    
    /**
     * Same little-endian computation as byte2int.
     */
    public static int byte2int2(byte[] bytes) {
    	int iReturn = 0;
        for (int i = 3; i >= 0; i--) {
        	if (bytes[i]<0){
        		iReturn |= (bytes[i]+256) << (i * 8);	
        	}else{
        	iReturn |= (bytes[i]) << (i * 8);	
        	}
            
        }
        return iReturn;
    }

    /**
     * 将32位的数字转换成字节
     * 
     * @param number
     *            32位的数字
     * @return 字节
     */
    public static byte[] int2byte(int number) {
        // Writes the lowest byte first, so 0x01020304 becomes {04,03,02,01}.
        byte[] bReturn = new byte[4];
        int iTmp = 0;
        for (int i = 0; i < 4; i++) {
            iTmp = number >> (8 * i);
            iTmp &= 0xFF;

            bReturn[i] = (byte) iTmp;
        }
        return bReturn;
    }

    /**
     * Writes the highest byte first, so 0x01020304 becomes {01,02,03,04}, the reverse of int2byte.
     */
    public static byte[] intMyByte(int number) {
        byte[] bReturn = new byte[4];
        int itmp = 0;
        itmp = number >> 0;
        itmp &= 0xFF;
        bReturn[3] = (byte) itmp;

        itmp = number >> 8;
        itmp &= 0xFF;
        bReturn[2] = (byte) itmp;
        itmp = number >> 16;
        itmp &= 0xFF;
        bReturn[1] = (byte) itmp;
        itmp = number >> 24;
        itmp &= 0xFF;
        bReturn[0] = (byte) itmp;

        return bReturn;
    }

    public static String byte2MsgId(byte[] bytes) {
        // 64位依次按4、5、5、6、6、22、16位拆分
        String bits = "";
        String tmp = "";
        // Starts from bytes[7], which makes bytes[7] the most significant; each byte is padded to
        // 8 bits, giving a 64-char bit string.
        for (int i = 7; i >= 0; i--) {
            if (bytes[i] < 0) {
                tmp = Integer.toBinaryString((bytes[i] + 256));
            } else {
                tmp = Integer.toBinaryString((bytes[i]));
            }
            while (tmp.length() < 8) {
                tmp = "0" + tmp;
            }
            bits += tmp;
        }
        String result = "";
        // The first five fields (4, 5, 5, 6 and 6 bits) are each printed as at least two decimal
        // digits, so 3 becomes "03". The 22-bit and 16-bit fields that follow get no padding.
        tmp = String.valueOf(Integer.parseInt(bits.substring(0, 4), 2));
        while (tmp.length() < 2) {
            tmp = "0" + tmp;
        }
        result = tmp;

        tmp = String.valueOf(Integer.parseInt(bits.substring(4, 9), 2));
        while (tmp.length() < 2) {
            tmp = "0" + tmp;
        }
        result += tmp;
        tmp = String.valueOf(Integer.parseInt(bits.substring(9, 14), 2));
        while (tmp.length() < 2) {
            tmp = "0" + tmp;
        }
        result += tmp;
        tmp = String.valueOf(Integer.parseInt(bits.substring(14, 20), 2));
        while (tmp.length() < 2) {
            tmp = "0" + tmp;
        }
        result += tmp;
        tmp = String.valueOf(Integer.parseInt(bits.substring(20, 26), 2));
        while (tmp.length() < 2) {
            tmp = "0" + tmp;
        }
        result += tmp;

        result += String.valueOf(Integer.parseInt(bits.substring(26, 48), 2));

        result += String.valueOf(Integer.parseInt(bits.substring(48, 64), 2));
        // One exact decoded string is replaced by "00000000".
        if (result.equals("0300120300315806412336")) {
            result = "00000000";
        }
        return result;
    }

    public static String byte2MsgId2(byte[] bytes) {
        // 64位依次按4、5、5、6、6、22、16位拆分
        String bits = Long.toBinaryString(byte2long(bytes));

        while (bits.length() < 64) {
            bits = "0" + bits;
        }
        String tmp = "";
        String result = "";
        tmp = String.valueOf(Integer.parseInt(bits.substring(0, 4), 2));
        while (tmp.length() < 2) {
            tmp = "0" + tmp;
        }
        result = tmp;

        tmp = String.valueOf(Integer.parseInt(bits.substring(4, 9), 2));
        while (tmp.length() < 2) {
            tmp = "0" + tmp;
        }
        result += tmp;
        tmp = String.valueOf(Integer.parseInt(bits.substring(9, 14), 2));
        while (tmp.length() < 2) {
            tmp = "0" + tmp;
        }
        result += tmp;
        tmp = String.valueOf(Integer.parseInt(bits.substring(14, 20), 2));
        while (tmp.length() < 2) {
            tmp = "0" + tmp;
        }
        result += tmp;
        tmp = String.valueOf(Integer.parseInt(bits.substring(20, 26), 2));
        while (tmp.length() < 2) {
            tmp = "0" + tmp;
        }
        result += tmp;

        result += String.valueOf(Integer.parseInt(bits.substring(26, 48), 2));

        result += String.valueOf(Integer.parseInt(bits.substring(48, 64), 2));
        return result;
    }

    /**
     * Builds a hex dump of 16 bytes per line. Each line starts with its number in hex and "H\t",
     * and each byte is printed as two uppercase digits and a space. For example, 17 bytes give a
     * line "00H\t…" with 16 bytes and a line "01H\t…" with one.
     */
    public static String arrayToString(byte[] buffer) {
        int length = buffer.length;
        int value = 0;
        StringBuffer stringBuffer = new StringBuffer();
        int lines = 0;
        stringBuffer.append("\n");
        //计算本段数据的行号
        for (int i = 0; i < length; i++) {
            if (i % 16 == 0) {
                stringBuffer.append("\n");
                if (lines < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(lines++).toUpperCase());
                stringBuffer.append("H\t");
            }
            value = buffer[i];
            if (value < 0) {
                value = buffer[i] + 256;
            }
            if (value > 0x0F) {
            	stringBuffer.append(Integer.toHexString(value).toUpperCase() + " ");
	        } else {
	        	stringBuffer.append("0" + Integer.toHexString(value).toUpperCase() + " ");
	        }
        }
        // Removes the leading newline so the output starts with a single line break. An empty
        // buffer skips this and returns just "\n".
        if (stringBuffer.length() > 1) {
            stringBuffer.delete(0, 1);
        }
        return stringBuffer.toString();
    }

    /**
     * 字节转换数字
     * 
     * @param bytes
     *            字节
     * @return 数字
     */
    public static long byte2long(byte[] bytes) {
        long lReturn = 0;
        for (int i = 7; i >= 0; i--) {
            if (bytes[i] < 0) {
                // The cast to long must come before the shift, because an int shift only uses the
                // count mod 32, so a shift by 32 would not move the bits.
                lReturn |= (long) (bytes[i] + 256) << (i * 8);
            } else {
                lReturn |= (long) (bytes[i]) << (i * 8);
            }
        }
        return lReturn;
    }
    
    public static String byte2String(byte[] bGBK) {
        // Pairs bytes high byte first into one UTF-16 char, so {0x4E,0x2D} gives char 0x4E2D. An
        // odd trailing byte is ignored.
        int byteLength = bGBK.length / 2;
        StringBuffer sBuffer = new StringBuffer();
        
        for (int i = 0; i < byteLength; i ++) {
        	int ch = (bGBK[i * 2] < 0) ? bGBK[i * 2] + 256 : bGBK[i * 2];
        	ch = ch << 8;
        	
        	int iTmp = i * 2 + 1;
        	ch |= (bGBK[iTmp] < 0) ? bGBK[iTmp] + 256 : bGBK[iTmp];
        	
        	sBuffer.append((char) ch);
        }
        
        return new String(sBuffer);
    }
    
    public static byte[] txt2bin(byte[] txt) {
    	int txtLength = txt.length / 2;
    	byte[] bin = new byte[txtLength];
    	for (int i = 0; i < txtLength; i++) {
    		byte[] bTmp = new byte[2];
    		bTmp[0] = txt[i * 2];
    		bTmp[1] = txt[i * 2 + 1];
    		// Each two ASCII hex digits become one byte. "FF" parses to 255, which byteValue turns
    		// into -1. A non-hex pair throws NumberFormatException, and an odd trailing char is
    		// ignored.
    		bin[i] = Integer.valueOf(new String(bTmp), 16).byteValue();
    	}
    	
    	return bin;
    }
    
    public static void main(String[] args) {
    	// Feeds the eight ASCII bytes of the text "00000000" (each 0x30) into byte2long and
    	// byte2MsgId2 and prints the results.
    	System.out.println(byte2long("00000000".getBytes()));
    	System.out.println(byte2MsgId2("00000000".getBytes()));
    }
    
}
