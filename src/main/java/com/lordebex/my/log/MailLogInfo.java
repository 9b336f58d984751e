package com.lordebex.my.log;

/**
 * A log message that MailAppender mails as given: its subject, content, HTML flag and attached
 * files.
 */
public class MailLogInfo {
	private String subject;
	private String content;
	private boolean isHtml;
	private String[] attachments;

	/**
	 * Plain text with no attachments; getAttachments then returns null.
	 */
	public MailLogInfo(String subject, String content) {
		this(subject, content, false, null);
	}

	public MailLogInfo(String subject, String content, boolean isHtml, String[] attachments) {
		this.subject = subject;
		this.content = content;
		this.isHtml = isHtml;
		this.attachments = attachments;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

	public boolean isHtml() {
		return isHtml;
	}

	/**
	 * Returns the held array itself, so a caller's changes reach this message.
	 */
	public String[] getAttachments() {
		return attachments;
	}

	/**
	 * Leaves out the HTML flag and the attachments.
	 */
	public String toString() {
		return subject + " - " + content;
	}
}
