package com.ibm.rb.tools;

/**
 * Interface for components that can be used in a smart Frame. For the most
 * part components may remain unaware of this interface and its methods, but
 * some cooperation may prove useful.
 * <BR>
 * The component may initialize resources or menu structures using open() and
 * then freeze or destroy them with release(). open() and release() may be
 * called more than once per object.
 * <BR>
 * Another use for the Frameable interface is getting callbacks from the
 * associated Frame through the Framer object it provides.
 * <BR>
 * For example, the title string may change when a new selection is made. The
 * Frameable object may call titleChanged() on its Framer, which will cause the
 * Frame to call back the getTitle() method.
 * 
 * @see Framer
 */
public interface Frameable {

	/**
	 * Offer a Frame an opportunity to clean up storage on close. If this
	 * clean-up can not be completed, then the request must be denied by
	 * returning false.
	 */
	public boolean closeRequest();

	/** Provide a Framer object with which to communicate with this Frameable */
	public void setFramer(Framer framer);

	/** Signal the Frameable that it should release unneeded space */
	public void release();
	
	/** Return a meaningful title, which may change over time */
	public String getTitle();

	/** Signal the Frameable that it has been associated with a Frame and should post
	 * menu options, etc. */
	public void open();

}
