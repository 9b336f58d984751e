/*
 * Feeds Upload.doUpload a mocked multipart POST built by multipart(), with one plain field and one
 * file part under the boundary XyZ. Each test subclasses Upload so that execute(fileName) records
 * the saved name or fails the test, showing whether the file got past the name check.
 */
package common.fileupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

import common.exception.MyException;

public class UploadTest {

	private HttpServletRequest multipart(String fileName, String content) throws Exception {
		String body = "--XyZ\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nplain field\r\n"
				+ "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
				+ "Content-Type: text/plain\r\n\r\n" + content + "\r\n--XyZ--\r\n";
		final ByteArrayInputStream in = new ByteArrayInputStream(body.getBytes("UTF-8"));
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getMethod()).thenReturn("POST");
		when(request.getContentType()).thenReturn("multipart/form-data; boundary=XyZ");
		// body.length() counts chars, which equals the UTF-8 byte count only while the body is
		// ASCII, as every name used here is.
		when(request.getContentLength()).thenReturn(body.length());
		when(request.getHeader("Content-Length")).thenReturn(String.valueOf(body.length()));
		// Reads straight from the byte array; isReady is always true and the listener is ignored,
		// so only blocking reads are served.
		when(request.getInputStream()).thenReturn(new ServletInputStream() {
			public int read() {
				return in.read();
			}

			public boolean isFinished() {
				return in.available() == 0;
			}

			public boolean isReady() {
				return true;
			}

			public void setReadListener(ReadListener listener) {
			}
		});
		return request;
	}

	@Test
	public void savesFilesUnderUploadPath() throws Exception {
		final List<String> names = new ArrayList<String>();
		Upload upload = new Upload() {
			public void execute(String fileName) {
				names.add(fileName);
			}
		};
		// The file lands in the configured upload path, not the temporary folder, so a unique name
		// avoids clashes and the test deletes it.
		String name = "up" + System.nanoTime() + ".txt";
		// Only the part after the last backslash is expected as the saved name.
		upload.doUpload(multipart("C:\\docs\\" + name, "file body"));
		assertEquals(1, names.size());
		assertEquals(name, names.get(0));
		// The path is joined with no separator, so it must end in one.
		File saved = new File(UploadConfig.getInstance().getUploadPath() + name);
		assertEquals("file body", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		assertTrue(saved.delete());
	}

	@Test
	public void refusesDotNames() throws Exception {
		Upload upload = new Upload() {
			public void execute(String fileName) {
				fail(fileName);
			}
		};
		try {
			upload.doUpload(multipart("a/..", "x"));
			fail();
		} catch (MyException e) {
			assertEquals("common.exception.MyException: Invalid file name!", e.getMessage());
		}
	}
}
