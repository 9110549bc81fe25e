/*
 * Supplies a "Copy" submenu for an OperationPair target whose items put the base (left) or
 * secondary (right) module, process definition or logical recipe identifier on the clipboard. The
 * submenu is built on the first addMenuItemsTo call and reused after that. adjustMenu enables its
 * items whenever a target is set, and each item's action string names one of the copy methods
 * below.
 */
package com.ibm.rb.client.tasks.flow_old;

import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.util.ExceptionHandler;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import javax.swing.JMenu;

public class OperationPairMenuHandler extends RBObjectMenuHandler {
	private JMenu copyMenu = null;

	public OperationPairMenuHandler(){
		super();
	}

	public OperationPairMenuHandler(ExceptionHandler eh){
		super(eh);
	}

	/**
	 * Null for a missing target or one of another type, which turns every copy method into a
	 * no-op.
	 */
	private OperationPair getTargetOperationPair(){
		return (getTarget() instanceof OperationPair) ? (OperationPair) getTarget() : null;
	}

	@Override
	public void addMenuItemsTo(JMenu menu){
		// Built once, so later calls add the same submenu instance.
		if(copyMenu == null){
			copyMenu = new JMenu("Copy");
			// The third argument matches the name of a public no-argument method of this class.
			addToMenu(copyMenu, "(Base) Module ID", "copyLeftModuleId");
			addToMenu(copyMenu, "(Base) Process Definition ID", "copyLeftPDId");
			addToMenu(copyMenu, "(Base) Logical Recipe ID", "copyLeftLRId");

			addToMenu(copyMenu, "(Sec.) Module ID", "copyRightModuleId");
			addToMenu(copyMenu, "(Sec.) Process Definition ID", "copyRightPDId");
			addToMenu(copyMenu, "(Sec.) Logical Recipe ID", "copyRightLRId");

		}
		menu.add(copyMenu);
	}

	/**
	 * Requires addMenuItemsTo to have run first, since copyMenu is null until then. Items are
	 * enabled for any non-null target, even one that is not an OperationPair.
	 */
	@Override
	public void adjustMenu(JMenu menu, Object oldTarget, Object target){
		for(int i = 0; i < copyMenu.getItemCount(); i++){
			copyMenu.getItem(i).setEnabled(target != null);
		}
	}

	public void copyLeftModuleId(){
		OperationPair fro = getTargetOperationPair();
		if(fro != null){
			StringUtilities.copyToClipboard(fro.getLeftModuleIdentifier());
		}
	}

	public void copyLeftPDId(){
		OperationPair fro = getTargetOperationPair();
		if(fro != null){
			StringUtilities.copyToClipboard(fro.getLeftPDIdentifier());
		}
	}

	/**
	 * Reading the logical recipe identifier can throw SMException; it is logged as a warning and
	 * nothing is copied.
	 */
	public void copyLeftLRId(){
		OperationPair fro = getTargetOperationPair();
		if(fro != null){
			try{
				StringUtilities.copyToClipboard(fro.getLeftLRIdentifier());
			}catch(SMException e){
				Log.system.warn("Error getting LogicalRecipe identifier", e);
			}
		}
	}

	public void copyRightModuleId(){
		OperationPair fro = getTargetOperationPair();
		if(fro != null){
			StringUtilities.copyToClipboard(fro.getRightModuleIdentifier());
		}
	}

	public void copyRightPDId(){
		OperationPair fro = getTargetOperationPair();
		if(fro != null){
			StringUtilities.copyToClipboard(fro.getRightPDIdentifier());
		}
	}

	public void copyRightLRId(){
		OperationPair fro = getTargetOperationPair();
		if(fro != null){
			try{
				StringUtilities.copyToClipboard(fro.getRightLRIdentifier());
			}catch(SMException e){
				Log.system.warn("Error getting LogicalRecipe identifier", e);
			}
		}
	}

}
