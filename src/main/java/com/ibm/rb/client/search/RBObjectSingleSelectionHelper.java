/*
 * Keeps a combo box of model objects in step with a stored search result and an optional search
 * button. The helper listens to both widgets: a button press opens the search dialog, stores its
 * result and refills the combo box, while a combo change checks the picked object and writes it
 * back as the result's selection. Search results live in a Current record, one slot for a mirror
 * model and one for the other, chosen by the model's isMirror flag on every access. When fixed
 * criteria are set, an SMObject selection that fails them is dropped with a warning.
 */
package com.ibm.rb.client.search;

import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBFixedCriteria;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.siview.sm.SMException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;

/**
 * Model and UI logic for a single selection in a combo box with an optional search button.
 * 
 */

public class RBObjectSingleSelectionHelper implements ActionListener, ItemListener {
	/**
	 * Per-selection state that setCurrent can swap in whole; the two result slots let one
	 * selection keep separate search results when the model is switched between mirror and
	 * non-mirror.
	 */
	public static class Current {
		public ClassType classType = null;
		public RBFixedCriteria fixedCriteria = null;
		public RBSearchResult smSearchResult = null;
		public RBSearchResult mirrorSearchResult = null;

		public Current() {
		}

		public Current(ClassType cl) {
			classType = cl;
		}
	}

	private RBJpanel parentPanel;
	private RouteBuildModel rbModel;
	private RBJComboBox comboBox;
	private JButton searchButton;
	private Current current;

	public RBObjectSingleSelectionHelper(RBJpanel parent, RouteBuildModel db, ClassType cl, RBFixedCriteria fc,
			RBJComboBox comboBox, JButton sb) {
		parentPanel = parent;
		rbModel = db;
		current = new Current();
		current.classType = cl;
		current.fixedCriteria = fc;

		this.comboBox = comboBox;
		this.comboBox.addItemListener(this);
		if (sb != null) {
			this.searchButton = sb;
			this.searchButton.addActionListener(this);
		}
	}

	/**
	 * Leaves current unset; fillComboBox and performSearch return early until setCurrent supplies
	 * one.
	 */
	public RBObjectSingleSelectionHelper(RBJpanel parent, RouteBuildModel db, RBJComboBox comboBox, JButton sb) {
		parentPanel = parent;
		rbModel = db;

		this.comboBox = comboBox;
		this.comboBox.addItemListener(this);
		if (sb != null) {
			this.searchButton = sb;
			this.searchButton.addActionListener(this);
		}
	}

	public void setCurrent(Current c) {
		current = c;
		// Refilling at once makes the new class type and its stored selection show immediately.
		fillComboBox();
	}

	public Current getCurrent() {
		return current;
	}

	public void setRouteBuildModel(RouteBuildModel db) {
		rbModel = db;
		// Refilling is needed because both the master list and the active result slot depend on
		// the model.
		fillComboBox();
	}

	public RBObject getSelectedRBObject() {
		return comboBox.getSelectedRBObject();
	}

	public void release() {
		// Class type and criteria are kept, so the next search simply starts without a previous
		// result.
		current.smSearchResult = null;
		current.mirrorSearchResult = null;
	}

	// Access Search Result for current model
	protected void setSearchResult(RBSearchResult sr) {
		if (rbModel.isMirror()) {
			current.mirrorSearchResult = sr;
		} else {
			current.smSearchResult = sr;
		}
	}

	public RBSearchResult getSearchResult() {
		return (rbModel.isMirror() ? current.mirrorSearchResult : current.smSearchResult);
	}

	/**
	 * Loads the master list for the class type and preselects the active result's selection; with
	 * no stored result the list is shown with nothing selected.
	 */
	private void fillComboBox() {
		if (comboBox == null || current == null) {
			return;
		}

		try {
			RBObjectList rboList = rbModel.getMasterList(getClassType());
			RBObject rbo = null;
			RBSearchResult sr = getSearchResult();
			if (sr != null) {
				rbo = sr.getSelection();
			}

			// Main process definitions are checked through a monitored task, other SMObjects
			// inline; non-SMObjects or absent criteria skip the check.
			if (rbo instanceof SMObject && getFixedCriteria() != null) {
				boolean selectable = (rbo instanceof MainProcessDefinition
						? isSelectableTM((SMObject) rbo)
						: isSelectable((SMObject) rbo));
				if (!selectable) {
					parentPanel.showWarningDialog(
							"Selected Object '" + rbo.getIdentifier() + "' isn't suitable for this task");
					rbo = null;
				}
			}
			comboBox.setRBObjectList(rboList, rbo);
		} catch (Throwable t) {
			parentPanel.handleException(t, "Error retrieving selected object");
		}
	}

	/*
	 * Search Button Listener
	 */
	public void actionPerformed(ActionEvent e) {
		performSearch();
	}

	public void performSearch() {
		if (comboBox == null || current == null) {
			return;
		}

		RBSearchResult sr = CommonSearchPanel.startDialog(parentPanel.getParentWindow(), rbModel, getClassType(),
				getSearchResult(), true, getFixedCriteria());
		// A null dialog result keeps the previous result and combo contents.
		if (sr != null) {
			setSearchResult(sr);
			fillComboBox();
		}
	}

	public void itemStateChanged(ItemEvent e) {
		RBObject rbo = comboBox.getSelectedRBObject();

		// Same suitability check as fillComboBox, but an unsuitable pick is cleared from the combo
		// box instead of from the stored result.
		if (rbo instanceof SMObject && getFixedCriteria() != null) {
			try {
				boolean selectable = (rbo instanceof MainProcessDefinition
						? isSelectableTM((SMObject) rbo)
						: isSelectable((SMObject) rbo));
				if (!selectable) {
					parentPanel.showWarningDialog(
							"Selected Object '" + rbo.getIdentifier() + "' isn't suitable for this task");
					comboBox.setSelectedRBObject(null);
				}
			} catch (Throwable t) {
				parentPanel.handleException(t, "Error retrieving selected object");
			}
		}
		// Records the object read at the top of this method as the active result's selection, so a
		// later fillComboBox restores it.
		if (getSearchResult() != null) {
			getSearchResult().setSelection(rbo);
		}
	}

	/*
	 * check that selected object corresponds to fixed criteria
	 */
	private boolean isSelectable(SMObject smo) throws SMException {
		// The buffer handed to matches is not read afterwards; only the boolean outcome matters,
		// and with no fixed criteria every object passes.
		StringBuffer sb = new StringBuffer();
		if (getFixedCriteria() != null) {
			if (!smo.matches(getFixedCriteria(), sb)) {
				return (false);
			}
		}
		return (true);
	}

	// Time Consumer Task ---------------------------------------------
	private class SelectableTask extends MonitoredDispatchableTask {
		/**
		 * Written by runTask and read by isSelectableTM; it stays false if the check throws before
		 * assigning it, which counts as not selectable.
		 */
		boolean result;
		SMObject smo;

		SelectableTask(SMObject smo) {
			super(parentPanel.getParentWindow(), "Loading Main PD", parentPanel);
			this.smo = smo;
		}

		@Override
		protected void runTask() throws Throwable {
			// Shows the object's identifier in the task monitor while the match runs.
			getTaskMonitor().taskStarted(smo.getIdentifier());
			result = isSelectable(smo);
		}
	}

	private boolean isSelectableTM(SMObject smo) throws SMException {
		// Runs the criteria match for a main process definition under a progress monitor; the
		// outcome is read from the task once dispatch returns.
		SelectableTask task = new SelectableTask(smo);
		task.dispatch();
		return (task.result);
	}

	protected ClassType getClassType() {
		// Reads current directly, so current must have been set.
		return (current.classType);
	}

	protected RBFixedCriteria getFixedCriteria() {
		return (current.fixedCriteria);
	}
}
