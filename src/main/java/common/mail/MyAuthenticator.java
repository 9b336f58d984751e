/*
 * Supplies a stored user name and password to JavaMail when a session asks for SMTP credentials.
 */
package common.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

//用于SMTP安全验证

public class MyAuthenticator extends Authenticator {
    private String user = null;
    private String pwd = null;

    public MyAuthenticator() {
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public MyAuthenticator(String user, String pwd) {
        this.setUser(user);
        this.setPwd(pwd);
    }

    /**
     * With the no-argument constructor and no setter calls, both values are null.
     */
    public PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, pwd);
    }
}
