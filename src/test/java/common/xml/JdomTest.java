/*
 * Writes one XML file and checks Jdom's lookups by tag name over the whole document, within one
 * element's subtree, and under an element chosen by its value attribute.
 */
package common.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import common.exception.MyException;

public class JdomTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String file() throws Exception {
		File f = tmp.newFile("conf.xml");
		FileWriter w = new FileWriter(f);
		// The host text is padded and one name sits deep under a/b/c, to test trimming and depth.
		w.write("<root><host>  a.local </host><users><user value=\"1\"><name>ann</name></user>"
				+ "<user value=\"x' or '1'='1\"><name>bob</name></user><user value=\"3\"/></users><a><b><c><name>zed</name></c></b></a></root>");
		w.close();
		return f.getPath();
	}

	@Test
	public void elementValues() throws Exception {
		String file = file();
		// Values come back trimmed; "name" gives its first match in document order, and an absent
		// tag gives "".
		Properties p = Jdom.getElementValue(file, new ArrayList(Arrays.asList("host", "name", "missing")));
		assertEquals("a.local", p.get("host"));
		assertEquals("ann", p.get("name"));
		assertEquals("", p.get("missing"));

		Element users = new SAXBuilder().build(file).getRootElement().getChild("users");
		// only the subtree under the element is searched
		assertEquals("", Jdom.getElementValue(users, "host"));
		assertEquals(Arrays.asList("ann", "bob"), Jdom.getElementValues(users, "name"));

		assertEquals("ann", Jdom.getElementValue(file, "user", "1", "name"));
		// The quoted value is matched literally, as plain text.
		assertEquals("bob", Jdom.getElementValue(file, "user", "x' or '1'='1", "name"));
		// No user has value 2, giving ""; user 3 exists but has no name, giving null.
		assertEquals("", Jdom.getElementValue(file, "user", "2", "name"));
		assertNull(Jdom.getElementValue(file, "user", "3", "name"));
		try {
			Jdom.getElementValue(tmp.getRoot() + "/none.xml", new ArrayList());
			fail();
		} catch (MyException e) {
			assertEquals("Get element value error!", e.getMessage());
		}
	}
}
