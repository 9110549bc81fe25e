package com.ibm.rb.client.tasks.pdlrVerifier;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;

/**
 * This Dialog box is for viewing the tree information
 */

public class TreeDialog extends JDialog
{

	/**
	 * Constructor
	 * 
	 */
	public TreeDialog(JTree theTree)
	{
		// The tree goes into the same scroll pane that initialize() already placed in CENTER,
		// because the lazy getter returns one shared instance.
		super();
		initialize();
		getJScrollPane().setViewportView(theTree);
	}
	/**
	 * This method creates the dialog for the given tree and shows it.
	 * @param theTree
	 */
	public static void initDialog(JTree theTree)
	{
		TreeDialog td = new TreeDialog(theTree);
		td.show();
	} 

	private JPanel jContentPane = null; 
	private JLabel jLabel = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jButtonReturn = null;
	private JScrollPane jScrollPane = null;

	/**
	 * This method initializes this 
	 * 
	 * @return void
	 */
	private void initialize() 
	{
		this.setSize(518, 362);
		this.setContentPane(getJContentPane());
		this.setTitle("Relation Tree View");
	}
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() 
	{
		if (jContentPane == null) 
		{
			jContentPane = new JPanel();
			// The label panel sits above, the Return button below, and the tree's scroll pane
			// takes the remaining centre space.
			jContentPane.setLayout(new BorderLayout());

			jContentPane.add(getJPanel(), BorderLayout.NORTH);
			jContentPane.add(getJPanel1(), BorderLayout.SOUTH);  
			jContentPane.add(getJScrollPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}
	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() 
	{
		if(jLabel == null) 
		{
			jLabel = new JLabel();
			jLabel.setText(" Relation Information ");
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel.setFont(new java.awt.Font("Serif", java.awt.Font.BOLD, 14));
			jLabel.setForeground(java.awt.Color.blue);
		}
		return jLabel;
	}
	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel()
	{
		// Each getter builds its component on the first call only, so later calls return the same
		// instance.
		if (jPanel == null) 
		{
			jPanel = new JPanel();
			FlowLayout layFlowLayout2 = new FlowLayout();
			layFlowLayout2.setVgap(2);
			jPanel.setLayout(layFlowLayout2);
			jPanel.add(getJLabel(), null);
		}
		return jPanel;
	}
	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1()
	{
		if (jPanel1 == null) 
		{
			jPanel1 = new JPanel();
			FlowLayout layFlowLayout3 = new FlowLayout();
			layFlowLayout3.setVgap(2);
			jPanel1.setLayout(layFlowLayout3);
			jPanel1.add(getJButtonReturn(), null);
		}
		return jPanel1;
	}
	/**
	 * This method initializes jButtonReturn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonReturn()
	{
		if (jButtonReturn == null) 
		{
			jButtonReturn = new JButton();
			jButtonReturn.setText("Return");
			jButtonReturn.setPreferredSize(new Dimension(72, 24));
			jButtonReturn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
				{
					// Return only releases this dialog; nothing is handed back to the caller.
					dispose();
				}
			}); 
		}
		return jButtonReturn;
	}
	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane()
	{
		if (jScrollPane == null) 
		{
			jScrollPane = new JScrollPane();
		}
		return jScrollPane;
	}

}
