/*
 * Serves one HTTP exchange at a time over a ServersideSocket: create and listen must run before
 * receive or send. receive reads header lines up to the first blank one, then returns the GET
 * target or reads a POST body of the declared length. send wraps the reply in a fixed 200
 * text/html response. Methods other than GET and POST yield null.
 */
package common.http;

import common.exception.MyException;
import common.log.Log;
import common.socket.ServersideSocket;

/**
 * httpserver
 */

public class HttpServer {
    private ServersideSocket serversideSocket = null;

    public void create() throws MyException {
        this.serversideSocket = new ServersideSocket();
        this.serversideSocket.create();
    }

    public void listen() throws MyException {
        this.serversideSocket.listen();
    }

    public void closeSocket() throws MyException {
        this.serversideSocket.closeSocket();
    }

    public void close() throws MyException {
        this.serversideSocket.close();
    }

    public String receive() throws MyException {
        Log.info("wait http request...");

        String httpRequest = getHttpHeader();
        return getContent(httpRequest);
    }

    public String getHttpHeader() throws MyException {
        String line = this.serversideSocket.receiveLine();
        // Lines are rejoined with "\r" only, which is why getContent looks for "\r" as the end of
        // the Content-Length value.
        String request = line + "\r";
        // The first blank line marks the end of the headers; the body, if any, is left on the
        // socket for getContent.
        while (!line.trim().equals("")) {
            line = this.serversideSocket.receiveLine();
            request += line + "\r";
        }

        return request;
    }

    public void send(String message) throws MyException {
        StringBuffer sendMsg = new StringBuffer();
        sendMsg.append("HTTP/1.1 200 OK");
        sendMsg.append("\r\n");

        // Counts bytes in the platform default charset, not characters, so multibyte text gives a
        // larger value than message.length().
        sendMsg.append("Content-Length: " + message.getBytes().length);
        sendMsg.append("\r\n");

        sendMsg.append("Content-Type: text/html");
        sendMsg.append("\r\n");

        sendMsg.append("\r\n");

        sendMsg.append(message);

        this.serversideSocket.send(sendMsg.toString());
        Log.info("reponse finish!");
    }

    private String getContent(String sourceMsg) throws MyException {
        // Null or blank input is returned as is.
        if (sourceMsg == null || sourceMsg.trim().equals("")) {
            return sourceMsg;
        }

        // For the request line "GET /a?x=1 HTTP/1.1", sMsg[1] is "/a?x=1".
        String[] sMsg = sourceMsg.split(" ");
        if (sMsg[0].equalsIgnoreCase("GET")) {
            // GET方式
            return sMsg[1];
        } else if (sMsg[0].equalsIgnoreCase("POST")) {
            // POST方式
            // Header names are matched in any case; a request without the header has no body.
            int p = sourceMsg.toLowerCase().indexOf("content-length:");
            // 15 is the length of "content-length:"; for "Content-Length: 12\r..." tempMsg becomes
            // "12\r..." and the number is cut at the "\r".
            String tempMsg = p == -1 ? "0" : sourceMsg.substring(p + 15).trim();
            p = tempMsg.indexOf("\r");
            int maxLength = 0;
            if (p == -1) {
                // A value that is not a number throws NumberFormatException, which is unchecked
                // and is not turned into MyException.
                maxLength = Integer.parseInt(tempMsg);
            }
            else {
                maxLength = Integer.parseInt(tempMsg.substring(0, p));
            }

            StringBuffer buffer = new StringBuffer();
            // Reads exactly the declared number of characters, so nothing past the body is
            // consumed.
            buffer.append(this.serversideSocket.receiveChar(maxLength));
            String msg = buffer.toString();
            Log.info(msg);

            return msg;
        } else {
            // do nothing
            return null;
        }
    }
}
