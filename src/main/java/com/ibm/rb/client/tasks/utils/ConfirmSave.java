/*
 * Shows a modal "Confirm Save" panel and reports what the user chose. showDialog builds the panel,
 * wraps it in a PanelDialog and returns either the panel itself or null on cancel. The Save button
 * is enabled only while the comment field has text. Pressing it runs saveComponents: this checks
 * the optional change notice and copies the comment and release choice into fields. A failed check
 * keeps the dialog open. Callers read those fields through the getters only after a non-null
 * return.
 */
package com.ibm.rb.client.tasks.utils;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.model.ChangeNotice;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.Frameable;
import com.ibm.rb.tools.PanelDialog;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Panel asking the user to confirm a save, with a comment, an optional
 * release to production and an optional change notice.
 */
public class ConfirmSave extends RBJpanel
    implements Frameable
{

    /**
     * Copied from the comment field only when Save succeeds, so it stays null for a panel that was
     * cancelled.
     */
    private String saveComment = null;

    private boolean releaseToProd = false;

    /**
     * Set to true only after every check in saveComponents has passed.
     */
    private boolean saveConfirmed = false;

    /**
     * Fixed at construction; it controls both whether the checkbox is enabled and whether its
     * state is read on save.
     */
    private boolean isReleaseToProdAllowed = false;
    
    private boolean isCNAllowed = false;
    
    /**
     * Stays the null identifier unless a change notice is entered and found in an accepted state.
     */
    private objectIdentifier_struct changeNotice = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;

    private String messageText;

    private JLabel messageLabel;

    private JCheckBox releaseToProdCheckBox;

    private JTextField commentTextField;

    private JLabel commentLabel;
    
    private JTextField cnTextField;
    
    private JLabel cnLabel;

    private JButton saveButton;

    private JButton cancelButton;

    /**
     * Constructor for ConfirmSave.
     */
    private ConfirmSave(boolean isReleaseToProdAllowed, String messageText, boolean isCNAllowed)
    {
        this.isReleaseToProdAllowed = isReleaseToProdAllowed;
        this.messageText = messageText;
        this.isCNAllowed = isCNAllowed;
        // Must run after the three fields are assigned, because the lazy getters read
        // isReleaseToProdAllowed, messageText and isCNAllowed when they create their controls.
        initialize();
    }

    /**
     * Method main.
     * 
     * @param args
     */
    public static void main(String[] args)
    {

        com.ibm.rb.util.Log.configure();

        System.out.println("Starting Save Comfirm");

        // A null parent is allowed; showDialog then skips the window lookup and passes a null
        // owner window.
        ConfirmSave csd = ConfirmSave.showDialog(null, true);

        // showDialog returns null both for Cancel and when the dialog is closed without a
        // selection.
        if (csd == null)
        {
            System.out.println("Confirm canceled.");
        }
        else
        {
            System.out.println("Confirm save: release=" + csd.isReleaseToProd()
                + " comment=" + csd.getSaveComment() );
        }

    }
    
    /**
     * Method showDialog.
     * 
     * @param parent
     * @param isReleaseToProdAllowed
     * @param s
     * @return ConfirmSave
     */
    public static ConfirmSave showDialog(JComponent parent,
        boolean isReleaseToProdAllowed, String s)
    {
        // This overload never offers the change notice field.
        return showDialog (parent, isReleaseToProdAllowed, s, 
            false);
    }
    
    /**
     * Method showDialog.
     * 
     * @param parent
     * @param isReleaseToProdAllowed
     * @param s
     * @param isCNAllowed
     * @return ConfirmSave, or null if canceled
     */
    public static ConfirmSave showDialog(JComponent parent,
        boolean isReleaseToProdAllowed, String s,
        boolean isCNAllowed)
    {
        ConfirmSave csd = 
            new ConfirmSave(isReleaseToProdAllowed, s, isCNAllowed);

        // The owner window is found from the parent component's hierarchy so the dialog is placed
        // relative to it.
        Window w = (parent != null) ? 
            SwingUtilities.windowForComponent(parent) : null;
            
        PanelDialog pd = 
            PanelDialog.create(w, "Confirm Save", csd);
        // The result is read right after show(), so this depends on show() blocking until the
        // dialog is closed.
        pd.show();

        // doSave passes this panel as the selection option and doCancel passes null, which is why
        // the cast gives either the confirmed panel or null.
        return (ConfirmSave) pd.getSelectedOption();
    }

    /**
     * Method showDialog.
     * 
     * @param parent
     * @param isReleaseToProdAllowed
     * @return ConfirmSave
     */
    public static ConfirmSave showDialog(JComponent parent,
        boolean isReleaseToProdAllowed)
    {
        // Uses the default question text, with no change notice field.
        return ConfirmSave.showDialog(parent,
            isReleaseToProdAllowed, "Are you sure you want to save changed objects?");

    }

    /**
     * Method showDialog.
     * 
     * @param parent
     * @param isReleaseToProdAllowed
     * @param isCNAllowed
     * @return ConfirmSave
     */
    public static ConfirmSave showDialog(JComponent parent,
        boolean isReleaseToProdAllowed,
        boolean isCNAllowed)
    {
        return ConfirmSave.showDialog(parent,
            isReleaseToProdAllowed, 
            "Are you sure you want to save changed objects?",
            isCNAllowed);

    }    
    
    /**
     * Method initialize.
     */
    private void initialize()
    {
        // The constraint strings name each component before the colon, and other components refer
        // to those names (for example rel.B or com.R). Renaming one means updating every reference
        // to it.
        this.setLayout(new ComponentLayout(300, 200));

        add(getMessageLabel(), "msg:T=+4;L=+4");

        add(getReleaseToProdCheckBox(), "rel:L=+20;T=msg.B+8");
        
        // The change notice row sits between the checkbox and the comment row. Its label's bottom
        // is tied to the text field's bottom so the two line up.
        add(getCnLabel(), "cnlab:L=+20;T=rel.B+4;B=cntext.B");
        add(getCnTextField(), "cntext:L=cnlab.R+2;T=rel.B+4;R=com.R");
        
        add(getCommentLabel(), "lab:L=+20;T=com.T;B=com.B");
        add(getCommentTextField(), "com:L=lab.R+2;T=cntext.B+4");

        add(new JSeparator(JSeparator.HORIZONTAL), "sep:T=com.B+8;L=+4;R=1.0-4");

        // The Save button's right edge is placed just left of the middle, and Cancel is placed to
        // its right on the same top line.
        add(getSaveButton(), "save:T=sep.B+6;R=0.5-2");
        add(getCancelButton(), "T=save.T;L=save.R+4");

        ComponentLayout.adjustPreferredSize(this);

        // Runs once here so the Save button starts out disabled while the comment is empty.
        configure();

    }

    /**
     * Method configure.
     */
    private void configure()
    {

        // Save is allowed only with a non-empty comment. For example, an empty field disables the
        // button, and typing "x" enables it on the next key release.
        boolean ok = !StringUtilities.isEmpty(getCommentTextField()
            .getText());

        getSaveButton().setEnabled(ok);

    }

    private void doSave()
    {
        if (framer != null)
        {
            // parse and save components
            if (!saveComponents())
                return;

            // Reached only when saveComponents accepted the input; on failure the dialog stays
            // open so the user can correct it.
            framer.setSelectionOption(this);
            framer.requestClose();
        }

    }

    private void doCancel()
    {
        if (framer != null)
        {
            // A null option is what makes showDialog return null.
            framer.setSelectionOption(null);
            framer.requestClose();
        }

    }

    /**
     * This method initializes
     * 
     * @return JCheckBox
     */
    private JCheckBox getReleaseToProdCheckBox()
    {
        if (releaseToProdCheckBox == null)
        {
            releaseToProdCheckBox = new JCheckBox();
            releaseToProdCheckBox.setText("Release To Production");
            // A disabled checkbox can still report a selection, so saveComponents also checks
            // isReleaseToProdAllowed.
            releaseToProdCheckBox.setEnabled(isReleaseToProdAllowed);
            releaseToProdCheckBox.setSelected(false);

        }
        return releaseToProdCheckBox;
    }

    /**
     * This method initializes
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getCommentTextField()
    {
        if (commentTextField == null)
        {
            commentTextField = new JTextField();
            commentTextField.setColumns(20);
            // Each key release re-evaluates whether Save may be enabled. Text changed without a
            // key release is not seen until the next one.
            commentTextField.addKeyListener(new KeyAdapter()
            {
                public void keyReleased(KeyEvent e)
                {
                    configure();
                }
            });

        }

        return commentTextField;
    }

    /**
     * This method initializes
     * 
     * @return JLabel
     */
    private JLabel getCommentLabel()
    {
        if (commentLabel == null)
        {
            commentLabel = new JLabel();
            commentLabel.setText("Comment:");
        }

        return commentLabel;
    }
    
    /**
     * This method initializes
     * 
     * @return JLabel
     */
    private JLabel getCnLabel()
    {
        if (cnLabel == null)
        {
            cnLabel = new JLabel("Change Notice:");
            // Label and field follow the same flag, so they are both enabled or both disabled.
            cnLabel.setEnabled(isCNAllowed);
        }

        return cnLabel;
    }
    
    /**
    * This method initializes
    * 
    * @return JTextField for entering the change notice
    */
    private JTextField getCnTextField()
    {
        if (cnTextField == null)
        {
            cnTextField = new JTextField();
            cnTextField.setEnabled(isCNAllowed);
        }

        return cnTextField;
    }

    /**
     * This method initializes
     * 
     * @return JLabel
     */
    private JLabel getMessageLabel()
    {
        if (messageLabel == null)
        {
            messageLabel = new JLabel();
            messageLabel.setFont(FONT_TIMES_ROMAN_BOLD_18);
            messageLabel.setForeground(Color.blue);
            messageLabel.setText(messageText);

        }

        return messageLabel;
    }

    /**
     * This method initializes
     * 
     * @return javax.swing.JButton
     */
    private JButton getSaveButton()
    {
        if (saveButton == null)
        {
            saveButton = new JButton();
            saveButton.setText("Save Changes");
            saveButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doSave();
                }
            });

        }

        return saveButton;
    }

    /**
     * This method initializes
     * 
     * @return javax.swing.JButton
     */
    private JButton getCancelButton()
    {
        if (cancelButton == null)
        {
            cancelButton = new JButton();
            cancelButton.setText("Cancel");
            cancelButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doCancel();
                }
            });

        }

        return cancelButton;
    }

    /**
     * Method saveComponents.
     * 
     * @return boolean
     */
    private boolean saveComponents()
    {
        // When change notices are not allowed, changeNotice keeps whatever value it already has,
        // which is the null identifier on a new panel.
        if (isCNAllowed)
        {
            String cn = getCnTextField().getText();
            
            org.apache.log4j.Logger.getRootLogger().debug(cn);

            // An empty field means no change notice: changeNotice is reset to the null identifier
            // and the save goes on.
            if (cn != null && !StringUtilities.isEmpty(cn))
            {
                ChangeNotice cnObj = null;
                String status = null;
                try
                {
                    // The typed text is used as the identifier to look up a single ChangeNotice in
                    // the model.
                    cnObj = 
                        (ChangeNotice) RBSystem.getRBModel().querySingleObject(
                            ChangeNotice.CLASS_TYPE,
                            cn);
                    
                    if (cnObj == null)
                    {
                        // A missing change notice blocks the save; returning false keeps the
                        // dialog open.
                        showWarningDialog("Change Notice does not exist");
                        return false;
                    }

                    org.apache.log4j.Logger.getRootLogger().debug(
                        "CN gelesen");

                    status = cnObj.getSetupState();
                }
                catch (SMException e)
                {
                    // A query failure also blocks the save rather than continuing without a change
                    // notice.
                    handleException(e, "Unable to read ChangeNotice");
                    return false;
                }

                org.apache.log4j.Logger.getRootLogger().debug(
                    "Status der CN: " + status);

                // Only these four setup states accept the change notice. Any other state blocks
                // the save with a warning.
                if (status.equals("InEdit") 
                    || status.equals("WaitForRelease")
                    || status.equals("FailedToRelease")
                    || status.equals("CheckForRelease"))
                {
                    // Only the object's identifier is kept; getChangeNotice returns it to the
                    // caller.
                    changeNotice = cnObj.getObjIdentifier();
                }
                else
                {
                    showWarningDialog("Change Notice is in the wrong status");
                    return false;
                }
            }
            else
            {
                changeNotice = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
            }
        }

        // The full comment text is stored here; getSaveComment applies its length limit only when
        // it is read.
        saveComment = getCommentTextField().getText();

        // When release is not allowed, the result is always false, whatever the checkbox shows.
        releaseToProd = isReleaseToProdAllowed ? 
            getReleaseToProdCheckBox().isSelected() : false;
            
        saveConfirmed = true;

        return true;
    }

    /**
     * Returns the releaseToProd.
     * 
     * @return boolean
     */
    public boolean isReleaseToProd()
    {
        return releaseToProd;
    }

    /**
     * Returns the saveComment, cut to at most 20 characters.
     * 
     * @return String
     */
    public String getSaveComment()
    {
        // For example, a 25-character comment returns its first 20 characters, while a comment of
        // 20 characters or fewer is returned unchanged.
        return (saveComment.length() > 20) ?
            saveComment.substring(0, 20) :
                saveComment;
    }

    /**
     * Returns the saveConfirmed.
     * 
     * @return boolean
     */
    public boolean isSaveConfirmed()
    {
        return saveConfirmed;
    }

    /**
     * Returns the changeNotice.
     * 
     * @return objectIdentifier_struct
     */
    public objectIdentifier_struct getChangeNotice()
    {
        return changeNotice;
    }

    /**
     * Sets the releaseToProd.
     * 
     * @param releaseToProd
     *        The releaseToProd to set
     */
    public void setReleaseToProd(boolean releaseToProd)
    {
        // The setters change the result fields directly, bypassing the checks in saveComponents.
        this.releaseToProd = releaseToProd;
    }

    /**
     * Sets the saveComment.
     * 
     * @param savePDComment
     *        The saveComment to set
     */
    public void setSaveComment(String savePDComment)
    {
        this.saveComment = savePDComment;
    }

    /**
     * Sets the saveConfirmed.
     * 
     * @param saveConfirmed
     *        The saveConfirmed to set
     */
    public void setSaveConfirmed(boolean saveConfirmed)
    {
        this.saveConfirmed = saveConfirmed;
    }

}
