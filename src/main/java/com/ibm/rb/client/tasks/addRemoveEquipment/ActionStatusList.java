/*
 * Keeps an ordered history of ActionStatus entries and renders it as text lines or HTML rows, with
 * the newest entry serving as the current status. The backing Vector is created on first use, so
 * an untouched list reports a count of zero.
 */
package com.ibm.rb.client.tasks.addRemoveEquipment;

import java.util.Vector;

public class ActionStatusList {
	public Vector actionStatusList = null;

	private Vector getActionStatusList() {
		if (actionStatusList == null)
			actionStatusList = new Vector();
		return actionStatusList;
	}

	public void addActionStatus(String msg) {
		getActionStatusList().add(new ActionStatus(msg));
	}

	public void addActionStatus(String msg, Throwable error) {
		getActionStatusList().add(new ActionStatus(msg, error));
	}

	public int getCount() {
		return getActionStatusList().size();
	}

	public ActionStatus getActionStatus(int i) {
		return (ActionStatus) getActionStatusList().get(i);
	}

	public ActionStatus getLastActionStatus() {
		if (getActionStatusList().isEmpty())
			return null;
		else
			return getActionStatus(getCount() - 1);
	}

	/**
	 * Each entry is preceded by CRLF, so the text starts on a new line after whatever header the
	 * caller wrote.
	 */
	public void appendMessages(StringBuffer sb) {
		for (int i = 0; i < getActionStatusList().size(); i++)
			sb.append("\r\n").append(getActionStatus(i).getMessage());
	}

	public void appendMessagesHTML(StringBuffer sb, boolean showErrors) {
		for (int i = 0; i < getActionStatusList().size(); i++)
			getActionStatus(i).appendMessageHTML(sb, showErrors);
	}

	/**
	 * An empty list yields an empty string; otherwise only the newest entry's timestamped message
	 * is shown, e.g. after three additions only the third.
	 */
	public String toString() {
		if (getCount() == 0)
			return "";
		return getLastActionStatus().getMessage();
	}

}
