import java.io.IOException;
import java.net.URL;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class RssUtil {

  private Document doc;

  /**
   * Reads the page at url: "html" for an HTML page (one that does not parse as XML, or whose root
   * is html), "xml" for any other XML document, such as an RSS feed, which is kept in doc.
   */
  public String isHtmlOrXml(String url) throws IOException {
    SAXBuilder builder = new SAXBuilder();
    builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    try {
      doc = builder.build(new URL(url));
    } catch (JDOMException e) {
      doc = null;
      return "html";
    }
    return doc.getRootElement().getName().equalsIgnoreCase("html") ? "html" : "xml";
  }

  /**
   * Calls isHtmlOrXml on one URL; its result is ignored and only an IOException is reported.
   */
  public static void main(String[] args) {
    RssUtil r = new RssUtil();
    try {
      r.isHtmlOrXml("http://blog.example/home");
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}
