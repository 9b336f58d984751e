import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The home area, card type, area code and post code of a mobile number or 7-digit segment, as the
 * ip138 mobile look-up page tells them.
 */
public class MobileMarkInfo {

    /**
     * The look-up page; the system property ip138.url points it elsewhere.
     */
    public static final String DEFAULT_URL = "http://www.ip138.com:8080/search.asp";

    private String mobile;
    private String area;
    private String cardType;
    private String areaCode;
    private String postCode;

    /**
     * Asks the look-up page about mobile; null when the page can't be had or has no answer.
     */
    public static MobileMarkInfo GetMobileMarkFromIP1382(String mobile) {
        StringBuffer page = new StringBuffer();
        try {
            // The property is read on every call, so it can be repointed between calls. The number
            // goes out GBK-encoded and the page is read back as GBK.
            URL url = new URL(System.getProperty("ip138.url", DEFAULT_URL) + "?mobile="
                    + URLEncoder.encode(mobile, "GBK") + "&action=mobile");
            BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream(), "GBK"));
            try {
                String str = br.readLine();
                while (str != null) {
                    page.append(str);
                    str = br.readLine();
                }
            }
            finally {
                // Closing in finally frees the connection even when a read fails part way.
                br.close();
            }
        }
        catch (IOException e) {
            // Any IOException, a refused connection included, ends in a printed message and null.
            System.out.println(e.getLocalizedMessage());
            return null;
        }
        MobileMarkInfo mm = new MobileMarkInfo();
        mm.mobile = mobile;
        mm.area = getField(page, "卡号归属地");
        // The home area decides whether the page answered; the other fields may still be null.
        if (mm.area == null) {
            return null;
        }
        mm.cardType = getField(page, "卡类型");
        mm.areaCode = getField(page, "区号");
        mm.postCode = getField(page, "邮编");
        return mm;
    }

    /**
     * The text of the cell that follows the cell holding label.
     */
    private static String getField(CharSequence page, String label) {
        // The label goes into the pattern as is. "区号</td> <td class=a> 010 </td>" gives "010": the
        // first match only, trimmed, tag-free.
        Matcher m = Pattern.compile(label + "\\s*</td>\\s*<td[^>]*>([^<]*)</td>").matcher(page);
        return m.find() ? m.group(1).trim() : null;
    }

    public String toString() {
        // Missing fields print as "null".
        return mobile + "," + area + "," + cardType + "," + areaCode + "," + postCode;
    }
}
