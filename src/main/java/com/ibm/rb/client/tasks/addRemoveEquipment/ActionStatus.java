/*
 * Records one timestamped outcome of an action, a message plus an optional Throwable, and renders
 * it as plain text or HTML. The timestamp is taken at construction, so it marks when the status
 * was recorded, not when it is shown. The three renderers branch the same way on the error: an
 * SMException contributes its message field, a ConsistencyCheckException may add a detailed HTML
 * breakdown, and any other Throwable contributes getMessage().
 */
package com.ibm.rb.client.tasks.addRemoveEquipment;

import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.siview.sm.SMException;

import java.text.SimpleDateFormat;

public class ActionStatus {
	private String actionMessage = null;
	private Throwable exception = null;
	private java.util.Date date = null;

	/**
	 * Shared by every instance; every renderer uses this one pattern for the leading timestamp.
	 */
	private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm.ss");

	/**
	 * A null error marks a successful action; the renderers test exactly this to choose blue or
	 * red and to decide whether to append a reason.
	 */
	public ActionStatus(String message, Throwable error) {
		actionMessage = message;
		exception = error;
		date = new java.util.Date(System.currentTimeMillis());
	}

	public ActionStatus(String message) {
		this(message, null);
	}

	public String toString() {
		return actionMessage;
	}

	public String getMessage() {
		StringBuffer sb = new StringBuffer();

		sb.append(simpleDateFormat.format(date)).append(" - ");
		sb.append(actionMessage);
		if (exception != null) {
			// The error part follows two spaces and starts with the exception's Class, whose
			// toString begins with "class ", e.g. "  class java.io.IOException: " followed by the
			// detail.
			sb.append("  ").append(exception.getClass()).append(": ");
			if (exception instanceof SMException) {
				SMException sme = (SMException) exception;
				sb.append(sme.message);
			} else {
				sb.append(exception.getMessage());
			}
		}
		return sb.toString();
	}

	/**
	 * Writes one two-cell table row, so the caller must supply the enclosing table. For a
	 * ConsistencyCheckException with showErrors set, the message row is closed early and a second
	 * row spanning both cells carries the detailed table, which the final closing tags then end.
	 */
	public void appendMessageHTML(StringBuffer sb, boolean showErrors) {
		sb.append("<tr><td nowrap align=left>").append(
				simpleDateFormat.format(date)).append(":&nbsp</td>");
		if (exception == null) {
			sb.append("<td nowrap align=left style=\"color:blue\">").append(
					actionMessage).append("</td></tr>");
		} else {
			sb.append("<td nowrap align=left style=\"color:red\">").append(
					actionMessage);
			if (exception instanceof SMException) {
				sb.append(". SMException: ");
				SMException sme = (SMException) exception;
				sb.append(sme.message);
			} else if (exception instanceof ConsistencyCheckException) {
				sb.append(" ConsistencyCheckException");
				if (showErrors) {
					sb
							.append("</td></tr><tr><td colspan=2 align=left style=\"color:red\">")
							.append(
									((ConsistencyCheckException) exception)
											.getDetailedHTMLTable());
				}
			} else {
				sb.append(". Reason: ");
				sb.append(exception.getMessage());
			}
			sb.append("</td></tr>");
		}
	}

	public String getDetailedHTMLMessage() {
		StringBuffer sb = new StringBuffer();

		sb.append(simpleDateFormat.format(date)).append(" - ");
		sb.append(actionMessage);
		if (exception != null) {
			sb.append("  ").append(exception.getClass()).append(": ");
			if (exception instanceof SMException) {
				SMException sme = (SMException) exception;
				sb.append(sme.message);
			} else if (exception instanceof ConsistencyCheckException) {
				sb
						.append(((ConsistencyCheckException) exception)
								.getDetailedHTML());
			} else
				sb.append(exception.getMessage());
		}
		return sb.toString();
	}

}
