/*
 * URL-decodes a raw request target as GB2312 before any extraction. disperse returns Properties
 * holding only the part before "?" under "URL", and getURLValue pulls the raw value of one query
 * parameter.
 */
package common.http;

import common.exception.MyException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Properties;

/**
 * HTTP报文提交的数据被URLEncode了，所以各种处理（分析，摘取），前先进行URLDeCode
 */
public class HttpPacket {

    public HttpPacket() {

    }

    public Properties disperse(String httpPacket) throws MyException {
        try {
            httpPacket = URLDecoder.decode(httpPacket, "GB2312");
        } catch (UnsupportedEncodingException e) {
            throw new MyException("Decode Error!");
        }
        if (!validate(httpPacket)) {
            throw new MyException("Http Packet Error!");
        }

        Properties pro = new Properties();
        pro.put("URL", this.getURL(httpPacket));

        return pro;
    }

    public boolean validate(String httpPacket) {

        return true;
    }

    /**
     * Returns the input unchanged when there is no "?".
     */
    public String getURL(String src) {
        int p = src.indexOf("?");
        if (p != -1) {
            src = src.substring(0, p);
        }

        return src;
    }

    /**
     * Returns "" when the parameter is absent; with no "?" the whole string is treated as the
     * query because indexOf gives -1 and -1 + 1 is 0.
     */
    public String getURLValue(String src, String name) {
        String returnValue = "";
        // Only a whole parameter name counts, the one after "?" or "&" (or at the start).
        String query = "&" + src.substring(src.indexOf("?") + 1);
        int p = query.indexOf("&" + name + "=");
        if (p == -1) {
            return returnValue;
        }

        // Skips "&", the name and "="; for src "a?x=1&y=2" and name "y", query is "&x=1&y=2", p is
        // 4, and the substring from 7 gives "2".
        returnValue = query.substring(p + name.length() + 2);
        p = returnValue.indexOf("&");
        if (p != -1) {
            returnValue = returnValue.substring(0, p);
        }

        return returnValue;
    }
}
