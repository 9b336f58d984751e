import java.io.IOException;

import org.jdom.Document;

public class RssUtil {

  private Document doc;

  public String isHtmlOrXml(String url) throws IOException {
    // Always returns null for any URL, so callers get no answer yet.
    return null;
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
