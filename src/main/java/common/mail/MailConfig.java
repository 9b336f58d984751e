/*
 * Reads SMTP settings from conf/mail.xml once into a lazily created singleton. The authentication
 * flag is converted to a boolean; the other values stay as read.
 */
package common.mail;

import common.exception.MyException;
import common.log.Log;
import common.xml.Jdom;

import java.util.ArrayList;
import java.util.Properties;

public class MailConfig {
    private String host = null;
    private String defaultFrom = null;
    private boolean needAuthentication = false;
    private String authUser = null;
    private String authPassword = null;

    private static MailConfig _instance = null;

    /**
     * Only a MyException from the XML read is caught; it is logged and replaced by one with a
     * fixed message.
     */
    private MailConfig() throws MyException {
        try {
            //读取配置文件
            ArrayList elementNames = new ArrayList();
            elementNames.add("host");
            elementNames.add("defaultFrom");
            elementNames.add("needAuthentication");
            elementNames.add("authUser");
            elementNames.add("authPassword");

            Properties props = Jdom.getElementValue("conf/mail.xml", elementNames);

            this.host = (String) props.get("host");
            this.defaultFrom = (String) props.get("defaultFrom");
            String needAuthentication = (String) props.get("needAuthentication");
            // Only "true" in any letter case enables authentication; any other text disables it. A
            // null value throws NullPointerException, which the MyException catch does not handle.
            if (needAuthentication.equalsIgnoreCase("true")) {
                this.needAuthentication = true;
            }
            else {
                this.needAuthentication = false;
            }
            this.authUser = (String) props.get("authUser");
            this.authPassword = (String) props.get("authPassword");
        } catch (MyException e) {
            Log.error(e);
            throw new MyException("Read socket config error!");
        }
    }

    /**
     * Builds the instance on the first call and returns the same one afterwards; if construction
     * throws, nothing is stored and the next call tries again.
     */
    public static MailConfig getInstance() throws MyException {
        if (_instance == null) {
            _instance = new MailConfig();
        }
        return _instance;
    }

    public String getAuthPassword() {
        return authPassword;
    }

    public String getAuthUser() {
        return authUser;
    }

    public String getDefaultFrom() {
        return defaultFrom;
    }

    public String getHost() {
        return host;
    }

    public boolean isNeedAuthentication() {
        return needAuthentication;
    }
}
