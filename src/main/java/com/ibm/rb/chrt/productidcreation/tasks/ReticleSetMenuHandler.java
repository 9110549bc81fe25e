/*
 * Adds a "Show PhotoLayer Conflict(s)" entry to the standard object menu and forwards it to the
 * ProductCreationTaskPanel registered through the static setter. Every handler instance shares
 * that one panel.
 */
package com.ibm.rb.chrt.productidcreation.tasks;

import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.tools.MenuHandler;

import javax.swing.JComponent;
import javax.swing.JMenu;

public class ReticleSetMenuHandler extends RBObjectMenuHandler {
	private static ProductCreationTaskPanel mainPanel = null;

	public ReticleSetMenuHandler(boolean includeSend, boolean includeView, boolean includeRefresh) {
		super(includeSend, includeView, includeRefresh);
	}

	public static void installViewMenu(JComponent sourceComp, 
									   MenuHandler.TargetProvider targetProvider) {
		// Enables only the view option of the base menu.
		ReticleSetMenuHandler handler = new ReticleSetMenuHandler(false, true, false);
		handler.install(sourceComp, targetProvider);
	}

	public static void setReticleAutomationTaskPanel(ProductCreationTaskPanel mainPanel) {
		ReticleSetMenuHandler.mainPanel = mainPanel;
	}

	public void addMenuItemsTo(JMenu menu) {

        super.addMenuItemsTo(menu);
        // The last argument names the showPhotoLayerConflict method below.
        addToMenu(menu, "Show PhotoLayer Conflict(s)", "showPhotoLayerConflict");
	}

    public void showPhotoLayerConflict() {
		// Does nothing until setReticleAutomationTaskPanel has registered a panel.
		if (mainPanel != null) {
			mainPanel.showPhotoLayerConflict();
		}
	}
}
