/*
 * Implements a Swing panel for finding products by id, EC, type, category, state and setup states,
 * listing the matches and returning the one the user picks. startSelectionDialog builds the panel,
 * restores any earlier result, shows it in a PanelDialog and then reads getSearchResult. A search
 * copies the on-screen fields into a fresh RBSearchCriteriaHelper (saveSearchCriteria), runs it
 * through the RouteBuildModel, shows the products, stores them in searchResults and appends them
 * to the model's master product list. The caller's FixedCriteria preset and lock the type,
 * category and state boxes, always add their setup states to a search, and filter products loaded
 * from the master list. Components are built lazily by their getters, which read fixedCriteria, so
 * it must be non-null before the first getter runs.
 */
package com.ibm.rb.client.search;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.lists.ProductList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.PanelDialog;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

public class ProductSearchPanel extends RBJpanel{
    
	/**
	 * Values the caller forces on every search: a non-null type, category or state preselects that
	 * combo box and disables it, setupStates go to the SetupStateEditor and are added to each
	 * query, and the whole object is the filter for products taken from the master list.
	 */
	public static class FixedCriteria{
		public String type=null;
		public String category=null;
		public String state=null;
		public String[] setupStates=null;
	}
	
	/**
	 * Returns the panel's SearchResult once the dialog's show call returns. Cancel sets that field
	 * to null, so the caller gets null. After Select, the caller gets the result object holding
	 * the chosen product in its selection.
	 */
	public static SearchResult startSelectionDialog( 
			Window owner, 
			RouteBuildModel rbModel,
			SearchResult previousSeachResults,
			FixedCriteria fixedCriteria ) {
			ProductSearchPanel panel = new ProductSearchPanel(rbModel,fixedCriteria);
		panel.loadPreviouSearchResults( previousSeachResults );
		PanelDialog pd = PanelDialog.create(owner,"Product Selection",panel);
		pd.setResizable(true);
		pd.show();
		return panel.getSearchResult();
	}
	
    private RouteBuildModel rbModel; 
    private SearchResult searchResults;
    private FixedCriteria fixedCriteria;
	
	private JPanel idVersionPanel = null;
	private JTextField idTextField = null;
	private JTextField ecTextField = null;
	private JLabel idLabel = null;
	private JLabel ecLabel = null;
	private JPanel selectionCriteriaPanel = null;
	private SetupStateEditor setupStateEditor = null;
	private JPanel detailsPanel = null;
	private JComboBox typeComboBox = null;
	private JComboBox categoryComboBox = null;
	private JComboBox stateComboBox = null;
	private JPanel executeSearchPanel = null;
	private JLabel maxLabel = null;
	private JTextField selectMaxTextField = null;
	private JButton executeButton = null;
	private RBJList productResultList = null;
	private JPanel searchPanel = null;
	private JButton selectButton = null;
	private JButton closeButton = null;
	private JButton masterListButton = null;
	
	/**
	 * ProductSearchPanel
	 * 
	 */
	public ProductSearchPanel(RouteBuildModel rbModel, FixedCriteria fixedCriteria ) {
	    super();
	    this.rbModel = rbModel;
		this.fixedCriteria=fixedCriteria;
		initialize();
	}
	
	/**
	 * initialize
	 * 
	 */
	private void initialize() {
		
		// This must run before the add calls below, because the combo box and setup-state getters
		// they trigger dereference fixedCriteria's fields.
		if ( fixedCriteria==null )fixedCriteria = new FixedCriteria();
		searchResults = new SearchResult();
		
		// Each constraint string may name its component, and later constraints refer to it by that
		// name. For example, "results" takes its left and right from details, its top from master
		// and its bottom from select.
		setLayout( new ComponentLayout( 400, 400 ) );
	
		add( getSelectionCriteriaPanel(), "details:L=+0;T=+0;R=1.0" );
		add( getMasterListButton(), "master:R=details.R;T=details.B+2");		
		add( getSearchPanel(), "results:L=details.L;T=master.B+4;R=details.R;B=select.T-4" );
		add( getSelectButton(), "select:L=+4;B=1.0-4" );
		add( getCloseButton(),"close:R=details.R-4;B=select.B");

		ComponentLayout.adjustPreferredSize( this );

		// With no saved criteria, the id and EC fields are cleared, Max is set to 30 and the combo
		// boxes show the fixed values.
		loadSearchCriteria( null );
		
		// Enter pressed anywhere in the focused window clicks the Search button, so the key and a
		// mouse click go through the same doSearch path.
		this.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "search");
		this.getActionMap().put("search", new AbstractAction() {
			/**
			 * actionPerformed
			 * 
			 * @param e 
			 */
			public void actionPerformed(ActionEvent e) {
			    getExecuteButton().doClick();
			}
		});
		// Runs after the default criteria are loaded, so Select starts disabled on the empty list,
		// and the master list button reflects what the model already holds.
		configure();
	}
	
	/**
	 * @return com.ibm.rb.model.RouteBuildModel
	 */
	private RouteBuildModel getRouteBuildModel() {
		return rbModel;
	}
	
	/**
	 * @return java.lang.String[]
	 */
	private String[] getCriteriaSetupState() {
		return getSetupStateEditor().getSetupStates();
	}
	private void setCriteriaSetupState(String[] ss ) {
		getSetupStateEditor().setSetupStates(ss);
	}
	
	/**
	 * configure
	 * 
	 */
	private void configure() {
		// Select is enabled only when the result list shows at least one product. The master list
		// button is enabled only when the model's master product list has entries. Call this after
		// every change to either list.
		getSelectButton().setEnabled(!getProductResultModel().isEmpty());
		getMasterListButton().setEnabled(!getRouteBuildModel().getMasterProductList().isEmpty());
	}	
	
	public SearchResult getSearchResult() {
		return searchResults;
	}
	/**
	 * @param sr SearchResult
	 */
	public void loadPreviouSearchResults( SearchResult sr ) {
	    // Restores an earlier result into this panel's own searchResults object rather than
	    // adopting sr itself, so Cancel (which nulls the field) does not touch the caller's
	    // object. If either list call throws SMException, searchResults is left unchanged and
	    // configure is skipped.
	    if( sr==null )
	    	loadSearchCriteria( null );
		else{
    		loadSearchCriteria( sr.getSearchCriteriaHelper() );
        	try {
	            getProductResultList().setRBObjectList(sr.getResults());
    			getProductResultList().setSelectedRBObject(sr.getSelection());
	            //set the search results
	            searchResults.setResults( sr.getResults() );
	            searchResults.setSelection( sr.getSelection() );
	            searchResults.setSearchCriteriaHelper( sr.getSearchCriteriaHelper() );
	            configure();
	        } catch ( SMException e ) {
				handleException(e,"Error loading");
	        }
		}
	}

	/**
	 * doSelect
	 * 
	 */
	private void doSelect() {
		// The chosen object is stored before the close request, so the caller sees it in the
		// returned SearchResult.
		RBObject rbo = getProductResultList().getSelectedRBObject();
		searchResults.setSelection( rbo );
		requestClose();
	}

	/**
	 * doClose
	 * 
	 */
	private void doClose() {
		// Dropping the result object is how Cancel is told apart from Select: startSelectionDialog
		// then returns null.
		searchResults=null;
		requestClose();
	}

	/**
	 * doSearch
	 * 
	 */
	private void doSearch() {
		// A new helper is built for each search, so criteria from earlier searches never pile up.
		// An empty answer only shows a warning and leaves the previous results and list untouched.
		// Any other Throwable is reported with a generic message, and the cursor is restored in
		// every case.
		setCursorToWait();
		try{
			RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
			saveSearchCriteria(scHelper);
			ProductList productList=null;
			try{
				productList = getRouteBuildModel().listProducts(scHelper);
			}catch( SMException e ){
				handleException(e,"Error executing query" );
				// The finally block still resets the cursor. configure is skipped because nothing
				// on screen changed.
				return;
			}
			if( productList.isEmpty() ){
				showWarningDialog("No Products were found matching the search criteria.");
			}else{
	            searchResults.setResults( productList );
	            searchResults.setSearchCriteriaHelper( scHelper );
				getProductResultList().setRBObjectList(productList);
				getProductResultList().setSelectedIndex(0);
				// Products found here become available to "Load from Master List...", and the
				// following configure call enables that button.
				getRouteBuildModel().getMasterProductList().appendAll(productList);
			}
			configure();
		}catch( Throwable e ){
			handleException(e, "Failed to execute selection");
		}finally{
			setCursorToDefault();
		}
	}

	/**
	 * doShowMasterList
	 * 
	 */
	private void doShowMasterList() {

		// A null list means the dialog gave nothing back, and the panel is left as it was. Unlike
		// doSearch, this path updates only the results. The criteria helper kept in searchResults
		// stays the one from the last search.
		List list = MasterRBListPanel.startDialog(getParentWindow(), getRouteBuildModel().getMasterProductList(), "Load Products from Master List");
		if( list!=null ){

			try {
	   			ProductList productList = new ProductList(getRouteBuildModel());
    			Iterator iter = list.iterator();
    			while (iter.hasNext()) {
    			    // Every element the dialog returns must be a Product. Any other type fails the
    			    // cast, and that exception is not caught by the SMException handler below.
    			    Product product = (Product)iter.next();
    			    // Only products matching the fixed criteria are kept, as in a search.
    			    if (product.matches(fixedCriteria))
    			    	productList.addProduct(product);
    			}
    			if( productList.isEmpty() ){
    				showWarningDialog("No Products were found matching the search criteria.");
    			}else{
    				getProductResultList().setRBObjectList(productList);
    				getProductResultList().setSelectedIndex(0);
		            searchResults.setResults( productList );
    			}
			} catch ( SMException e ) {
				handleException(e,"ERROR from master list");
			}
			// Runs even after an SMException, so the buttons match whatever the list now holds.
			configure();
		}
	}

	/**
	 * loadSearchCriteria
	 * 
	 */
	private void loadSearchCriteria( RBSearchCriteriaHelper scHelper ) {
		// With null, the fields get their defaults. Otherwise they are filled from the helper, but
		// a non-null fixed value wins over the saved criterion. For example, a fixed type of
		// Product.TYPE_WAFER shows Wafer even if the saved search used Product.TYPE_CHIP.
		if( scHelper== null ){
			getIdTextField().setText("");
			getEcTextField().setText("");
			setSelectedMax( 30 );
			getTypeComboBox().setSelectedItem(StringUtilities.ensure(fixedCriteria.type));
			getCategoryComboBox().setSelectedItem(StringUtilities.ensure(fixedCriteria.category));
			getStateComboBox().setSelectedItem(StringUtilities.ensure(fixedCriteria.state));
			setCriteriaSetupState( new String[0] );
		}else{
			 getIdTextField().setText(StringUtilities.ensure(scHelper.getCriteria("BR_FIELD_PRODUCT_PRODUCTID")));
			 getEcTextField().setText(StringUtilities.ensure(scHelper.getCriteria("BR_FIELD_PRODUCT_EC")));
			 setSelectedMax( scHelper.getNumOfObjects() );
			 // These are only the states stored through addAllSetupState. The fixed setup states
			 // are added under a separate criterion key in saveSearchCriteria, so they are not
			 // read back here.
			 setCriteriaSetupState( scHelper.getAllSetupStates() );
			 String s = fixedCriteria.type!=null?fixedCriteria.type:scHelper.getCriteria("BR_FIELD_PRODUCT_PRODUCTTYPE");
			 getTypeComboBox().setSelectedItem(StringUtilities.ensure(s));
			 s = fixedCriteria.category!=null?fixedCriteria.category:scHelper.getCriteria("BR_FIELD_PRODUCT_PRODUCTCATEGORY");
			 getCategoryComboBox().setSelectedItem(StringUtilities.ensure(s));
			 s = fixedCriteria.state!=null?fixedCriteria.state:scHelper.getCriteria("BR_FIELD_PRODUCT_STATE");
			 getStateComboBox().setSelectedItem(StringUtilities.ensure(s));
		}
	}
	/**
	 * Blank text fields and the blank first entry of each combo box add no criterion, so leaving
	 * them empty means no restriction on that field.
	 */
	private void saveSearchCriteria( RBSearchCriteriaHelper scHelper ){
		String s = getIdTextField().getText();
		if( !StringUtilities.isEmpty(s))scHelper.addCriteria("BR_FIELD_PRODUCT_PRODUCTID",s);
		s = getEcTextField().getText();
		if( !StringUtilities.isEmpty(s))scHelper.addCriteria("BR_FIELD_PRODUCT_EC",s);
		// A limit is sent only when Max holds a positive number. For example, "abc" gives -1 and
		// "0" gives 0, and in both cases the query runs without setting a count.
		if( getSelectedMax()>0)scHelper.setNumOfObjects(getSelectedMax());
		scHelper.addAllSetupState(getCriteriaSetupState());
		// The fixed setup states restrict the search.
		if( fixedCriteria.setupStates!=null )scHelper.addCriterias("BR_FIELD_ENTITY_CURENTSETUPSTATE",fixedCriteria.setupStates);
		s = (String)getTypeComboBox().getSelectedItem();
		if( !StringUtilities.isEmpty(s))scHelper.addCriteria("BR_FIELD_PRODUCT_PRODUCTTYPE",s);
		s = (String)getCategoryComboBox().getSelectedItem();
		if( !StringUtilities.isEmpty(s))scHelper.addCriteria("BR_FIELD_PRODUCT_PRODUCTCATEGORY",s);
		s = (String)getStateComboBox().getSelectedItem();
		if( !StringUtilities.isEmpty(s))scHelper.addCriteria("BR_FIELD_PRODUCT_STATE",s);
	}

	/**
	 * @return int, or -1 if the field does not hold a number
	 */
	private int getSelectedMax() {
		return StringUtilities.intFor(getSelectMaxTextField().getText(), -1);
	}
	private void setSelectedMax( int max ) {
		getSelectMaxTextField().setText(Integer.toString(max));
	}

	/**
	 * getProductResultList
	 * 
	 * @return RBJList
	 */
	private RBJList getProductResultList() {
		if (productResultList == null) {

			productResultList = new RBJList();
			// With single selection, the list holds at most one chosen product, which is what
			// doSelect and setSelectedRBObject work with.
			productResultList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return productResultList;
	}
	
	/**
	 * getProductResultModel
	 * 
	 * @return javax.swing.DefaultListModel
	 */
	private DefaultListModel getProductResultModel() {
		// configure checks whether this model is empty to decide whether Select is enabled.
		return getProductResultList().getListModel();
	}

	/**
	 * getIdTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getIdTextField() {
		if (idTextField == null) {
			idTextField = new JTextField();
		}
		return idTextField;
	}
	/**
	 * getEcTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getEcTextField() {
		if (ecTextField == null) {
			ecTextField = new JTextField();
		}
		return ecTextField;
	}
	/**
	 * getIdLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getIdLabel() {
		if (idLabel == null) {
			idLabel = new JLabel();
			idLabel.setText("Product:");
		}
		return idLabel;
	}
	/**
	 * getEcLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getEcLabel() {
		if (ecLabel == null) {
			ecLabel = new JLabel();
			ecLabel.setText("EC:");
		}
		return ecLabel;
	}
	
	/**
	 * getDetailsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getDetailsPanel() {
		if (detailsPanel == null) {
			
			detailsPanel = new JPanel();
			detailsPanel.setLayout(new ComponentLayout(400,400));
			detailsPanel.add( getTypeComboBox(), "type:L=+80;T=+2" );
			detailsPanel.add( new JLabel("Type:"), "R=L-2;T=T;B=B");
			detailsPanel.add( getCategoryComboBox(),"cat:L=type.L;T=type.B+4;R=type.R");
			detailsPanel.add( new JLabel("Category:"), "R=L-2;T=T;B=B");
			detailsPanel.add( getStateComboBox(),"state:L=type.L;T=cat.B+4;R=type.R");
			detailsPanel.add( new JLabel("State:"), "R=L-2;T=T;B=B");
			ComponentLayout.adjustPreferredSize( detailsPanel );
		}
		return detailsPanel;
	}
	/**
	 * getIdVersionPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getIdVersionPanel() {
		if (idVersionPanel == null) {
			
			idVersionPanel = new JPanel();
			idVersionPanel.setLayout(new ComponentLayout(300,30));
			idVersionPanel.add( getIdTextField(),"id:L=+60;T=+2;R=1.0-2");
			idVersionPanel.add( getIdLabel(), "R=L-2;T=T;B=B" );
			idVersionPanel.add( getEcTextField(),"ec:L=id.L;T=id.B+2;R=id.R" );
			idVersionPanel.add( getEcLabel(), "R=L-2;T=T;B=B" );
			ComponentLayout.adjustPreferredSize( idVersionPanel );
		}
		return idVersionPanel;
	}
	/**
	 * getTypeComboBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getTypeComboBox() {
		if (typeComboBox == null) {
			typeComboBox = new JComboBox();
			// The leading empty entry stands for "any type": saveSearchCriteria skips empty
			// selections.
			typeComboBox.addItem("");
			typeComboBox.addItem(Product.TYPE_WAFER);
			typeComboBox.addItem(Product.TYPE_CHIP);
			typeComboBox.addItem(Product.TYPE_DIE);
			typeComboBox.addItem(Product.TYPE_PACKAGE);
			// The prototype value sizes the box to fit that entry instead of measuring every item.
			typeComboBox.setPrototypeDisplayValue(Product.TYPE_PACKAGE);
			// A fixed type locks the box, so the preset value selected by loadSearchCriteria
			// cannot be changed.
			typeComboBox.setEnabled(StringUtilities.isEmpty(fixedCriteria.type));
		}
		return typeComboBox;
	}
	/**
	 * getCategoryComboBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getCategoryComboBox() {
		if (categoryComboBox == null) {
			categoryComboBox = new JComboBox();
			// The empty entry means "any category" and adds no criterion when selected.
			categoryComboBox.addItem("");
			categoryComboBox.addItem(Product.CATEGORY_PRODUCTION);
			categoryComboBox.addItem(Product.CATEGORY_DUMMY);
			categoryComboBox.addItem(Product.CATEGORY_PARTS);
			categoryComboBox.addItem(Product.CATEGORY_RAW);
			categoryComboBox.addItem(Product.CATEGORY_RECYCLE);
			categoryComboBox.addItem(Product.CATEGORY_EQUIP_MON);
			categoryComboBox.addItem(Product.CATEGORY_PRC_MONITOR);
			categoryComboBox.setPrototypeDisplayValue(Product.CATEGORY_EQUIP_MON);
			// A fixed category locks the box on the value chosen in loadSearchCriteria.
			categoryComboBox.setEnabled(StringUtilities.isEmpty(fixedCriteria.category));
		}
		return categoryComboBox;
	}
	/**
	 * getStateComboBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getStateComboBox() {
		if (stateComboBox == null) {
			stateComboBox = new JComboBox();
			// The empty entry means "any state" and adds no criterion when selected.
			stateComboBox.addItem("");
			stateComboBox.addItem(Product.STATE_COMPLETE);
			stateComboBox.addItem(Product.STATE_DRAFT);
			stateComboBox.addItem(Product.STATE_OBSOLETE);
			stateComboBox.setPrototypeDisplayValue(Product.STATE_OBSOLETE);
			// A fixed state locks the box on the value chosen in loadSearchCriteria.
			stateComboBox.setEnabled(StringUtilities.isEmpty(fixedCriteria.state));
		}
		return stateComboBox;
	}
	/**
	 * getSetupStateEditor
	 * 
	 * @return SetupStateEditor
	 */
	private SetupStateEditor getSetupStateEditor() {
		if (setupStateEditor == null) {
			// The editor receives the fixed setup states when it is built. Its getSetupStates and
			// setSetupStates calls carry the user's choice to and from the search helper.
			setupStateEditor = new SetupStateEditor(fixedCriteria.setupStates);
			setupStateEditor.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK),"Status",TitledBorder.CENTER,TitledBorder.DEFAULT_POSITION,null,null));
			setupStateEditor.adjustPreferredSize();
		}
		return setupStateEditor;
	}
	
	/**
	 * getSelectionCriteriaPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSelectionCriteriaPanel() {
		if (selectionCriteriaPanel == null) {

			selectionCriteriaPanel = new JPanel();
			selectionCriteriaPanel.setLayout( new ComponentLayout( 300, 30 ) );
			// "idVer" refers to "search", and "details" refers to "setup", even though both are
			// added later. Names may be referred to before the component that carries them is
			// added.
			selectionCriteriaPanel.add( getIdVersionPanel(),"idVer:L=+2;T=+2;R=search.L-4");
			selectionCriteriaPanel.add( getExecuteSearchPanel(), "search:T=idVer.T;R=1.0-2" );
			selectionCriteriaPanel.add( new JSeparator(), "sep:L=idVer.L+2;T=search.B+4;R=search.R-2" );
			selectionCriteriaPanel.add( getSetupStateEditor(), "setup:R=search.R;T=sep.B+2");
			selectionCriteriaPanel.add( getDetailsPanel(), "details:L=+2;T=setup.T+10;R=setup.L-4");
			
			ComponentLayout.adjustPreferredSize( selectionCriteriaPanel );
		}
		return selectionCriteriaPanel;
	}
	/**
	 * getSelectMaxTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getSelectMaxTextField() {
		if (selectMaxTextField == null) {
			selectMaxTextField = new JTextField();
		}
		return selectMaxTextField;
	}
	
	/**
	 * getMaxLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getMaxLabel() {
		if (maxLabel == null) {
			maxLabel = new JLabel();
			maxLabel.setText("Max:");
		}
		return maxLabel;
	}
	
	/**
	 * getExecuteButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getExecuteButton() {
		if (executeButton == null) {
			executeButton = new JButton();
			executeButton.setText("Search");
			// Alt+S clicks this button, and the Enter binding set up in initialize calls doClick
			// on it as well.
			executeButton.setMnemonic(KeyEvent.VK_S);
			executeButton.addActionListener( new ActionListener() { 
				/**
				 * actionPerformed
				 * 
				 * @param e 
				 */
				public void actionPerformed(ActionEvent e) {
					doSearch();
				}
			});
		}
		return executeButton;
	}
	
	/**
	 * getMasterListButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getMasterListButton() {
		if (masterListButton == null) {
			masterListButton = new JButton();
			masterListButton.setText("Load from Master List...");
			masterListButton.addActionListener( new ActionListener() { 
				/**
				 * actionPerformed
				 * 
				 * @param e 
				 */
				public void actionPerformed(ActionEvent e) {
					doShowMasterList();
				}
			});
		}
		return masterListButton;
	}
	/**
	 * getSearchPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSearchPanel() {
		if (searchPanel == null) {
		
			searchPanel = new JPanel();		
			searchPanel.setLayout( new ComponentLayout( 300, 300 ) );
			searchPanel.add( new JScrollPane( getProductResultList() ), "L=+2;T=+2;R=1.0-2;B=1.0-2");
			searchPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		}
		return searchPanel;
	}

	/**
	 * getSelectButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getSelectButton() {
		if (selectButton == null) {
			selectButton = new JButton();
			selectButton.setText("Select");
			selectButton.addActionListener(new java.awt.event.ActionListener() { 
				/**
				 * actionPerformed
				 * 
				 * @param e 
				 */
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doSelect();
				}
			});
		}
		return selectButton;
	}
	
	/**
	 * getCloseButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton();
			// Labelled Cancel: doClose discards the result so the dialog's caller receives null.
			closeButton.setText("Cancel");
			closeButton.addActionListener(new ActionListener() { 
				/**
				 * actionPerformed
				 * 
				 * @param e 
				 */
				public void actionPerformed(ActionEvent e) {
					doClose();
				}
			});
		}
		return closeButton;
	}
	
	/**
	 * @return javax.swing.JPanel
	 */
	private JPanel getExecuteSearchPanel() {
		if ( executeSearchPanel == null ) {

			executeSearchPanel = new JPanel();
			executeSearchPanel.setLayout( new ComponentLayout( 100, 100 ) );
			executeSearchPanel.add( getExecuteButton(), "search:L=+0;T=+0;H=22" );
			executeSearchPanel.add( getMaxLabel(), "lab:R=max.L-2;T=max.T;B=max.B" );
			// The Max field sits under the Search button, right-aligned with it, with a fixed
			// width of 30. Its text is read by getSelectedMax on each search.
			executeSearchPanel.add( getSelectMaxTextField(),"max:R=search.R;T=search.B+2;W=30" );
			executeSearchPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			ComponentLayout.adjustPreferredSize( executeSearchPanel );
		}
		return executeSearchPanel;
	}

}
