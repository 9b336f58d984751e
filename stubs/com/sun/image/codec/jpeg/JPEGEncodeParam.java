// Stand-in for the JDK's old com.sun.image.codec.jpeg (gone since Java 7): what CChart calls.
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {
	private float quality = 0.75f;

	/** forceBaseline is kept for the callers; javax.imageio writes baseline JPEG anyway. */
	public void setQuality(float quality, boolean forceBaseline) {
		this.quality = quality;
	}

	public float getQuality() {
		return quality;
	}
}
