/*
 * Adds a Copy submenu to an item popup that puts the module, process definition or logical recipe
 * identifier of the targeted OperationPair, from the base or secondary side, on the clipboard.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.util.ExceptionHandler;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import javax.swing.JMenu;

public class OperationPairMenuHandler extends RBObjectMenuHandler {
	
	/**
	 * Created once by addMenuItemsTo and reused for every popup; adjustMenu needs it to exist
	 * before it runs.
	 */
	private JMenu copyMenu = null;
	
	public OperationPairMenuHandler() {
		super();
	}
	public OperationPairMenuHandler(ExceptionHandler handler) {
		super(handler);
	}

	private OperationPair getTargetOperationPair() {
		return (getTarget() instanceof OperationPair ? ((OperationPair) getTarget()) : null);
	}
	
	public void addMenuItemsTo(JMenu menuPopup) {

		if ( copyMenu == null ) {

			copyMenu = new JMenu("Copy");
			// The third argument names the public method of this class that the item runs.
			addToMenu(copyMenu, "(Base) Module ID", "copyLeftModuleId");
			addToMenu(copyMenu, "(Base) Process Definition ID", "copyLeftPDId");
			addToMenu(copyMenu, "(Base) Logical Recipe ID", "copyLeftLRId");
			addToMenu(copyMenu, "(Sec.) Module ID", "copyRightModuleId");
			addToMenu(copyMenu, "(Sec.) Process Definition ID", "copyRightPDId");
			addToMenu(copyMenu, "(Sec.) Logical Recipe ID", "copyRightLRId");

		}
		menuPopup.add(copyMenu);
	}
	
	/**
	 * Enables every copy item when there is a new target and disables them otherwise. It does not
	 * check the target's type; each copy method does that itself.
	 */
	public void adjustMenu(JMenu menuPopup, Object oldTarget, Object newTarget) {
		for (int i = 0; i < copyMenu.getItemCount(); i++)
			copyMenu.getItem(i).setEnabled(newTarget != null );
	}

	public void copyLeftModuleId() {
		// Does nothing when the current target is not an OperationPair.
		OperationPair fro = getTargetOperationPair();
		if (fro != null) {
			StringUtilities.copyToClipboard(fro.getLeftModuleIdentifier());
		}
	}
	public void copyLeftPDId() {
		OperationPair fro = getTargetOperationPair();
		if (fro != null) {
			StringUtilities.copyToClipboard(fro.getLeftPDIdentifier());
		}
	}
	/**
	 * Reading the logical recipe identifier can throw SMException; the error is logged as a
	 * warning and the clipboard is left unchanged.
	 */
	public void copyLeftLRId() {
		OperationPair fro = getTargetOperationPair();
		if (fro != null) {
			try {
				StringUtilities.copyToClipboard(fro.getLeftLRIdentifier());
			} catch (SMException e) {
				Log.system.warn("Error getting LogicalRecipe identifier", e);
			}
		}
	}
	
	public void copyRightModuleId() {
		OperationPair fro = getTargetOperationPair();
		if (fro != null) {
			StringUtilities.copyToClipboard(fro.getRightModuleIdentifier());
		}
	}
	public void copyRightPDId() {
		OperationPair fro = getTargetOperationPair();
		if (fro != null) {
			StringUtilities.copyToClipboard(fro.getRightPDIdentifier());
		}
	}
	public void copyRightLRId() {
		OperationPair fro = getTargetOperationPair();
		if (fro != null) {
			try {
				StringUtilities.copyToClipboard(fro.getRightLRIdentifier());
			} catch (SMException e) {
				Log.system.warn("Error getting LogicalRecipe identifier", e);
			}
		}
	}

}
