package com.ibm.rb.tools;

/**
 * Framer object is an optional facility by which a Frameable object can
 * communicate with its Frame.
 * 
 * <P>
 * A Framer allows a Frameable object to communicate with its Frame object for
 * semantic actions such as posting title changes or posting a selection option,
 * where the Frameable tells the Framer its selection mode and the Framer
 * chooses how the selection is shown in the GUI.
 * 
 * @see #setSelectionOption
 */
public interface Framer {

	/**
	 * Request that the associated Frame be closed. If the Frameable object has
	 * obligations to interact with the Frame object (such as re-saving data)
	 * then the Frame may allow that. If release is ok, then the Frame should
	 * call <code>closeRequest()</code>.
	 */
	public void requestClose();
	
	/**
	 * Inform the Framer of a title change. It may acquire the title
	 * <code>String</code> itself by calling <code>getTitle()</code>.
	 * <p>
	 * Note: this call will cause the Framer to call <code>getTitle()</code>.
	 */
	public void titleChanged();

	/**
	 * Alter or post the user interface according to the selection option
	 * given here, where <code>null</code> indicates empty or no selection,
	 * the Frameable itself indicates a complete selection and other values are
	 * Frame specific.
	 */
	public void setSelectionOption(Object value);

}
