/*
 * Holds three separate entry points that share no state. main2 downloads a page decoded as GBK,
 * keeps the high-code characters of each line and writes the longer runs to a file. main3 prints
 * the title texts that getContext extracts from a fixed sample. main looks up each line of seg.txt
 * through MobileMarkInfo, pausing between lookups, and writes the results to a file.
 */
import common.file.FileReader;
import common.file.FileWriter;
import common.web.Regex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class test {

    public static void main2(String[] args) {

        try {
            char c = 'z';
            // Widening a char to int gives its code point, so 'z' prints 122.
            int ic = c;
            System.out.println(ic);

            ArrayList result = new ArrayList();
            for (int ii = 0; ii < 1; ii++) {
                HashMap m = new HashMap();
                String str1 = "http://www.site.example/";
                // url
                URL url = new URL(str1);
                URLConnection urlc = url.openConnection();
                InputStream is = urlc.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "GBK"));
                String str = br.readLine();
                while (str != null) {
                    System.out.println(str);
                    System.out.println(Regex.getHrefFromATab(str));
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length(); i++) {
                        int b = str.charAt(i);
                        // Only characters with code above 500 are kept, which drops ASCII and
                        // Latin letters; CJK characters, at 0x4E00 and above, pass.
                        if (b > 500) {
                            sb.append(str.charAt(i));
                        }
                    }
                    if (m.containsKey(sb.toString())) {
                        str = br.readLine();
                    }
                    else {
                        // A line contributes only when more than two characters survive the
                        // filter, so stray single symbols are not collected.
                        if (sb.toString().length() > 2) {
                            System.out.println(sb.toString());
                            result.add(sb.toString());
                        }
                        str = br.readLine();
                    }
                }
            }
            // Runs only after the whole page is read; an IOException while reading jumps to the
            // catch and nothing is written.
            FileWriter.writeForLine(result, "xcyf-1.txt");
        }
        catch (MalformedURLException e) {
            System.out.println(e.getLocalizedMessage());
        }
        catch (IOException e) {
            System.out.println(e.getLocalizedMessage());
        }
    }

    public static void main3(String[] args) {
        String html = "<title herf=>ABCD</title>gsdggas<title></title>jkll<title>005</title>";
        List resultList = getContext(html);

        Iterator iterator = resultList.iterator();

        while (iterator.hasNext()) {
            String context = (String) iterator.next();
            System.out.println(context);
        }
    }

    public static List getContext(String html) {
        List resultList = new ArrayList();
        // Group 1 captures the text up to the closing tag, so the sample gives "ABCD", "" and
        // "005".
        String xpString = "<title[^<]*>([^<]*)</title>";
        Pattern p = Pattern.compile(xpString);
        Matcher m = p.matcher(html);

        // Each find resumes after the previous match, and an empty title still adds an empty
        // string rather than being skipped.
        while (m.find()) {
            String context = m.group(1);
            resultList.add(context);
        }
        return resultList;
    }

    public static void main(String[] args) {
        String filename = "seg.txt";
        List list = FileReader.ReadForLine(filename);
        Iterator iter = list.iterator();
        List listr = new ArrayList();
        while (iter.hasNext()) {
            // Concatenating with "" turns each line and each result into a String, giving "null"
            // for a null value.
            MobileMarkInfo mm = MobileMarkInfo.GetMobileMarkFromIP1382(iter.next() + "");
            listr.add(mm + "");
            System.out.println(mm);
            try {
                // Waits 30 seconds per lookup, so a file of n lines takes about 30n seconds; an
                // interrupt is printed and the loop goes on.
                Thread.sleep(30000);
            }
            catch (InterruptedException e) {
                System.out.println(e.getLocalizedMessage());
            }
        }

        // The output name is the input name with a prefix, so "seg.txt" becomes "result_seg.txt".
        FileWriter.writeForLine(listr, "result_" + filename);
    }

}
