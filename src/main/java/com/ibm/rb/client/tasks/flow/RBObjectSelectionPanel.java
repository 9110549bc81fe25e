/*
 * Shows the objects of one list in a multi-select table and preselects the members of a second
 * list. On OK it replaces the second list's contents with the table selection, so the caller reads
 * the result from the list it passed in. Cancel closes without touching that list, and a left
 * double-click on the table acts as OK. The OK button is enabled only while at least one row is
 * selected.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.list.RBObjectTable;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.PanelDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RBObjectSelectionPanel extends RBJpanel {

	private JButton okButton = null;
	private JButton closeButton = null;
	private RBObjectTable objectRBJList = null;

	private RBObjectList rboList, selectedList;

	public RBObjectSelectionPanel(RBObjectList rboList, RBObjectList selectedRbos) {
		this.rboList = rboList;
		this.selectedList = selectedRbos;
		initialize();
	}

	/**
	 * Builds the panel and shows it in a resizable PanelDialog with the given title; the chosen
	 * objects end up in selectedRbos.
	 */
	public static void startDialog(Window owner, RBObjectList rboList, RBObjectList selectedRbos, String title) {
		RBObjectSelectionPanel panel = new RBObjectSelectionPanel(rboList, selectedRbos);
		PanelDialog dialog = PanelDialog.create(owner, title, panel);
		dialog.setResizable(true);
		dialog.show();
	}

	private void initialize() {
		// Cancel is anchored at the bottom right, OK sits to its left on the same bottom edge, and
		// the table fills the space above them from the top-left corner.
		setLayout(new ComponentLayout(350, 250));
		add(getCloseButton(), "close:R=1.0-2;B=1.0-2");
		add(getOkButton(), "ok:R=close.L-4;B=close.B");
		add(getObjectRBJList(), "list:L=+0;T=+0;R=close.R;B=close.T-2");
		// A failure while loading the list is passed to handleException and setup continues, so
		// the dialog still opens.
		try {
			getObjectRBJList().setRBObjectList(rboList);
		} catch (Throwable e) {
			handleException(e);
		}
		getObjectRBJList().setSelectedRBObjects(selectedList.asList());
		// Sets the initial enabled state of OK from the preselection.
		configure();
	}

	protected void configure() {
		getOkButton().setEnabled(objectRBJList.getSelectedCount() > 0);
	}
	
	private void doOk() {
		// replaceWith changes the caller's list in place before the dialog closes.
		selectedList.replaceWith(objectRBJList.getSelectedAsRBObjectList());
		requestClose();
	}

	private void doClose() {
		requestClose();
	}

	private RBObjectTable getObjectRBJList() {
		if (objectRBJList == null) {
			objectRBJList = new RBObjectTable(RBObjectTable.FORMAT_IDENTIFIER);
			objectRBJList.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			objectRBJList.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			RBObjectMenuHandler mh = new RBObjectMenuHandler(false, false, false);
			objectRBJList.installItemMenuHandler(mh);
			// Recomputes the enabled state of OK on every selection change.
			objectRBJList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					configure();
				}
			});
			objectRBJList.getTable().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// Only a double-click with the left button confirms; other clicks just change
					// the selection.
					if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 2))
						doOk();
				}
			});
		}
		return objectRBJList;
	}

	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("OK");
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doOk();
				}
			});
		}
		return okButton;
	}

	private JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton();
			closeButton.setText("Cancel");
			closeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doClose();
				}
			});
		}
		return closeButton;
	}

}
