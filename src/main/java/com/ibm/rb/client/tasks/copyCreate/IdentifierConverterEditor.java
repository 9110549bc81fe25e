package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.StringUtilities;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A panel used to create and edit identifier converters.
 */
public class IdentifierConverterEditor
    extends JPanel
{
    //--------------------------------------------------------------------------
    // static
    //--------------------------------------------------------------------------

    /**
     * This interface is used as a "glue" to hook up incoming identifiers
     * to a set of TextFields, such that the values can be extracted, and
     * put back together after the user modifies them.
     */
    public interface Provider {
        /**
         * load fills the field from the converter and save writes it back. length is the field
         * width, and matchString is the text shown for the slot in the pattern label.
         */
        void load(JTextField tf);
        void save(JTextField tf);
        int length();
        String matchString();
    }

    //--------------------------------------------------------------------------
    // Fields
    //--------------------------------------------------------------------------

    private IdentifierConverter idConverter = null;

    /**
     * Holds only the edit fields, in the order of the objects.
     */
    private ArrayList textFieldList = null;

    private JLabel patternLabel;

    private static Font LABEL_FONT = new Font("Courier New", Font.BOLD,14);

    //--------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------

    /**
     * This takes an IdentifierConverter as its argument.  It will be
     * initialized with the current state of what the user has entered so far.
     * It takes a compatible Array of Objects, which are used to hook up the
     * editing fields.
     */
    public IdentifierConverterEditor(IdentifierConverter idConverter, Object[] objects) {
        // Each object must be a String, shown as a fixed label, or a Provider, which gets an edit
        // field. Anything else fails the cast during setup.
        this.idConverter = idConverter;
        initialize(objects);
    }

    //--------------------------------------------------------------------------
    // Access
    //--------------------------------------------------------------------------

    /**
     * This returns the IdentifierConverter that was given to the constructor
     * as argument, after saving the Panel's editing fields to it.  You can
     * call this method as often as you like.
     */
    public IdentifierConverter getIDConverter() {
        // The fields are written back on every call, so repeated calls see the latest input.
        save();
        return idConverter;
    }

    //--------------------------------------------------------------------------
    // Implementation
    //--------------------------------------------------------------------------

    /**
     * Initialize the editor panel with the give Objects.
     */
    private void initialize(Object[] objects) {
        ArrayList<JComponent> allComps = new ArrayList<>();

        textFieldList = new ArrayList<>();

        StringBuffer sb = new StringBuffer();

        for (int i=0; i<objects.length; ++i) {
            if (objects[i] instanceof String) {
                String s = (String)objects[i];
                sb.append(s);
                JLabel lb = new JLabel(s);
                lb.setFont(LABEL_FONT);
                allComps.add(lb);
            } else {
                Provider p = (Provider)objects[i];
                // Provider text is padded with spaces. Objects {"A", provider matching "12"} give
                // the pattern "A 12 ".
                sb.append(" ").append(p.matchString()).append(" ");
                ICETextField tf = new ICETextField(p);
                allComps.add(tf);
                textFieldList.add(tf);
            }
        }

        setLayout(new ComponentLayout(100, 25));

        // pattern label
        add(getPatternLabel(), "lab:L=+0;T=+0");
        getPatternLabel().setText(sb.toString());

        // => separator
        JLabel lb = new JLabel(" => ");
        lb.setFont(LABEL_FONT);
        add(lb, "L=R;T=T;B=B");

        // The first component after the arrow gets an 8-pixel gap, and every later one gets 2.
        String spec = "L=R+8;T=T;B=B";
        Iterator iter = allComps.iterator();
        while (iter.hasNext()) {
            JComponent c = (JComponent)iter.next();
            add(c, spec);
            spec = "L=R+2;T=T;B=B";
        }
        setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
        ComponentLayout.adjustPreferredSize(this);

        // Loaded last, once every field and its document exist.
        load();
    }

    /**
     * Load all the text fields through their providers.
     */
    private void load() {
        Iterator iter = textFieldList.iterator();
        while (iter.hasNext()) {
            ICETextField tf = (ICETextField)iter.next();
            tf.load();
        }
    }

    /**
     * Save all the text field entries through their providers.
     */
    private void save() {
        Iterator iter = textFieldList.iterator();
        while (iter.hasNext()) {
            ICETextField tf = (ICETextField)iter.next();
            tf.save();
        }
    }

    /**
     * Char 0 means "no character". first("") gives 0, and asString(0) gives "".
     */
    private char first(String s) {
        return s.length() > 0 ? s.charAt(0) : 0;
    }

    private String asString(char c) {
        if (c == 0)
            return "";
        return StringUtilities.stringFor(c);
    }

    private JLabel getPatternLabel() {
        if (patternLabel == null) {
            patternLabel = new JLabel();
            patternLabel.setText("");
            patternLabel.setFont(LABEL_FONT);
        }
        return patternLabel;
    }

    public void focusGained(FocusEvent e) {
        if (!e.isTemporary()) {
            JTextField tf = (JTextField)e.getSource();
            if (tf.getText().length() > 0) {
                tf.setSelectionStart(0);
                tf.setSelectionEnd(tf.getText().length());
            }
        }
    }

    public void focusLost(FocusEvent e) {
    }

    //--------------------------------------------------------------------------
    // Inner Class
    //--------------------------------------------------------------------------

    /**
     * Inner class for handling the text fields
     */
    private static class ICETextField
        extends JTextField
        implements FocusListener
    {
        Provider provider;

        ICETextField(Provider provider) {
            this.provider = provider;
            // The document caps the input at the provider's width, and the columns size the field
            // to match.
            setDocument(new FixedLengthDocument(provider.length()));
            addFocusListener(this);
            setColumns(provider.length());
        }

        void load() {
            provider.load(this);
        }

        void save() {
            provider.save(this);
        }

        public void focusGained(FocusEvent e) {
            if (!e.isTemporary() && getText().length() > 0) {
                setSelectionStart(0);
                setSelectionEnd(this.getText().length());
            }
        }

        public void focusLost(FocusEvent e) {

            // A partly filled field beeps and takes the focus back. Empty or full fields may be
            // left, and temporary focus losses are ignored.
            if (!e.isTemporary()
                && getText().length() > 0
                && getText().length() != ((FixedLengthDocument)getDocument()).fixedLength)
            {
                Toolkit.getDefaultToolkit().beep();
                requestFocus();
            }

        }
    }

    /**
     * Document limited to a fixed length. With a length of one, new input
     * replaces the current character.
     */
    private static class FixedLengthDocument
        extends PlainDocument
    {
        int fixedLength;

        public FixedLengthDocument(int fixedLength) {
            super();
            this.fixedLength = fixedLength;
        }

        public void insertString(int offs, String str, AttributeSet a)
            throws BadLocationException
        {

            // A null insert is ignored.
            if (str == null) {
                return;
            }

            // Width-one fields overwrite instead of rejecting. A paste keeps only its last
            // character, and typing replaces the current one.
            if (fixedLength == 1) {
                if (str.length() > 1)	str = str.substring(str.length()-1);
                if (getLength() > 0) replace(0, getLength(), str, a);
                else super.insertString(0, str, a);
                return;
            }

            // Wider fields reject the whole insert if it would overflow, with no truncation. With
            // width 4 and 3 characters present, pasting "AB" beeps and inserts nothing.
            if ((getLength() + str.length()) <= fixedLength) {
                super.insertString(offs, str, a);
            } else {
                Toolkit.getDefaultToolkit().beep();
                return;
            }

        }

    }
}
