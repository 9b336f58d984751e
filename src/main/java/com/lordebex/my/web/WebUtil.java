/*
 * Servlet helpers: reading a request parameter with a fallback value and re-decoding its bytes,
 * and writing a browser alert script whose message first passes through escapeJsString.
 */
package com.lordebex.my.web;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 *   通用Web功能类
 */
public class WebUtil {
	/**
	 *  取得Get/Post传入的参数并返回,如果参数为空或出错则返回默认参数
	 *  参数值按ISO8859-1取字节后以平台默认编码重新解码
	 * @param request 请求
	 * @param name 参数名
	 * @param defaultValue 默认值
	 * @return 参数值
	 */
	public String getParameter(ServletRequest request,String name,String defaultValue){
	 try
	 {
      // A missing parameter and any exception while decoding both give defaultValue.
      if (request.getParameter(name) == null) return defaultValue;
	  String param = request.getParameter(name);
	  byte[] bytes=param.getBytes("ISO8859-1");
	  return new String(bytes);
	 }
	 catch(Exception ex)
	 {
	   return defaultValue;
	}
	}
	 
	 public void showMessage (ServletResponse response, String message) throws IOException {
	        /*返回弹出提示消息*/
	        response.getWriter().write("<script language = \"javascript\">window.alert('" + escapeJsString(message) + "');</script>");
	    }

	 private static String escapeJsString(String s) {
	        if (s == null) return String.valueOf(s);
	        StringBuilder sb = new StringBuilder(s.length());
	        for (int i = 0; i < s.length(); i++) {
	            char c = s.charAt(i);
	            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
	                    || c < 0x20 || c == 0x7f || c == 0x2028 || c == 0x2029) {
	                sb.append(String.format("\\u%04x", (int) c));
	            } else {
	                sb.append(c);
	            }
	        }
	        return sb.toString();
	    }
 
}
