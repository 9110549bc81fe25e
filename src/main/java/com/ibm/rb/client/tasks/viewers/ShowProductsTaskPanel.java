/*
 * Looks up products from the SM model by product ID, or all products when the text is "*", and
 * shows them in a route tree grouped under the model's technologies. doProductSelect fetches up to
 * 100 products, reaches each product's group and technology, and then resets the tree root to the
 * model's technology list. Selecting a tree node fills the text area on the right of the split
 * pane with that object's appendTo text.
 */
package com.ibm.rb.client.tasks.viewers;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.ui.tree.RouteTreeViewPanel;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.lists.ProductList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.siview.sm.SMException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class ShowProductsTaskPanel extends RBTaskPanel {

	private JTextField productTextField = null;

	private JLabel jLabel = null;

	private JButton selectButton = null;

	private JSplitPane jSplitPane = null;

	private JTextArea jTextArea = null;

	private RouteTreeViewPanel routeTreeViewPanel = null;

	private JPanel bodyPanel = null;

	/**
	 * This is the default constructor
	 */
	public ShowProductsTaskPanel() {
		super();
		initialize();
	}

	private void doProductSelect() {
		// The text is used exactly as typed: only the single character "*" means all products, and
		// anything else, including an empty string, becomes a product ID criterion.
		String prodSearch = getProductTextField().getText();
		RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
		if (prodSearch.equals("*")) {
			scHelper.setAllObjectsRetrieved(true);
		} else {
			// For example, typing ABC adds the criterion BR_FIELD_PRODUCT_PRODUCTID=ABC.
			scHelper.addCriteria("BR_FIELD_PRODUCT_PRODUCTID", prodSearch);
		}
		// Caps the lookup at 100 objects, whether it is a wildcard or a criterion search.
		scHelper.setNumOfObjects(100);

		try {
			ProductList products = RBSystem.getRBModel().listProducts(scHelper);
			// Each product found registers with its product group, and the group with its
			// technology. The tree is then rebuilt from the model's technology list.
			for (int i = 0; i < products.getProductCount(); i++) {
				products.getProduct(i).getProductGroup().getTechnology();
			}
			getRouteTreeViewPanel().setTreeRoot(RBSystem.getRBModel().getTechnologyList(), null);

		} catch (SMException e) {
			// On failure the tree keeps its previous contents.
			handleException(e, "Failed in search for Products");
		}
	}

	/**
	 * Replaces the text area on every tree selection; when nothing is selected, the area is
	 * cleared.
	 */
	public void treeSelectionChanged() {

		StringBuffer sb = new StringBuffer();
		RBObject rbo = getRouteTreeViewPanel().getSelectedElement();

		if (rbo != null) {
			try {
				rbo.appendTo(sb);
			} catch (SMException sme) {
				// Whatever appendTo wrote before failing is still shown, because the text is set
				// after the catch.
				handleException(sme, "* * * *  Route  * * * *", "An error occurred fetching product details.");
			}

		}
		getJTextArea().setText(sb.toString());
	}

	/**
	 * This method initializes productTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getProductTextField() {
		if (productTextField == null) {
			productTextField = new JTextField();
		}
		return productTextField;
	}

	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText("Product:");
		}
		return jLabel;
	}

	/**
	 * This method initializes selectButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getSelectButton() {
		if (selectButton == null) {
			selectButton = new JButton();
			selectButton.setText("Retrieve Products");
			selectButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doProductSelect();
				}
			});
		}
		return selectButton;
	}

	/**
	 * This method initializes jSplitPane
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setRightComponent(getJTextArea());
			jSplitPane.setLeftComponent(getRouteTreeViewPanel());
		}
		return jSplitPane;
	}

	/**
	 * This method initializes jTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTextArea() {
		if (jTextArea == null) {
			jTextArea = new JTextArea();
		}
		return jTextArea;
	}

	/**
	 * This method initializes routeTreeViewPanel
	 * 
	 * @return com.ibm.rb.client.ui.tree.RouteTreeViewPanel
	 */
	private RouteTreeViewPanel getRouteTreeViewPanel() {
		if (routeTreeViewPanel == null) {
			routeTreeViewPanel = new RouteTreeViewPanel();
			// The preferred width sets the starting size of the tree side of the split pane.
			routeTreeViewPanel.setPreferredSize(new java.awt.Dimension(150, 323));
			routeTreeViewPanel.getJTree().addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
				public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
					treeSelectionChanged();
				}
			});
		}
		return routeTreeViewPanel;
	}

	/**
	 * This method initializes bodyPanel.
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getBodyPanel() {
		if (bodyPanel == null) {
			bodyPanel = new JPanel();
			bodyPanel.setLayout(new ComponentLayout(500, 300));
			// The label sits just to the left of the product field, the button just to its right,
			// and the split pane fills everything below.
			bodyPanel.add(getProductTextField(), "prod:L=+100;T=+4;W=250");
			bodyPanel.add(getJLabel(), "R=prod.L-2;T=prod.T;B=prod.B");
			bodyPanel.add(getSelectButton(), "L=prod.R+4;T=prod.T;B=prod.B");
			bodyPanel.add(getJSplitPane(), "L=0.0;T=prod.B+4;R=1.0;B=1.0");
			bodyPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		}
		return bodyPanel;
	}

	protected String getTaskTitle() {
		return "Product View Task";
	}
}
