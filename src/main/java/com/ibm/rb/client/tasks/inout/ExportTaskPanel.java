/*
 * Lets users export lists of model objects into a table and, only when the department is MASK,
 * load delimited files into a second table and write the edited values back onto existing objects.
 * Each entry in the object-type combo box is an ObjectType that holds its export and import column
 * layouts and keeps its table rows, formats and titles while another type is shown;
 * changedObjectType swaps these into the two shared tables. A radio group picks export or import
 * mode, which flips a card layout between the tables, and configure recomputes button enablement
 * after mode, selection or data changes. Importing runs in order: read the file into
 * RBImportObject rows, optionally look up existing objects by identifier, validate permission and
 * process-definition columns, confirm, then check out, update and save each object in a monitored
 * task, with a status written on each row.
 */
package com.ibm.rb.client.tasks.inout;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.tasks.utils.ReportItem;
import com.ibm.rb.client.tasks.utils.ReportItemList;
import com.ibm.rb.client.tasks.utils.ReportItemListPanel;
import com.ibm.rb.client.ui.FileChooserHelper;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObjectUpdateManager;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.Reticle;
import com.ibm.rb.model.ReticleGroup;
import com.ibm.rb.model.ReticleSet;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.UserDefinedAttribute;
import com.ibm.rb.model.UserGroup;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.MultiLineTableHeader;
import com.ibm.rb.tools.PanelTableModel;
import com.ibm.rb.tools.RadioButtonGroupHelper;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.DelimitedFileReader;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class ExportTaskPanel extends RBTaskPanel
{
	/**
	 * initialize is inherited; postInit runs after it, fills the object-type combo box and sets
	 * the first button states.
	 */
	public ExportTaskPanel()
	{
		initialize();
		postInit();
	}

	protected String getTaskTitle()
	{
		return "Import/Export Objects";
	}

	/**
	 * Built once, on first use, by initObjectTypes; its order is the order of the combo box
	 * entries.
	 */
	private ArrayList objectTypeList = null;

	private RouteBuildModel getRouteBuildModel()
	{
		return RBSystem.getRBModel();
	}

	private RBObjectUpdateManager updateManager = null;
	
	/**
	 * Created on first use with the task short name; the same manager checks out and saves every
	 * object in updateSMObject.
	 */
	private RBObjectUpdateManager getUpdateManager()
	{
		if (updateManager == null)
			updateManager = new RBObjectUpdateManager(getTaskShortName());
		return updateManager;
	}

	/**
	 * An SMException from reading user-defined attributes is rethrown unchecked, so a failure here
	 * aborts construction of the panel.
	 */
	private void postInit()
	{
		try
		{
			fillObjectTypes();
		}
		catch(SMException e)
		{
			throw new RuntimeException(e);
		}
		configure();
	}
	
	/**
	 * Recomputes every button's enabled state from the current mode, object type, import rows and
	 * selection. It runs after construction, after a mode change, after an import-table selection
	 * change and after a file is loaded. Any exception is treated as fatal: it is reported and the
	 * application exits.
	 */
	private void configure()
	{
		try
		{
			// If the radio group has no value yet, the buttons are left as they are.
			String v = (String) getImportExportButtonGroup().getValue();
			if (v != null)
			{
				// Main Process Definition and Module_SRAutoLink are compared by their display
				// strings, so renaming either display name changes this rule.
				boolean bExp = v.equals(TABLE_EXPORT);

				// Main Process Definition and module link types cannot be searched or exported
				if(getObjectTypeComboBox().getSelectedItem() != null && bExp && (getObjectTypeComboBox().getSelectedItem().toString().equals("Main Process Definition") || getObjectTypeComboBox().getSelectedItem().toString().equals("Module_SRAutoLink")))
				{
					getExpSearchButton().setEnabled(false);
					getExpExportButton().setEnabled(false);
				}
				else
				{
					getExpExportButton().setEnabled(bExp);
					getExpSearchButton().setEnabled(bExp);
				}
				
				// b1 means rows are loaded and b2 means rows are selected. Select All, Find All
				// and Save All need rows; Find Selected and Save Selected need a selection.
				boolean b1 = getImportTable().getData().size() > 0;
				boolean b2 = getImportTable().getSelections().size() > 0;
				getImpSelectAll().setEnabled(!bExp && b1);
				getImpImportButton().setEnabled(!bExp);
				getImpFindSelected().setEnabled(!bExp && b2);
				getImpFindAll().setEnabled(!bExp && b1);
				getImpSaveSelected().setEnabled(!bExp && b2);
				getImpSaveAll().setEnabled(!bExp && b1);

				// This second pass overrides the earlier enable of the Import button. In import
				// mode it stays on only for the Logical Recipe type in the MASK department. For
				// example, in import mode with Recipe chosen, the button ends up disabled.
				if(v.equals("import"))
				{
					if(getObjectTypeComboBox().getSelectedItem() != null && getObjectTypeComboBox().getSelectedItem().toString().equals("Logical Recipe") && RBSystem.getDepartment().equals("MASK"))
					{
						getImpImportButton().setEnabled(true);
					}
					else
					{
						getImpImportButton().setEnabled(false);
					}
				}
			}
		}
		catch (Exception e)
		{
			handleException(e,"A Fatal Error Occurred trying to initialize the ExportTaskPanel.");
			RBSystem.exitApplication();
		}
	}

	/**
	 * Twelve entries. The logical-recipe entry and the LR-parameter entry both use
	 * LogicalRecipe.CLASS_TYPE. They therefore show the same label and share the same user-defined
	 * attributes, but their columns differ.
	 */
	private void initObjectTypes() throws SMException
	{
		objectTypeList = new ArrayList();
		objectTypeList.add(createLogicalRecipeOT());
		objectTypeList.add(createRecipeOT());
		objectTypeList.add(createStandardObjectType(Equipment.CLASS_TYPE));
		objectTypeList.add(createProcessDefinitionOT());
		objectTypeList.add(createStandardObjectType(DCSpecification.CLASS_TYPE));
		objectTypeList.add(createStandardObjectType(Reticle.CLASS_TYPE));
		objectTypeList.add(createStandardObjectType(ReticleSet.CLASS_TYPE));
		objectTypeList.add(createStandardObjectType(ReticleGroup.CLASS_TYPE));
		objectTypeList.add(createModuleOT());
		objectTypeList.add(createModule_AutoLinkOT());
		objectTypeList.add(createMainProcessDefinitionOT());
		objectTypeList.add(createLRParamOT());
	}

	/**
	 * The first item added to the empty combo box becomes selected, which fires the item listener,
	 * so changedObjectType loads that type into both tables.
	 */
	private void fillObjectTypes() throws SMException
	{
		if (objectTypeList == null)
			initObjectTypes();
		Iterator iter = objectTypeList.iterator();
		while (iter.hasNext())
		{
			getObjectTypeComboBox().addItem(iter.next());
		}
	}
	
	/**
	 * Adds a Description column for modules, on top of the standard columns.
	 */
	private ObjectType createModuleOT() throws SMException
	{
		AspectList al = new AspectList();
		al.addStringAspect(Module.class, "Description", "Description", 15, true);
		
		ObjectType ot = createStandardObjectType(Module.CLASS_TYPE, al);
		
		return ot;
	}
	
	/**
	 * Uses the variant builder, so module link rows get the five split/join columns and user data,
	 * but no permission columns.
	 */
	private ObjectType createModule_AutoLinkOT() throws SMException
	{
		AspectList al = new AspectList();
		al.addStringAspect(Module.class, "SplitOpNo", "Split Operation No", 15, true);
		al.addStringAspect(Module.class, "SplitPdId", "Split PD ID", 15, true);
		al.addStringAspect(Module.class, "SubRouteID", "Sub Route ID", 15, true);
		al.addStringAspect(Module.class, "JoinOpNo", "Join Operation No", 15, true);
		al.addStringAspect(Module.class, "JoinPdId", "Join PD ID", 15, true);
		
		ObjectType ot = createStandardObjectType_MPD(Module.CLASS_TYPE_SR, al);
		
		return ot;
	}
	
	/**
	 * Has the same five split/join columns as the module link type, also built without permission
	 * columns.
	 */
	private ObjectType createMainProcessDefinitionOT() throws SMException
	{
		AspectList al = new AspectList();
		al.addStringAspect(MainProcessDefinition.class, "SplitOpNo", "Split Operation No", 15, true);
		al.addStringAspect(MainProcessDefinition.class, "SplitPdId", "Split PD ID", 15, true);
		al.addStringAspect(MainProcessDefinition.class, "SubRouteID", "Sub Route ID", 15, true);
		al.addStringAspect(MainProcessDefinition.class, "JoinOpNo", "Join Operation No", 15, true);
		al.addStringAspect(MainProcessDefinition.class, "JoinPdId", "Join PD ID", 15, true);
		
		ObjectType ot = createStandardObjectType_MPD(MainProcessDefinition.CLASS_TYPE, al);
		
		return ot;
	}

	/**
	 * The wait, WPH and process-time columns are the ones checked by validateProcessDefinition
	 * when saving process definitions.
	 */
	private ObjectType createProcessDefinitionOT() throws SMException
	{
		AspectList al = new AspectList();
		al.addStringAspect(ProcessDefinition.class, "ProcessDefinitionName", "PD Name", 15, true);
		al.addStringAspect(ProcessDefinition.class, "Description", "Description", 15, true);
		al.addDoubleAspect(ProcessDefinition.class, "StandardWaitTime", "Wait (min)", 6, true);
		al.addIntegerAspect(ProcessDefinition.class, "StandardWPH", "WPH", 6, true);
		al.addDoubleAspect(ProcessDefinition.class, "StandardProcessTime", "Proc (min)", 6, true);

		return createStandardObjectType(ProcessDefinition.CLASS_TYPE, al);
	}

	/**
	 * Adds Description, the multiple-chamber flag and the recipe, process-resource and DC list
	 * columns for logical recipes.
	 */
	private ObjectType createLogicalRecipeOT() throws SMException
	{
		AspectList al = new AspectList();
		al.addStringAspect(LogicalRecipe.class, "Description", "Description", 15, true);
		al.addBooleanAspect(LogicalRecipe.class, "MultipleChamberSupportFlag", "MulChmSupptFlag", true);
		al.addStringAspect(LogicalRecipe.class, "EqpRcpList", "ER:View only", 15, true);
		al.addStringAspect(LogicalRecipe.class, "ProcResourcesList", "Process Resources", 15, true);
		al.addStringAspect(LogicalRecipe.class, "ESREqpRcpList", "ER(Eqp Specific):View only", 15, true);
		al.addStringAspect(LogicalRecipe.class, "ESRProcResourcesList", "Process Resources(Eqp Specific)", 15, true);
		al.addStringAspect(LogicalRecipe.class, "DCDefinitionList", "DC Def", 15, true);
		al.addStringAspect(LogicalRecipe.class, "DCSpecList", "DC Spec", 15, true);
		al.addStringAspect(LogicalRecipe.class, "ESRDCSpecList", "DC Spec(Eqp Specific)", 15, true);

		return createStandardObjectType(LogicalRecipe.CLASS_TYPE, al);
	}

	/**
	 * Adds the three download and confirm flags as boolean columns.
	 */
	private ObjectType createRecipeOT() throws SMException
	{
		AspectList al = new AspectList();
		al.addBooleanAspect(Recipe.class, "ForceDownloadFlag", "Force Download", true);
		al.addBooleanAspect(Recipe.class, "RecipeBodyConfirmFlag", "Recipe Body Confirm", true);
		al.addBooleanAspect(Recipe.class, "ConditionalDownloadFlag", "Conditional Download", true);

		return createStandardObjectType(Recipe.CLASS_TYPE, al);
	}

	/**
	 * Builds the LR-parameter layout with eight columns; it shares its class type with the
	 * logical-recipe entry above.
	 */
	private ObjectType createLRParamOT() throws SMException
	{
		AspectList al = new AspectList();
		al.addStringAspect(LogicalRecipe.class, "LogicalRecipeId", "Logical Recipe", 12, false);
		al.addStringAspect(LogicalRecipe.class, "EquipmentID", "Equipment", 8, true);
		al.addStringAspect(LogicalRecipe.class, "EqpRcpList_LRPara", "Recipe", 20, false);
		al.addStringAspect(LogicalRecipe.class, "Name", "Name", 9, true);
		al.addStringAspect(LogicalRecipe.class, "DefaultValue", "Default Value", 6, true);
		al.addStringAspect(LogicalRecipe.class, "LowerLimit", "Lower Limit", 6, true);
		al.addStringAspect(LogicalRecipe.class, "UpperLimit", "Upper Limit", 6, true);
		al.addStringAspect(LogicalRecipe.class, "UseCurrentValueFlag", "Use Current Value Flag", 4, false);

		return createStandardObjectType(LogicalRecipe.CLASS_TYPE, al);
	}

	private ObjectType createStandardObjectType(ClassType ct) throws SMException
	{
		return createStandardObjectType(ct, null);
	}

	/**
	 * Builds two column layouts. The export layout is: Object, the type-specific columns, one
	 * column per user-defined attribute, then the four permission columns. The import layout is:
	 * Identifier, the same specific, user and permission columns, then Status, Object and ten
	 * Ignore columns. For example, Recipe with two user attributes gets ten export columns, and
	 * import data columns with model indexes 0 to 9.
	 */
	private ObjectType createStandardObjectType(ClassType ct, AspectList specificAspects) throws SMException
	{
		ObjectType ot = new ObjectType(ct);

		AspectList tmpList;

		// Export rows start with the object itself; import rows start with its identifier instead,
		// because imported rows are matched by id.
		ot.exportAspects.addStringAspect(SMObject.class, "SMObject", "Object", 12, false);

		AspectList impList = new AspectList();
		appendIdentifierAspect(impList);
		
		if (specificAspects != null)
		{
			ot.exportAspects.addAspects(specificAspects);
			impList.addAspects(specificAspects);
		}

		tmpList = createUserDataSetAspects(getRouteBuildModel().getUserDefinedAttributes(ot.classType));
		ot.exportAspects.addAspects(tmpList);
		impList.addAspects(tmpList);

		tmpList = createReadWritePermissionAspects();
		ot.exportAspects.addAspects(tmpList);
		impList.addAspects(tmpList);

		// Only the data columns get positional model indexes. The status, object and Ignore
		// columns are appended afterwards, so createImportAspects does not number them.
		ot.importAspects = createImportAspects(impList);
		// The default import format names only the data columns, which sets the column order a
		// freshly shown import table uses.
		ot.importFormat = impList.getAllNames();

		appendStatusAspects(ot.importAspects);
		appendSMObjectAspect(ot.importAspects);

		appendIgnoreAspects(ot.importAspects, 10);

		return ot;
	}

	// Same as createStandardObjectType, but without the read/write permission columns
	private ObjectType createStandardObjectType_MPD(ClassType ct, AspectList specificAspects) throws SMException
	{
		ObjectType ot = new ObjectType(ct);

		AspectList tmpList;

		ot.exportAspects.addStringAspect(SMObject.class, "SMObject", "Object", 12, false);

		AspectList impList = new AspectList();
		appendIdentifierAspect(impList);
		
		if (specificAspects != null)
		{
			ot.exportAspects.addAspects(specificAspects);
			impList.addAspects(specificAspects);
		}

		// User-defined attributes are still looked up by the class type, so link types get user
		// data columns too.
		tmpList = createUserDataSetAspects(getRouteBuildModel().getUserDefinedAttributes(ot.classType));
		ot.exportAspects.addAspects(tmpList);
		impList.addAspects(tmpList);

		ot.importAspects = createImportAspects(impList);
		ot.importFormat = impList.getAllNames();

		appendStatusAspects(ot.importAspects);
		appendSMObjectAspect(ot.importAspects);

		appendIgnoreAspects(ot.importAspects, 10);

		return ot;
	}
	/**
	 * Wraps each aspect and gives it its position as a model index. isCellEditable and
	 * getIncludedImportAspect compare that index with the widest row count of the loaded file. For
	 * example, a file whose longest row has six fields makes indexes 0 to 5 editable.
	 */
	private AspectList createImportAspects(AspectList exportAspects)
	{
		AspectList al = new AspectList();
		for (int i = 0; i < exportAspects.size(); i++)
		{
			ImportAspectDescription iad = new ImportAspectDescription(exportAspects.getAspect(i));
			iad.setModelIndex(i);
			al.addAspect(iad);
		}
		return al;
	}

	/**
	 * A null attribute array yields an empty list, so types without user data add no columns.
	 */
	private AspectList createUserDataSetAspects(UserDefinedAttribute[] attrs)
	{
		AspectList al = new AspectList();
		if (attrs != null)
		{
			for (int i=0; i < attrs.length; i++)
			{
				al.addAspect(new UserDataSetAspectDescription(attrs[i].getName()));
			}
		}
		return al;
	}

	/**
	 * The attribute name serves as both the column name and the label, at width 10. Reads return
	 * null for anything that is not an SMObject. Writes ignore values that are not Strings. An
	 * SMException in either direction is rethrown unchecked.
	 */
	static class UserDataSetAspectDescription extends AspectDescription
	{
		UserDataSetAspectDescription(String name)
		{
			super(name, name, 10);
		}

		public Object getValueFrom(Object obj)
		{
			String value = null;
			if (obj instanceof SMObject)
			{
				SMObject smo = (SMObject) obj;
				try {
				value = smo.getUserDataSetValue(getName());
				} catch (SMException e) {
					throw new RuntimeException(e);
				}
			}
			return value;
		}

		public void setValueTo(Object obj, Object valueObject)
		{
			if (obj instanceof SMObject && valueObject instanceof String)
			{
				SMObject smo = (SMObject) obj;
				try {
					smo.setUserDataSetValue(getName(), (String) valueObject);
				} catch (SMException e) {
					throw new RuntimeException(e);
				}
			}
		}			
	}

	/**
	 * These four names are looked up by getIncludedImportAspect during validation, so they must
	 * stay the same here and there.
	 */
	private AspectList createReadWritePermissionAspects()
	{
		AspectList al = new AspectList();
		al.addStringAspect(SMObject.class, "PermissionRead", "Read", 6, true);
		al.addStringAspect(SMObject.class, "PermissionReadGroupId", "Read Group", 6, true);
		al.addStringAspect(SMObject.class, "PermissionWrite", "Write", 6, true);
		al.addStringAspect(SMObject.class, "PermissionWriteGroupId", "Write Group", 6, true);
		return al;
	}
	
	/**
	 * Identifier is always the first import data column; performFind and performSave look it up by
	 * this name.
	 */
	private void appendIdentifierAspect(AspectList al)
	{
		al.addAspect(SMObject.class, "Identifier", "Object ID", 12);
	}

	/**
	 * This column and the status column are read from the RBImportObject row rather than the model
	 * object, and are filled by find and save, not by the file.
	 */
	private void appendSMObjectAspect(AspectList al)
	{
		al.addStringAspect(RBImportObject.class, "SMObject", "Object  (not imported)", 12, false);
	}

	private void appendStatusAspects(AspectList al)
	{
		al.addStringAspect(RBImportObject.class, "Status", "Status (not imported)", 20, false);
	}

	/**
	 * Adds count placeholder columns named Ignore1 to IgnoreN, all labelled Ignore. With count 10,
	 * that gives Ignore1 to Ignore10.
	 */
	private void appendIgnoreAspects(AspectList al, int count)
	{
		for (int i = 0; i < count; i++)
		{ 
			ImportAspectDescription iad = new ImportAspectDescription(null, "Ignore"+(i+1), "Ignore", 5);
			al.addAspect(iad);
		}
	}

	/**
	 * The background colour for import cells that are not editable.
	 */
	private static final Color COLOR_NOT_EDITABLE = new Color(240,240,240);

	/**
	 * Holds the state of one combo box entry. The data, format and title fields stay null until
	 * the table is first switched away from this type. importEditableColumns starts at zero, so no
	 * import cell of a new type is editable before a file is loaded.
	 */
	private class ObjectType
	{
		ClassType classType;

		RBSearchResult searchResults = null;

		AspectList exportAspects;
		List exportData = null;
		String[] exportFormat = null;
		String exportTitle = null;

		AspectList importAspects;
		List importData = null;
		String[] importFormat = null;
		String importTitle = null;
		int importEditableColumns = 0;

		ObjectType(ClassType classType)
		{
			this.classType = classType;
			exportAspects = new AspectList();
		}

		public String toString()
		{
			return classType.displayName;
		}
	}

	/**
	 * Applies the mode-specific button rules for the newly selected type. It then stores both
	 * tables' rows, formats, titles and editable count into the previous ObjectType and loads the
	 * new type's saved state. Exceptions are fatal, as in configure.
	 */
	private void changedObjectType()
	{
		try
		{
			ObjectType ot = (ObjectType)getObjectTypeComboBox().getSelectedItem();

			if(((getImportExportButtonGroup().getValue() != null) && (getImportExportButtonGroup().getValue().toString().equals(TABLE_EXPORT))))
			{
				if(ot.toString().equals("Main Process Definition") || ot.toString().equals("Module_SRAutoLink"))
				{
					getExpSearchButton().setEnabled(false);
					getExpExportButton().setEnabled(false);
				}
				else
				{
					getExpSearchButton().setEnabled(true);
					getExpExportButton().setEnabled(true);
				}
			}

			// In MASK import mode, every type other than Logical Recipe disables all import
			// buttons. Both logical-recipe entries share that display name, so both pass this
			// check.
			if((getImportExportButtonGroup().getValue() != null) && (getImportExportButtonGroup().getValue().toString().equals("import")) && RBSystem.getDepartment().equals("MASK"))
			{
				if(ot.toString().equals("Logical Recipe"))
				{
					getImpImportButton().setEnabled(true);
				}
				else
				{
					getImpImportButton().setEnabled(false);
					getImpSelectAll().setEnabled(false);
					getImpFindSelected().setEnabled(false);
					getImpFindAll().setEnabled(false);
					getImpSaveSelected().setEnabled(false);
					getImpSaveAll().setEnabled(false);
				}
			}

			if (ot != null)
			{
				// The pending cell edit is saved into the rows before they are copied into the
				// previous type, so it is not lost or carried over to the new type.
				getImportTable().saveTableEdits();
				getImportTable().getTable().editCellAt(-1, -1);
				if (currentObjectType != null)
				{
					currentObjectType.exportData = getExportTable().getData();
					currentObjectType.exportFormat = getExportTable().getCurrentFormatIdentifiers();
					currentObjectType.exportTitle = getExportTable().getTitle();
					currentObjectType.importData = getImportTable().getData();
					currentObjectType.importFormat = getImportTable().getCurrentFormatIdentifiers();
					currentObjectType.importTitle = getImportTable().getTitle();
					currentObjectType.importEditableColumns = getImportTable().getEditableColumns();
				}
				getExportTable().setFormat(ot.exportAspects, ot.exportFormat);
				getExportTable().setData(ot.exportData);
				getExportTable().setTitle(ot.exportTitle);
				getExportTable().changeObjectType();

				// After the new layout is set, adjustIndexes renumbers the model indexes in column
				// order, and then the stored editable count is restored for this type.
				getImportTable().setFormat(ot.importAspects, ot.importFormat);
				getImportTable().setData(ot.importData);
				getImportTable().setTitle(ot.importTitle);
				getImportTable().adjustIndexes();
				getImportTable().setEditableColumns(ot.importEditableColumns);
				getImportTable().changeObjectType();

				// Switching the combo box again will copy the tables back into this object.
				currentObjectType = ot;
			}
		}
		catch (Exception e)
		{
			handleException(e,"A Fatal Error Occurred trying to initialize the ExportTaskPanel.");
			RBSystem.exitApplication();
		}
	}

	/**
	 * The radio values are also the card names, so the chosen mode shows the matching table
	 * directly.
	 */
	private void changeSelectedMode()
	{
		switchTable((String) getImportExportButtonGroup().getValue());
		configure();
	}

	protected void doExport()
	{
		getExportTable().exportTable();
	}

	/**
	 * Each parsed line becomes one RBImportObject. maxCol records the widest line: lines with 5, 7
	 * and 6 fields give 7, so model indexes 0 to 6 become editable. The status and object columns
	 * are removed before the new rows go in, so old lookup results do not show over them.
	 */
	private void doImport()
	{
		File file = FileChooserHelper.showFileChooserDialog(this, "Select Import File", new String[]{"csv","txt"}, "table.export.dir", false);
		if (file != null)
		{
			ArrayList rows = new ArrayList();
			int maxCol = 0;
			try 
			{
				ArrayList list = DelimitedFileReader.readFile(file);
				int i = 0;
				Iterator iter = list.iterator();
				while (iter.hasNext())
				{
					ArrayList fields = (ArrayList)iter.next();
					maxCol = Math.max(maxCol, fields.size());
					rows.add(new RBImportObject(fields));
					i++;
				}
			} 
			catch (Throwable e) 
			{
				// A read failure is reported but not rethrown. The table keeps its earlier rows.
				handleException(e, new StringBuffer("Error importing ").append(file.getPath()).toString());
				return;
			}
			adjustColumnsRemoveStatus();
			getImportTable().setData(rows);
			getImportTable().setEditableColumns(maxCol);
			getImportTable().setTitle(file.getPath());
			configure();
		}
	}

	/**
	 * Select All is only enabled when rows exist, so the end index is at least zero here.
	 */
	private void doSelectAll()
	{
		getImportTable().getSelectionModel().setSelectionInterval(0, getImportTable().getData().size() -1);
	}

	private void doFindSelected()
	{
		performFind(getImportTable().getSelections());
	}

	private void doFindAll()
	{
		performFind(getImportTable().getData());
	}

	/**
	 * Looks up each row's identifier in the model. The current selection is captured first and
	 * restored in postRunTask, after the data-changed event has been fired. Edits are saved first
	 * so that ids typed into the table are the ones searched.
	 */
	private void performFind(final List list)
	{
		getImportTable().saveTableEdits();
		final List selections = getImportTable().getSelections();
		final ImportAspectDescription idAspect = (ImportAspectDescription)currentObjectType.importAspects.getAspect("Identifier");
		if (idAspect == null)
		{
			showWarningDialog("Can't find id aspect");
			return;
		}
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Find Existing Objects", this){
			protected void runTask() throws Throwable 
			{
				// Progress counts rows. The counter is advanced before the lookup, so the monitor
				// shows the id being checked with its row number.
				int n = list.size();
				int c = 0;
				getTaskMonitor().taskRunning(c, n);
				Iterator iter = list.iterator();
				while (iter.hasNext())
				{
					RBImportObject rbi = (RBImportObject)iter.next();
					String id = (String)idAspect.getValueFrom(rbi);
					getTaskMonitor().taskMessage(id);
					getTaskMonitor().taskRunning(++c, n);
					SMObject smo = null;
					// header row of an exported file
					if ("Object".equals(id))			
					{
						rbi.setStatus("Status", ReportItem.TYPE_NONE);
						continue;
					}
					
					// An empty id skips the query and leaves smo null, so that row is marked as
					// not existing.
					if (!StringUtilities.isEmpty(id))
						smo = getRouteBuildModel().querySingleObject(currentObjectType.classType, id);
					if (smo != null)
					{
						rbi.setSMObject(smo);
						rbi.setStatus("Object exists", ReportItem.TYPE_EXISTS);
					}
					else
					{
						rbi.setSMObject(null);
						rbi.setStatus("Object does not exist", ReportItem.TYPE_CONFLICT);
					}
					// Cancellation is checked after each row completes, so rows already processed
					// keep their new status.
					if (getTaskMonitor().isCancelled()) 
						break;
				}
			}

			protected void postRunTask() throws Throwable 
			{
				// The status and object columns are added only after a full run; the table is
				// refreshed either way, so partial statuses still appear.
				if (!getTaskMonitor().isCancelled())
				    adjustColumnsAddStatus();
				getImportTable().getTableModel().fireTableDataChanged();
				getImportTable().setSelectedRows(selections);
			}
		};
		task.dispatch();		
	}

	private void doSaveSelected()
	{
		performSave(getImportTable().getSelections());
	}

	private void doSaveAll()
	{
		performSave(getImportTable().getData());
	}

	/**
	 * The identifier of the last object reached in a save run. It is reset at the start of each
	 * run, and runs of consecutive rows for the same object are detected by comparing against it.
	 */
	private String tmpId = null;
	
	/**
	 * Validation runs first, and any exception from it is reported and stops the save. A null
	 * ConfirmSave means the dialog was dismissed. Its release flag and comment apply to every
	 * object saved in this run.
	 */
	private void performSave(final List saveList)
	{
		try
		{
			if (!performValidation(saveList)) return;
		}
		catch (Throwable e)
		{
			handleException(e);
			return;
		}
		final ConfirmSave cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed());
		if (cs == null) return;
		
		final ImportAspectDescription idAspect = (ImportAspectDescription)currentObjectType.importAspects.getAspect("Identifier");
		if (idAspect == null)
		{
			showWarningDialog("Can't find id aspect");
			return;
		}
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Saving Objects", this){
			// Consistency-check failures from all rows are gathered here and shown in one dialog
			// after the run.
			ArrayList cceList = new ArrayList();
			
			protected void runTask() throws Throwable 
			{
				int c = 0;
				int n = saveList.size();
				getTaskMonitor().taskRunning(c, n);
				// tmp_cnt counts the extra rows in a run of rows for the same object, and
				// first_fail marks that the run's first row was refused. For rows A, A, B: the
				// counts are 0, 1, then 0 again when B resets it. If the first A row is not
				// released, first_fail is set and the second A row is refused too.
				int tmp_cnt = 0;
				boolean first_fail = false;
				tmpId = null;
				Iterator iter = saveList.iterator();
				while (iter.hasNext())
				{
					RBImportObject rbi = (RBImportObject)iter.next();
					String id = (String)idAspect.getValueFrom(rbi);
					// skip the header row of an exported file
					if (!"Object".equals(id))
					{
						SMObject smo = StringUtilities.isEmpty(id) ? null : getRouteBuildModel().querySingleObject(currentObjectType.classType, id);
						if (smo != null)
						{
							// count consecutive rows for the same object
							if(smo.getIdentifier().equals(tmpId))
								tmp_cnt++;
							else
							{
								tmp_cnt = 0;
								first_fail = false;
							}
							
							getTaskMonitor().taskMessage(new StringBuffer().append(c+1).append(" - ").append(smo.getIdentifier()).toString());
							String msg = null;
							// Not released takes priority over missing write permission, so a row
							// refused for both reasons reports only the first.
							if (!smo.isReleasedStatus())
								msg = "not released";
							else if (!smo.hasWritePermission(RBSystem.getLoggedOnUser()))
								msg = new StringBuffer().append("not writable by '").append(RBSystem.getLoggedOnUserID()).append("'").toString();
							if (msg != null)
							{
								// Only the first row of a run sets first_fail; later rows of the
								// same run inherit it.
								if(tmp_cnt == 0)
								{
									first_fail = true;
								}
								// follow-up rows of a Main Process Definition or module link are updated anyway
								if(!first_fail && smo.getIdentifier().equals(tmpId) && smo.hasWritePermission(RBSystem.getLoggedOnUser()) && (getObjectTypeComboBox().getSelectedItem().toString().equals("Main Process Definition") || getObjectTypeComboBox().getSelectedItem().toString().equals("Module_SRAutoLink")))
								{
									// This path is reached only when an earlier row of the same
									// run passed the checks, the object is writable (so the reason
									// is "not released"), and the selected type is Main Process
									// Definition or Module_SRAutoLink.
									updateSMObject(cs, smo, rbi, currentObjectType, cceList);
								}
								else
								{
									rbi.setSMObject(smo);
									rbi.setStatus(new StringBuffer().append("Can't update: Object is ").append(msg).toString(), ReportItem.TYPE_CONFLICT);
								}
							}
							else
								updateSMObject(cs, smo, rbi, currentObjectType, cceList);
							
							tmpId = smo.getIdentifier();
						}
						else
						{
							rbi.setSMObject(null);
							rbi.setStatus("Object does not exist", ReportItem.TYPE_CONFLICT);
						}
					}
					// Header rows and missing objects still advance progress, so the monitor
					// reaches n even when some rows were skipped.
					getTaskMonitor().taskRunning(++c, n);
					if (getTaskMonitor().isCancelled()) 
						break;
				}
			}

			protected void postRunTask() throws Throwable 
			{
				// Unlike performFind, the status columns are added even after a cancelled run, so
				// refused and saved rows can be seen.
				if (!cceList.isEmpty())
					ConsistencyCheckDialog.showDialog(getParentWindow(), cceList);
				adjustColumnsAddStatus();
				getImportTable().getTableModel().fireTableDataChanged();
			}
		};
		task.dispatch();		
	}
	
	
	/**
	 * The row is linked to the object first, so its Object column shows it even when checkout or
	 * save fails. A checkout failure leaves the object untouched. Otherwise, each import column
	 * that is shown and has an update aspect is written, the object is saved with the confirmed
	 * release flag and comment, and the outcome is written as the row status.
	 */
	private void updateSMObject(ConfirmSave cs, SMObject smo, RBImportObject rbi, ObjectType ot, List cceList)
	{
		rbi.setSMObject(smo);
		try 
		{
			getUpdateManager().checkOut(smo);
		} 
		catch (SMException e) 
		{
			rbi.setStatus("Checkout failed", ReportItem.TYPE_FAIL);
			return;
		}
		
		for (int i=0; i < ot.importAspects.size(); i++)
		{
			AspectDescription ad = ot.importAspects.getAspect(i);
			if (ad instanceof ImportAspectDescription)
			{
				// Columns the user has hidden are skipped, so their values are never written.
				if (!getImportTable().isAspectIncluded(ad)) continue;
				ImportAspectDescription iad = (ImportAspectDescription)ot.importAspects.getAspect(i);
				AspectDescription updateAspect = iad.getUpdateAspect();
				if (updateAspect != null)
				{
					Object v = iad.getValueFrom(rbi);
					if (iad.getLabel() != null)
					{
						// Only the last import aspect has a null value replaced by an empty string
						// before it is written; nulls elsewhere are passed on unchanged.
						if (i == ot.importAspects.size()-1 && v == null)
						{
							v = "";
						}
						// Text goes through setFormattedValueTo, which takes the formatted form;
						// any other value is set directly.
						if (v instanceof String)
							updateAspect.setFormattedValueTo(smo, (String)v);
						else
							updateAspect.setValueTo(smo, v);
					}
				}
			}
		}

		try 
		{
			getUpdateManager().save(smo, cs.isReleaseToProd(), cs.getSaveComment());
		} 
		catch (SMException e1) 
		{
			System.out.println("Exception while save...");
			rbi.setStatus(new StringBuffer().append("Save failed - ").append(e1.message).toString(), ReportItem.TYPE_FAIL);
			Log.system.error(new StringBuffer().append("Import/Export -- Error while saving: ").append(smo.getIdentifier()).toString());
			Log.system.error(RouteBuildModel.formatSMException(e1), e1);
			return;
		}
		catch (ConsistencyCheckException e1)
		{
			rbi.setStatus("Consistency Check failure", ReportItem.TYPE_FAIL);
			cceList.add(e1);
			return;
		}
		
		rbi.setStatus("Update successful", ReportItem.TYPE_GOOD);
	}
		
	
	/**
	 * Returns the named column only when it is shown in the table and backed by file data. For
	 * example, with six editable columns, PermissionRead at model index 7 counts as absent and is
	 * not validated.
	 */
	private ImportAspectDescription getIncludedImportAspect(String name)
	{
		ImportAspectDescription iad = (ImportAspectDescription)currentObjectType.importAspects.getAspect(name);
		if (iad != null)
		{
			if (!getImportTable().isAspectIncluded(iad) || (iad.getModelIndex() >= getImportTable().getEditableColumns()))
				iad = null;
		}
		return iad;
	}
	
	/**
	 * First checks that each permission column appears together with its group column. Only if
	 * that passes does it check every row to be saved. Any problem is shown in one warning dialog,
	 * and false stops the save before the confirm dialog.
	 */
	private boolean performValidation(List saveList) throws SMException
	{
		getImportTable().saveTableEdits();

		ImportAspectDescription  readPerm = getIncludedImportAspect("PermissionRead");
		ImportAspectDescription  readGroup = getIncludedImportAspect("PermissionReadGroupId");
		ImportAspectDescription  writePerm = getIncludedImportAspect("PermissionWrite");
		ImportAspectDescription  writeGroup = getIncludedImportAspect("PermissionWriteGroupId");

		ReportItemList riList = new ReportItemList();

		if (readPerm != null && readGroup == null)
			riList.addReportItem(null, ReportItem.TYPE_FAIL, "Must include read group column with read permission column");
		if (readPerm == null && readGroup != null)
			riList.addReportItem(null, ReportItem.TYPE_FAIL, "Must not include read group column without read permission column");

		if (writePerm != null && writeGroup == null)
			riList.addReportItem(null, ReportItem.TYPE_FAIL, "Must include write group column with write permission column");
		if (writePerm == null && writeGroup != null)
			riList.addReportItem(null, ReportItem.TYPE_FAIL, "Must not include write group column without write permission column");

		if (riList.isEmpty())
		{
			Iterator iter = saveList.iterator();
			while (iter.hasNext())
			{
				RBImportObject rbi = (RBImportObject)iter.next();
				validateImportObjectPermission(rbi, readPerm, readGroup, writePerm, writeGroup, riList);
				if (currentObjectType.classType.equals(ProcessDefinition.CLASS_TYPE))
					validateProcessDefinition(rbi, riList);
			}
		}
		if (!riList.isEmpty())
		{
			ReportItemListPanel.showWarnDialog(this, riList, "Can not perform save because of these problems:");
			return false;
		}
		return true;
	}

	private void validateImportObjectPermission(RBImportObject rbi, 
									ImportAspectDescription readPerm, 
									ImportAspectDescription readGroup, 
									ImportAspectDescription writePerm, 
									ImportAspectDescription writeGroup, 
									ReportItemList ril) throws SMException
	{
		// validatePermission's result is what gets compared with Group, so a missing or rejected
		// value is reported as invalid. For example, Group with an empty group is an error; Public
		// with an empty group is accepted.
		if (readPerm != null)
		{
			String r = (String)readPerm.getValueFrom(rbi);
			String read = null; 
			if (r != null)
				read = SMObject.validatePermission(r);
			if (read == null)
				ril.addReportItem(rbi, ReportItem.TYPE_FAIL, new StringBuffer().append("Invalid read permission: '").append(r).append("' -- must be Public, Group, or Private").toString());
			else if (readGroup != null)
			{
				String g = (String)readGroup.getValueFrom(rbi);
				if (StringUtilities.isEmpty(g))
				{
					if (read.equals("Group"))
						ril.addReportItem(rbi, ReportItem.TYPE_FAIL, "Must have read group");
				}
				else if (!g.equals("Read Group"))
				{
					UserGroup ug = getRouteBuildModel().acquireUserGroup(g);
					if (ug == null)
						ril.addReportItem(rbi, ReportItem.TYPE_FAIL, new StringBuffer().append("Invalid read group: '").append(g).append("'").toString());
				}
			}
		}
		
		// Write permission and write group are checked by the same rules as read; the label
		// skipped is Write Group.
		if (writePerm != null)
		{
			String w = (String)writePerm.getValueFrom(rbi);
			String write = null; 
			if (w != null)
				write = SMObject.validatePermission(w);
			if (write == null)
				ril.addReportItem(rbi, ReportItem.TYPE_FAIL, new StringBuffer().append("Invalid write permission: '").append(w).append("' -- must be Public, Group, or Private").toString());
			else if (writeGroup != null)
			{
				String g = (String)writeGroup.getValueFrom(rbi);
				if (StringUtilities.isEmpty(g))
				{
					if (write.equals("Group"))
						ril.addReportItem(rbi, ReportItem.TYPE_FAIL, "Must have write group");
				}
				else if (!g.equals("Write Group"))
				{
					UserGroup ug = getRouteBuildModel().acquireUserGroup(g);
					if (ug == null)
						ril.addReportItem(rbi, ReportItem.TYPE_FAIL, new StringBuffer().append("Invalid write group: '").append(g).append("'").toString());
				}
				
			}
		}
	}

	/**
	 * Each numeric process-definition column is validated only if it is shown and backed by file
	 * data; its own validate adds any report items.
	 */
	private void validateProcessDefinition(RBImportObject rbi, ReportItemList ril)
	{
		ImportAspectDescription waitPerm = getIncludedImportAspect("StandardWaitTime");
		ImportAspectDescription wphPerm = getIncludedImportAspect("StandardWPH");
		ImportAspectDescription procPerm = getIncludedImportAspect("StandardProcessTime");

		if (waitPerm != null)
			waitPerm.validate(rbi, ril);
		if (wphPerm != null)
			wphPerm.validate(rbi, ril);
		if (procPerm != null)
			procPerm.validate(rbi, ril);
	}
	
	/**
	 * Colours each status cell's text with its row's message colour; rows without an
	 * RBImportObject fall back to the default.
	 */
	private static class MessageCellRender extends RBTableCellRenderer
	{
		protected Color foregroundColorFor(JTable table, int row, int column) 
		{
			RBImportObject rbi = (RBImportObject)getRowRBObject(table, row);
			if (rbi != null)
				return rbi.getMessageColor();
			else
				return super.foregroundColorFor(table, row, column);
		}
	}
	
	/**
	 * Appends the object and status columns at the end, only if they are missing, so repeated
	 * finds or saves do not duplicate them.
	 */
	private void adjustColumnsAddStatus()
	{
		if (getImportTable().findColumnFor("SMObject") == null)
			getImportTable().addColumn(-1, "SMObject");
		if (getImportTable().findColumnFor("Status") == null)
			getImportTable().addColumn(-1, "Status");
	}
	
	private void adjustColumnsRemoveStatus()
	{
		getImportTable().removeColumn("SMObject");
		getImportTable().removeColumn("Status");
	}

	
	/**
	 * Opens the search dialog seeded with this type's previous results; a null result means
	 * cancelled and keeps the current table. New results are kept on the ObjectType, and their
	 * info is refreshed in a monitored task; a cancelled refresh clears the export table.
	 */
	public void doExpSearch()
	{
		ObjectType ot = getSelectedObjectType();
		if (ot != null)
		{
			RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), getRouteBuildModel(), ot.classType, ot.searchResults, false, null);
			if (sr == null)
				return;
			ot.searchResults = sr;
			MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Loading Selected Objects", this){
					protected void runTask() throws Throwable 
					{
						ot.searchResults.getResults().refreshAllObjectInfo(getTaskMonitor());
					}
					protected void postRunTask() throws Throwable 
					{
						if (isCancelled())
							getExportTable().clearData();
						else
							getExportTable().setData(ot.searchResults.getResults().asList());
					}
			};
			task.dispatch();			
			
		}
	}
	
	private ObjectType getSelectedObjectType()
	{
		return (ObjectType)getObjectTypeComboBox().getSelectedItem();
	}
	
	/**
	 * Places the control panel on the left and the card panel of tables to its right, filling the
	 * remaining width and height.
	 */
	protected JPanel getBodyPanel()
	{
		if (bodyPanel == null)
		{
			bodyPanel = new JPanel();
			bodyPanel.setLayout(new ComponentLayout(100, 100));

			bodyPanel.add(getBodyLeftPanel(), "left:L=+0;T=+0;B=1.0");
			bodyPanel.add(getBodyTablesPanel(), "tabs:L=left.R+4;T=left.T;R=1.0;B=1.0");
		}
		return bodyPanel;
	}

	private JTabbedPane getBodyTabbedPane()
	{
		if (bodyTabbedPane == null)
		{
			bodyTabbedPane = new JTabbedPane();
			bodyTabbedPane.addTab("Export", getExportTable());
			bodyTabbedPane.addTab("Import", getImportTable());
			bodyTabbedPane.addChangeListener(new ChangeListener() { public void stateChanged(ChangeEvent e) { configure(); } });
		}
		return bodyTabbedPane;
	}

	private JPanel bodyPanel = null;
	private JTabbedPane bodyTabbedPane = null;
	private JPanel bodyLeftPanel = null;
	private JPanel bodyTablesPanel = null;
	private RadioButtonGroupHelper importExportGroup = null;
	private JComboBox objectTypeComboBox = null;
	private ObjectType currentObjectType = null;

	private JButton expSearchButton = null;
	private JButton expExportButton = null;
	private ExportTable expTable = null;
	private JPanel expPanel = null;

	private JButton impImportButton = null;
	private ImportTable impTable = null;
	private JPanel impPanel = null;
	private JButton impSelectAll = null;
	private JButton impFindSelected = null;
	private JButton impFindAll = null;
	private JButton impSaveAll = null;
	private JButton impSaveSelected = null;

	/**
	 * Each of these strings is both a radio button value and a card name in the tables panel.
	 */
	private String TABLE_IMPORT = "import";
	private String TABLE_EXPORT = "export";

	/**
	 * The Export radio and its two buttons are always added. The Import radio, its buttons and the
	 * initial export selection are added only for the MASK department. Exceptions are fatal.
	 */
	private JPanel getBodyLeftPanel()
	{
		try
		{
			if (bodyLeftPanel == null)
			{
				bodyLeftPanel = new JPanel();
				bodyLeftPanel.setLayout(new ComponentLayout(100, 40));
				bodyLeftPanel.add(createTitleLabel("Select Object Type"), "lab1:L=+2;T=+2;R=type.R");
				bodyLeftPanel.add(getObjectTypeComboBox(), "type:L=+2;T=lab1.B+8");

				JRadioButton rb2 = getImportExportButtonGroup().addRadioButton("Export", TABLE_EXPORT);
				bodyLeftPanel.add(rb2, "lab2:L=type.L;T=type.B+10");
				bodyLeftPanel.add(new JSeparator(JSeparator.HORIZONTAL), "L=lab2.R+2;T=lab2.T+12;R=type.R");
				bodyLeftPanel.add(getExpSearchButton(), "exSearch:L=lab2.L+16;T=lab2.B+2;R=type.R");
				bodyLeftPanel.add(getExpExportButton(), "exExport:L=exSearch.L;T=exSearch.B+2;R=type.R");

				if (RBSystem.getDepartment().equals("MASK"))
				{
					JRadioButton rb3 = getImportExportButtonGroup().addRadioButton("Import", TABLE_IMPORT);
					bodyLeftPanel.add(rb3, "lab3:L=type.L;T=exExport.B+8");
					bodyLeftPanel.add(new JSeparator(JSeparator.HORIZONTAL), "L=lab3.R+2;T=lab3.T+12;R=type.R");
					bodyLeftPanel.add(getImpImportButton(), "imImport:L=exSearch.L;T=lab3.B+2;R=type.R");
					bodyLeftPanel.add(getImpSelectAll(), "imSelAll:L=exSearch.L;T=imImport.B+2;R=type.R");
					bodyLeftPanel.add(getImpFindSelected(), "imFind:L=exSearch.L;T=imSelAll.B+2;R=type.R");
					bodyLeftPanel.add(getImpFindAll(), "imFindAll:L=exSearch.L;T=imFind.B+2;R=type.R");
					bodyLeftPanel.add(getImpSaveSelected(), "imSave:L=exSearch.L;T=imFindAll.B+2;R=type.R");
					bodyLeftPanel.add(getImpSaveAll(), "imSaveAll:L=exSearch.L;T=imSave.B+2;R=type.R");
					// Setting the value fires the group's change listener, which shows the export
					// card and runs configure.
					getImportExportButtonGroup().setValue(TABLE_EXPORT);
				}
				
				bodyLeftPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
				ComponentLayout.adjustPreferredSize(bodyLeftPanel, 2,2);
			}
			
		}
		catch (Exception e)
		{
			handleException(e,"A Fatal Error Occurred trying to initialize the ExportTaskPanel.");
			RBSystem.exitApplication();
		}
		return bodyLeftPanel;
	}

	private RadioButtonGroupHelper getImportExportButtonGroup()
	{
		if (importExportGroup == null)
		{
			importExportGroup = new RadioButtonGroupHelper();
			// Every mode change shows the matching card and reruns configure.
			importExportGroup.addChangeListener(new ChangeListener() { public void stateChanged(ChangeEvent e) { changeSelectedMode(); } });
		}
		return importExportGroup;
	}


	private JPanel getBodyTablesPanel()
	{
		if (bodyTablesPanel == null)
		{
			bodyTablesPanel = new JPanel();
			bodyTablesPanel.setLayout(new CardLayout());
			bodyTablesPanel.add(getExportTable(), TABLE_EXPORT);
			bodyTablesPanel.add(getImportTable(), TABLE_IMPORT);
		}
		return bodyTablesPanel;
	}

	private void switchTable(String name)
	{
		((CardLayout)getBodyTablesPanel().getLayout()).show(getBodyTablesPanel(), name);
	}

	/**
	 * Its width is sized to the process-definition display name. A selection change fires both a
	 * deselect and a select event, so changedObjectType runs twice; both calls see the new
	 * selection, and the second simply stores and reloads the same type.
	 */
	private JComboBox getObjectTypeComboBox()
	{
		if (objectTypeComboBox == null)
		{
			objectTypeComboBox = new JComboBox();
			objectTypeComboBox.setEditable(false);
			objectTypeComboBox.setPrototypeDisplayValue(ProcessDefinition.CLASS_TYPE.displayName);
			objectTypeComboBox.addItemListener(new ItemListener() { public void itemStateChanged(ItemEvent e) { changedObjectType(); } });
		}
		return objectTypeComboBox;
	}

	private JButton getExpExportButton()
	{
		if (expExportButton == null)
		{
			expExportButton = new JButton();
			expExportButton.setText("Export...");
			expExportButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doExport(); } });
		}
		return expExportButton;
	}

	private JButton getExpSearchButton()
	{
		if (expSearchButton == null)
		{
			expSearchButton = new JButton();
			expSearchButton.setText("Search...");
			expSearchButton.addActionListener(createMethodCall("doExpSearch"));
		}
		return expSearchButton;
	}

	
	private ExportTable getExportTable()
	{
		if (expTable == null)
		{
			expTable = new ExportTable();
			expTable.installItemMenuHandler(new RBObjectMenuHandler());
		}
		return expTable;
	}

	private JButton getImpImportButton()
	{
		if (impImportButton == null)
		{
			impImportButton = new JButton();
			impImportButton.setText("Import...");
			impImportButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doImport(); } });
		}
		return impImportButton;
	}

	private JButton getImpSelectAll()
	{
		if (impSelectAll == null)
		{
			impSelectAll = new JButton();
			impSelectAll.setText("Select All");
			impSelectAll.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doSelectAll(); } });
		}
		return impSelectAll;
	}

	private JButton getImpFindSelected()
	{
		if (impFindSelected == null)
		{
			impFindSelected = new JButton();
			impFindSelected.setText("Find Selected");
			impFindSelected.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doFindSelected(); } });
		}
		return impFindSelected;
	}
	
	private JButton getImpFindAll()
	{
		if (impFindAll == null)
		{
			impFindAll = new JButton();
			impFindAll.setText("Find All");
			impFindAll.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doFindAll(); } });
		}
		return impFindAll;
	}
	
	private JButton getImpSaveSelected()
	{
		if (impSaveSelected == null)
		{
			impSaveSelected = new JButton();
			impSaveSelected.setText("Save Selected");
			impSaveSelected.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doSaveSelected(); } });
		}
		return impSaveSelected;
	}
	
	private JButton getImpSaveAll()
	{
		if (impSaveAll == null)
		{
			impSaveAll = new JButton();
			impSaveAll.setText("Save All");
			impSaveAll.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { doSaveAll(); } });
		}
		return impSaveAll;
	}
	
	/**
	 * The selection listener reruns configure, so the Find Selected and Save Selected buttons
	 * follow the selection.
	 */
	private ImportTable getImportTable()
	{
		if (impTable == null)
		{
			impTable = new ImportTable();
			impTable.installItemMenuHandler(new RBObjectMenuHandler());
			impTable.addListSelectionListener(new ListSelectionListener() { public void valueChanged(ListSelectionEvent e) { configure(); } });
		}
		return impTable;
	}

	/**
	 * Adds editability by file width to the shared table. Each ImportAspectDescription column
	 * carries a model index, and cells are editable only when that index is below editableColumns.
	 * Adding, moving or removing a column renumbers the indexes.
	 */
	class ImportTable extends TablePanel implements TableColumnModelListener
	{
		ImportTable()
		{
			initialize();
			setTableColumnModelListener(this);
		}
		
		/**
		 * A cell of an import column whose model index is at or past the loaded file's width is
		 * never editable; otherwise the base model decides.
		 */
		protected PanelTableModel createPanelTableModel(List d, AspectList f)
		{
			return new PanelTableModel(getData(), f){
				public boolean isCellEditable(int row, int col)
				{
					AspectDescription ad = getAspect(col);
					if (ad instanceof ImportAspectDescription)
					{
						int m = ((ImportAspectDescription)ad).getModelIndex();
						if (m >= editableColumns)
							return false;
					}
					return super.isCellEditable(row, col);
				}
			};
		}
		
		/**
		 * The import prefix keeps saved import formats apart from export formats of the same
		 * class.
		 */
		public String getFormatPrefix()
		{
			ObjectType ot = getSelectedObjectType();
			return ot != null ? new StringBuffer().append("import.").append(ot.classType.className).toString() : null;
		}
		
		public void changeObjectType()	{ loadMenu = null; }

		private int editableColumns = 0;

		void setEditableColumns(int c)
		{
			editableColumns = c;
		}
		
		int getEditableColumns()
		{
			return editableColumns;
		}
		
		protected void configureTable() 
		{ 
			super.configureTable();
			getTableModel().setEditable(false);

			getTable().getTableHeader().setDefaultRenderer(new MultiLineTableHeader(2));
		}

		/**
		 * Status text is coloured by its message, the object column gets a plain renderer, and
		 * every other column is shaded by editability.
		 */
		protected void adjustTableColumn(String name, TableColumn tc) 
		{
			if (name.equals("Status"))
			{
				tc.setCellRenderer(new MessageCellRender());
			}
			else if (name.equals("SMObject"))
			{
				tc.setCellRenderer(new RBTableCellRenderer(false));
			}
			else if (name.equals("PermissionRead") || name.equals("PermissionWrite"))
			{
				tc.setCellRenderer(getImportCellRender());
			}
			else
			{
				tc.setCellRenderer(getImportCellRender());
			}
		}

		private JComboBox permissionComboBox= null;
		
		private TableCellEditor getPermissionCellEditor()
		{
			if (permissionComboBox  == null)
				permissionComboBox = new JComboBox(new String[]{"Public", "Group", "Private"});
			return new DefaultCellEditor(permissionComboBox);
		}

		/**
		 * Converts the view column to a model index before asking about editability: editable
		 * cells are white and the rest are light grey.
		 */
		private RBTableCellRenderer getImportCellRender()
		{
			return new RBTableCellRenderer(){
				protected Color backgroundColorFor(JTable table, int row, int column) 
				{ 
					if (((PanelTableModel)table.getModel()).isCellEditable(row, ImportTable.this.getModelIndex(column)))
						return Color.white;
					else
						return COLOR_NOT_EDITABLE;
				}
			};
		}
		
		protected int defaultSelectionMode() { return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION; }

		
		protected void columnsChanged()
		{
			adjustIndexes();
		}
		
		/**
		 * Numbers ImportAspectDescription columns 0, 1, 2 in column order, skipping other columns.
		 * For example, moving Read in front of Identifier and Description makes Read 0, Identifier
		 * 1 and Description 2.
		 */
		private void adjustIndexes()
		{
			DefaultTableColumnModel m = getTableColumnModel();
			int c = 0;
			for (int i=0; i < m.getColumnCount(); i++)
			{
				AspectDescription a = getAspect(i);
				if (a instanceof ImportAspectDescription)
					((ImportAspectDescription)a).setModelIndex(c++);
			}
		}
		
		public void columnMarginChanged(ChangeEvent e) {}
		public void columnSelectionChanged(ListSelectionEvent e) {}
		/**
		 * Any column add, move or remove renumbers the indexes, so editability follows the current
		 * column order.
		 */
		public void columnAdded(TableColumnModelEvent e) { adjustIndexes(); }
		public void columnMoved(TableColumnModelEvent e) { adjustIndexes(); }
		public void columnRemoved(TableColumnModelEvent e) { adjustIndexes(); }
	}
	
	/**
	 * The export view: an export-specific format prefix, a plain renderer for the object column,
	 * and two-line headers.
	 */
	class ExportTable extends TablePanel
	{
		ExportTable()
		{
			initialize();
		}
		
		public String getFormatPrefix()
		{
			ObjectType ot = getSelectedObjectType();
			return ot != null ? new StringBuffer().append("export.").append(ot.classType.className).toString() : null;
		}
		
		public void changeObjectType()	{ loadMenu = null; }
		
		protected int defaultSelectionMode() { return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION; }
		
		protected void adjustTableColumn(String name, TableColumn tc) 
		{
			if (name.equals("SMObject"))
				tc.setCellRenderer(new RBTableCellRenderer(false));
		}

		protected void configureTable() 
		{ 
			super.configureTable();

			getTable().getTableHeader().setDefaultRenderer(new MultiLineTableHeader(2));
		}
	}

}
