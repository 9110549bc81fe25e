/*
 * Edits a set of setup-state names through four checkboxes, one per known state, converting
 * between string arrays and checkbox selections. Names given as fixed states get their checkboxes
 * disabled when the panel is built and whenever it is enabled, and are reselected each time
 * setSetupStates resets the boxes. Names other than the four known ones are ignored, both as
 * states and as fixed states. The checkboxes are created lazily by their getters, first when
 * initialize adds them.
 */
package com.ibm.rb.client.search;

import com.ibm.rb.tools.ComponentLayout;

import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Editor for setup states: Released, InEdit, WaitForRelease, FailedToRelease.
 * Fixed states are always selected and their checkboxes are disabled.
 * 
 */

public class SetupStateEditor extends JPanel {
    private String[] fixedStates = null;
	private JCheckBox waitForReleaseCheckBox = null;
	private JCheckBox failedToReleaseCheckBox = null;
	private JCheckBox inEditCheckBox = null;
	private JCheckBox releasedCheckBox = null;

	public SetupStateEditor(String[] fixStates) {
		super();
		// A null list means no fixed states. Right after construction fixed boxes are disabled but
		// not yet checked; setSetupStates checks them.
		fixedStates = (fixStates!=null ? fixStates : new String[0]);
		initialize();
	}

	public void setSetupStates(String[] setupStates) {
		// The array must not be null. The result is the fixed states plus every known name given:
		// fixed {"Released"} with input {"InEdit"} leaves both boxes checked.
		initSetupStates();
		for (int i=0; i<setupStates.length; i++) {
			setSetupState(setupStates[i]);
		}
	}

	public String[] getSetupStates() {
		// Output follows this order, not input order: {"FailedToRelease","Released"} comes back as
		// {"Released","FailedToRelease"}.
		ArrayList list = new ArrayList();
		if (getReleasedCheckBox().isSelected()) {
			list.add("Released");
		}
		if (getInEditCheckBox().isSelected()) {
			list.add("InEdit");
		}
		if (getWaitForReleaseCheckBox().isSelected()) {
			list.add("WaitForRelease");
		}
		if (getFailedToReleaseCheckBox().isSelected()) {
			list.add("FailedToRelease");
		}
		return((String[])list.toArray(new String[list.size()]));
	}

	/**set Setup State
	 */
	private void setSetupState(String ss) {
		JCheckBox cb = getSetupStateCheckBox(ss);
		if (cb!=null) {
			cb.setSelected(true);
		}
	}

	private JCheckBox getSetupStateCheckBox(String ss) {
		// Exact, case-sensitive match; any other string, such as "released", gives null.
		if (ss.equals("Released")) {
			return(getReleasedCheckBox());
		} else if (ss.equals("InEdit")) {
			return(getInEditCheckBox());
		} else if (ss.equals("WaitForRelease")) {
			return(getWaitForReleaseCheckBox());
		} else if (ss.equals("FailedToRelease")) {
			return(getFailedToReleaseCheckBox());
		}
		return(null);
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		getReleasedCheckBox().setEnabled(b);
		getInEditCheckBox().setEnabled(b);
		getWaitForReleaseCheckBox().setEnabled(b);
		getFailedToReleaseCheckBox().setEnabled(b);
		// Must run after the four setEnabled calls so fixed boxes end up disabled even when the
		// panel is enabled.
		configure();
	}

	private void configure() {
		for (int i=0; i<fixedStates.length; i++) {
			JCheckBox cb = getSetupStateCheckBox(fixedStates[i]);
			if (cb!=null) {
				cb.setEnabled(false);
			}
		}
	}

	/**
	 * Clears all states and reselects the fixed ones.
	 */
	private void initSetupStates() {
		getReleasedCheckBox().setSelected(false);
		getInEditCheckBox().setSelected(false);
		getWaitForReleaseCheckBox().setSelected(false);
		getFailedToReleaseCheckBox().setSelected(false);
		for (int i=0; i<fixedStates.length; i++) {
			setSetupState(fixedStates[i]);
		}
	}

	private void initialize() {
		setLayout(new ComponentLayout(150, 150));
		// Added in the order Released, InEdit, FailedToRelease, WaitForRelease, which differs from
		// the order getSetupStates reports.
		add(getReleasedCheckBox(), "L=+0;T=+0");
		add(getInEditCheckBox(), "L=L;T=B");
		add(getFailedToReleaseCheckBox(), "L=L;T=B");
		add(getWaitForReleaseCheckBox(), "L=L;T=B");
		adjustPreferredSize();
		configure();
	}

	public void adjustPreferredSize() {
		ComponentLayout.adjustPreferredSize(this);
	}

	private JCheckBox getWaitForReleaseCheckBox() {
		// Built on the first call and reused afterwards; the other three getters work the same
		// way.
		if (waitForReleaseCheckBox == null) {
			waitForReleaseCheckBox = new JCheckBox();
			waitForReleaseCheckBox.setText("WaitForRelease");
		}
		return waitForReleaseCheckBox;
	}

	private JCheckBox getFailedToReleaseCheckBox() {
		if (failedToReleaseCheckBox == null) {
			failedToReleaseCheckBox = new JCheckBox();
			failedToReleaseCheckBox.setText("FailedToRelease");
		}
		return failedToReleaseCheckBox;
	}

	private JCheckBox getInEditCheckBox() {
		if (inEditCheckBox == null) {
			inEditCheckBox = new JCheckBox();
			inEditCheckBox.setText("InEdit");
		}
		return inEditCheckBox;
	}

	private JCheckBox getReleasedCheckBox() {
		if (releasedCheckBox == null) {
			releasedCheckBox = new JCheckBox();
			releasedCheckBox.setText("Released");
		}
		return releasedCheckBox;
	}
}
