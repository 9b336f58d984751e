/*
 * Turns an exception into text: its localized message, then each stack frame on its own
 * CRLF-and-tab line; a null message appears as null.
 */
package common.exception;

public final class ExceptionTools {
	 public final static String ExceptionToString(Exception e) {
		 StringBuffer result = new StringBuffer();
		 StackTraceElement[] trace = e.getStackTrace();  
		 result.append(e.getLocalizedMessage());
		 for(int i = 0; i < trace.length ; i++) {
			 result.append("\r\n\t" + trace[i].toString());
        }
		 return result.toString();
	 }
	 
}
