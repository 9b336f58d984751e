// Stand-in for the Oracle charts library's GIF codec (not served by any registry); hands on to
// javax.imageio.
package oracle.charts.codec;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class GIFEncoder {
	private OutputStream out;

	public GIFEncoder(OutputStream out) {
		this.out = out;
	}

	public void encode(BufferedImage image) throws IOException {
		if (!ImageIO.write(image, "gif", out)) {
			throw new IOException("No GIF writer");
		}
	}
}
