/*
 * A Swing panel that lets the user pick an object type from a combo box and run a search dialog
 * for it, then exposes the chosen type and the search results. The constructor builds the type
 * list for the panel type, then creates and lays out the combo box and a Search button. Search
 * asks the selected entry to open the common search dialog, and the listener is notified when that
 * dialog returns results. Each entry keeps one result set for mirror mode and another for
 * non-mirror mode. Combo changes also notify the listener, except in summary mode.
 */
package com.ibm.rb.client.tasks.viewers;

import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.model.Carrier;
import com.ibm.rb.model.CarrierCategory;
import com.ibm.rb.model.ChangeNotice;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.DeltaDCDefinition;
import com.ibm.rb.model.DeltaDCSpecification;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.PhotoLayer;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.Reticle;
import com.ibm.rb.model.ReticleGroup;
import com.ibm.rb.model.ReticleSet;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.Stage;
import com.ibm.rb.model.Technology;
import com.ibm.rb.model.User;
import com.ibm.rb.model.UserGroup;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;

import java.awt.event.ItemEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;

public class ObjectTypeSelector extends RBJpanel {
  private Listener listener;
  
  /**
   * singleSelect is passed unchanged to the search dialog for every search.
   */
  private boolean selectSource = false, singleSelect = false;
  
  private RouteBuildModel rbModel = null;

  private JComboBox objectTypeComboBox = null;
  
  private JButton searchButton = null;
  public static final int TYPE_RELATED_OBJECTS = 1;
  public static final int TYPE_RELATED_SUMMARY = 2;//objects related summary
  
  /**
   * Builds the selectable types from type, and must run before the combo box is created because
   * that loop reads objectTypeArray. Only the two TYPE_ constants produce a list; any other value
   * leaves the array null.
   */
  private void createObjectTypeArray(){
	  if (type == TYPE_RELATED_OBJECTS ){
		  objectTypeArray = new ObjectType[]{
			        new ObjectType( MainProcessDefinition.CLASS_TYPE, CommonSearchPanel.CONF_MAIN_PROCESS_DEFINITION ),
			        new ObjectType( Module.CLASS_TYPE, CommonSearchPanel.CONF_MODULE ),
			        new ObjectType( ProcessDefinition.CLASS_TYPE, CommonSearchPanel.CONF_PROCESS_DEFINITION ),
			        new ObjectType( Product.CLASS_TYPE, CommonSearchPanel.CONF_PRODUCT ),
			        new ObjectType(ProductGroup.CLASS_TYPE, CommonSearchPanel.CONF_PRODUCT_GROUP),
			        new ObjectType( Technology.CLASS_TYPE, CommonSearchPanel.CONF_TECHNOLOGY ),
			        new ObjectType( LogicalRecipe.CLASS_TYPE, CommonSearchPanel.CONF_LOGICAL_RECIPE ),
			        new ObjectType( Recipe.CLASS_TYPE, CommonSearchPanel.CONF_EQUIPMENT_RECIPE ),
			        new ObjectType( Equipment.CLASS_TYPE, CommonSearchPanel.CONF_EQUIPMENT ),
			        new ObjectType( DCDefinition.CLASS_TYPE, CommonSearchPanel.CONF_DC_DEFINITION ),
			        new ObjectType( DeltaDCDefinition.CLASS_TYPE, CommonSearchPanel.CONF_DELTA_DC_DEFINITION ),
			        new ObjectType( DCSpecification.CLASS_TYPE, CommonSearchPanel.CONF_DC_SPECIFICATION ),
			        new ObjectType( DeltaDCSpecification.CLASS_TYPE, CommonSearchPanel.CONF_DELTA_DC_SPEC ),
			        new ObjectType( User.CLASS_TYPE, CommonSearchPanel.CONF_USER ),
			        new ObjectType( UserGroup.CLASS_TYPE, CommonSearchPanel.CONF_USER_GROUP ),
			        new ObjectType( Carrier.CLASS_TYPE, CommonSearchPanel.CONF_CARRIER ),
			        new ObjectType(CarrierCategory.CLASS_TYPE, CommonSearchPanel.CONF_CARRIER_CATEGORY),
			        new ObjectType(Reticle.CLASS_TYPE, CommonSearchPanel.CONF_RETICLE),
			        new ObjectType(ReticleGroup.CLASS_TYPE, CommonSearchPanel.CONF_RETICLE_GROUP),
			        new ObjectType(ReticleSet.CLASS_TYPE, CommonSearchPanel.CONF_RETICLE_SET),
			        new ObjectType(PhotoLayer.CLASS_TYPE, CommonSearchPanel.CONF_PHOTO_LAYER),
			        new ObjectType(Stage.CLASS_TYPE, CommonSearchPanel.CONF_STAGE)
			      };  
	  }else if (type == TYPE_RELATED_SUMMARY){
		  // The summary list is a short subset of the related-objects list, plus change notices,
		  // which that list does not include.
		  objectTypeArray = new ObjectType[]{
				    new ObjectType( Module.CLASS_TYPE, CommonSearchPanel.CONF_MODULE ),
				    new ObjectType( ProcessDefinition.CLASS_TYPE, CommonSearchPanel.CONF_PROCESS_DEFINITION ),			        
			        new ObjectType( LogicalRecipe.CLASS_TYPE, CommonSearchPanel.CONF_LOGICAL_RECIPE ),
			        new ObjectType( Recipe.CLASS_TYPE, CommonSearchPanel.CONF_EQUIPMENT_RECIPE ),
				    new ObjectType(ChangeNotice.CLASS_TYPE, CommonSearchPanel.CONF_CHANGE_NOTICE)
			      };  
	  }
  }
  
  private ObjectType objectTypeArray[] = null;

  private int type;
  
  public static interface Listener {
    public void objectTypeSelectorChanged();
  }

  /**
   * Uses TYPE_RELATED_OBJECTS, so the full type list is shown and combo changes notify the
   * listener.
   */
  public ObjectTypeSelector( RouteBuildModel rbModel, Listener listener, boolean singleSelect ) {
    this.listener = listener;
    this.rbModel = rbModel;
    this.singleSelect = singleSelect;
    this.type = TYPE_RELATED_OBJECTS;
    initialize();
  }
  
  /**
   * type selects both the list built by createObjectTypeArray and whether combo changes notify the
   * listener.
   */
  public ObjectTypeSelector( RouteBuildModel rbModel, Listener listener, boolean singleSelect, int type ) {
	    this.listener = listener;
	    this.rbModel = rbModel;
	    this.singleSelect = singleSelect;
	    this.type = type;
	    initialize();
  }
  
  /**
   * Pairs a class type with its search configuration. It stores the last search result separately
   * for mirror and non-mirror model state, so a later search in the same mode starts from what was
   * found before.
   */
  private class ObjectType {
    ClassType classType;

    CommonSearchPanel.Configuration configuration;
    
    RBSearchResult smSearchResults = null, mirrorSearchResults = null;
    
    ObjectType( ClassType cl, CommonSearchPanel.Configuration conf) {
      classType = cl;
      configuration = conf;
    }
    
    CommonSearchPanel.Configuration getConfiguration(){
    	return configuration;
    }
 
    /**
     * Opens the dialog with the stored result for the current mode. A non-null return replaces
     * that stored result. The method returns true only for a non-null, non-empty result, so a null
     * return keeps the old results and reports no change.
     */
    boolean doSearch(){
    	RBSearchResult sr = null;    	
    	CommonSearchPanel.Configuration conf = getConfiguration();
    	if (conf != null){
    		sr = CommonSearchPanel.startDialog(getParentWindow(), getRouteBuildModel(), conf, (isMirrorSelected() ? mirrorSearchResults : smSearchResults), singleSelect, null);
    	}else{
    		showWarningDialog( "Unknown type of object to serach!!" );
    	}
    	if (sr != null){
	    	if (isMirrorSelected()){
	    		mirrorSearchResults = sr;
	    	}else{
	    		smSearchResults = sr;
	    	}
    	}
    	if (sr == null || sr.getResults().isEmpty()){
    		return false;
    	}else{
    		return true;
    	}
    }

    /**
     * Reads the selection from the stored result for the current mode, and returns null if no
     * search has stored a result in that mode.
     */
    RBObject getSelectedRBObject(){
    	return isMirrorSelected() ? (mirrorSearchResults != null ? mirrorSearchResults.getSelection() : null) : (smSearchResults != null ? smSearchResults.getSelection() : null);
    }
    
    RBObjectList getSelectedRBObjectList(){
    	return isMirrorSelected() ? (mirrorSearchResults != null ? mirrorSearchResults.getResults() : null) : (smSearchResults != null ? smSearchResults.getResults() : null);
    }
    
    /**
     * This is the text the combo box shows: the configuration's class type display name, or this
     * entry's own class type name when there is no configuration.
     */
    public String toString(){
      CommonSearchPanel.Configuration c = getConfiguration();
      return c != null ? c.classType.displayName : classType.displayName;
    }
  }
  
  public ClassType getSelectedClassType(){
	  ObjectType ot = getSelectedObjectType();
	  return ot != null ? ot.classType : null;
  }
  public RBObject getSelectedRBObject(){
	  ObjectType ot = getSelectedObjectType();
	  return ot != null ? ot.getSelectedRBObject() : null;
  }
  public RBObjectList getSelectedRBObjectList(){
	  ObjectType ot = getSelectedObjectType();
	  return ot != null ? ot.getSelectedRBObjectList() : null;
  }
  
  RouteBuildModel getRouteBuildModel(){
    return rbModel;
  }
  
  /**
   * The mode is read from the model on every call, so getters and searches always use the model's
   * current mode rather than the mode at construction.
   */
  boolean isMirrorSelected(){
    return getRouteBuildModel().isMirror();
  }
  
  /**
   * The array must exist before the combo box is built. The constraints put the title above the
   * combo, stretch it to the search button's right edge, and place the button right of the combo
   * at the same height.
   */
  private void initialize() {
	createObjectTypeArray();
    this.setLayout(new ComponentLayout(100, 100));
    this.add(createTitleLabel("Select Object Type"), "lab:L=+2;T=+2;R=search.R");
    this.add(getObjectTypeComboBox(), "combo:L=lab.L;T=lab.B+2;");
    this.add(getSearchButton(), "search:L=combo.R+2;T=combo.T;B=combo.B");
    ComponentLayout.adjustPreferredSize(this);
  }

  private JComboBox getObjectTypeComboBox() {
    if (objectTypeComboBox == null) {
      objectTypeComboBox = new JComboBox();
      for (int i = 0; i < objectTypeArray.length; i++) {
        objectTypeComboBox.addItem(objectTypeArray[i]);
      }
      
      // In summary mode, picking a type notifies nobody, and only a search that returns results
      // tells the listener.
      if (type != TYPE_RELATED_SUMMARY){
	      objectTypeComboBox.addItemListener(new java.awt.event.ItemListener() { // NOTRANS
	        public void itemStateChanged(ItemEvent e) {
	          changeObjectType();
	        }
	      });
      }
    }

    return objectTypeComboBox;
  }

  private void changeObjectType(){
	  listener.objectTypeSelectorChanged();
  }
  
  /**
   * Errors from the dialog or the listener are reported through handleException instead of
   * reaching the Swing event thread.
   */
  private void doSearch(){
    try {
    	ObjectType ot = getSelectedObjectType();
    	if (ot != null && ot.doSearch()){
    		listener.objectTypeSelectorChanged();
    	}
    } catch (Throwable e) {
      handleException(e, "Error showing search results");
    }
  }
  /**
   * The combo holds only ObjectType entries, so the cast holds; it returns null when nothing is
   * selected.
   */
  private ObjectType getSelectedObjectType(){
	  return (ObjectType)getObjectTypeComboBox().getSelectedItem();
  }
  private JButton getSearchButton() {
    if (searchButton == null) {
      searchButton = new JButton();
      searchButton.setText("Search...");
      searchButton.addActionListener(new java.awt.event.ActionListener() { 
        public void actionPerformed(java.awt.event.ActionEvent e) {
          doSearch();
        }
      });
    }
    return searchButton;
  }

}
