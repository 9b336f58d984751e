// Stand-in for the ip138 mobile look-up page (a public web service, not to be called from here):
// a small HTTP server that answers ?mobile=NUMBER from a data file of segments, one a line:
// segment,home area,card type,area code,post code. Its page is GBK, in the layout
// MobileMarkInfo reads. Run: java -cp target/classes ip138.Ip138Server [port] [data file]
package ip138;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class Ip138Server {
	private static final String[] LABELS = { "卡号归属地", "卡类型", "区号", "邮编" };

	/** Starts the server on 127.0.0.1:port (0: any free port) with the segments in dataFile. */
	public static HttpServer start(int port, String dataFile) throws IOException {
		final Map segments = new HashMap();
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile), "UTF-8"));
		try {
			for (String line = br.readLine(); line != null; line = br.readLine()) {
				String[] f = line.split(",");
				if (f.length == 5) {
					segments.put(f[0].trim(), f);
				}
			}
		} finally {
			br.close();
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String mobile = "";
				String query = ex.getRequestURI().getRawQuery();
				if (query != null) {
					String[] params = query.split("&");
					for (int i = 0; i < params.length; i++) {
						if (params[i].startsWith("mobile=")) {
							mobile = URLDecoder.decode(params[i].substring(7), "GBK").trim();
						}
					}
				}
				String[] f = mobile.length() < 7 ? null : (String[]) segments.get(mobile.substring(0, 7));
				StringBuffer page = new StringBuffer("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\"></head><body><table>\n");
				if (f == null) {
					page.append("<tr><td>验证手机号有误</td></tr>\n");
				} else {
					page.append("<tr><td>您查询的手机号码段</td><td>").append(mobile).append("</td></tr>\n");
					for (int i = 0; i < LABELS.length; i++) {
						page.append("<tr><td>").append(LABELS[i]).append("</td><td>").append(f[i + 1].trim()).append("</td></tr>\n");
					}
				}
				page.append("</table></body></html>\n");
				byte[] body = page.toString().getBytes("GBK");
				ex.getResponseHeaders().set("Content-Type", "text/html; charset=gb2312");
				ex.sendResponseHeaders(200, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8138;
		String file = args.length > 1 ? args[1] : "stubs/ip138/segments.txt";
		HttpServer server = start(port, file);
		System.out.println("ip138 stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/search.asp");
	}
}
