// Stand-in for the JDK's old com.sun.image.codec.jpeg (gone since Java 7): what CChart calls.
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {
	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}
}
