package com.ibm.rb.tools;

import java.awt.Component;
import java.awt.Rectangle;

/**
 * Root class for layout managers.  Layouts are objects that cause changes to a
 * Swing component after it has been placed in its container.  They are used
 * within the ComponentLayout layout manager, but not instead of
 * ComponentLayout.
 * 
 * @see com.ibm.rb.tools.ComponentLayout
 * @see com.ibm.rb.tools.HorizontalLayout
 * @see com.ibm.rb.tools.VerticalLayout
 *
 */
public abstract class AbstractLayout
{

    /**
     * The null constructor is sufficient here.
     */
    public AbstractLayout()
    {
        super();
    }

    /**
     * Get the value for the bottom edge.
     * <p>
     * Subclasses must implement this.
     * 
     * @param bounds : Rectangle supplying the proposed bounds.
     * @return int : The new value suggested by the layout.
     * @see com.ibm.rb.tools.HorizontalLayout
     * @see com.ibm.rb.tools.VerticalLayout
     */
    abstract int bottomValue( Rectangle bounds );
    /**
     * Get the value for the left edge.
     * <p>
     * Subclasses must implement this.
     * 
     * @param bounds : Rectangle supplying the proposed bounds.
     * @return int : The new value suggested by the layout.
     * @see com.ibm.rb.tools.HorizontalLayout
     * @see com.ibm.rb.tools.VerticalLayout
     */
    abstract int leftValue( Rectangle bounds );
    /**
     * Get the value for the right edge.
     * <p>
     * Subclasses must implement this.
     * 
     * @param bounds : Rectangle supplying the proposed bounds.
     * @return int : The new value suggested by the layout.
     * @see com.ibm.rb.tools.HorizontalLayout
     * @see com.ibm.rb.tools.VerticalLayout
     */
    abstract int rightValue( Rectangle bounds );
    /**
     * Set the Component which is being laid out.
     * <p>
     * Subclasses that need a reference to the component
     * should override this method.
     * 
     * @param comp : Component being laid out.
     */
    public void setComponent( Component comp )
    {
    }
    /**
     * Set the ComponentLayout which is realizing the layouts.
     * <p>
     * Subclasses should override this method in order to be able
     * to request information from the ComponentLayout.
     * 
     * @param manager : ComponentLayout.
     */
    public void setComponentLayout( ComponentLayout manager )
    {
    }
    /**
     * Get the value for the top edge.
     * <p>
     * Subclasses must implement this.
     * 
     * @param bounds : Rectangle supplying the proposed bounds.
     * @return int : The new value suggested by the layout.
     * @see com.ibm.rb.tools.HorizontalLayout
     * @see com.ibm.rb.tools.VerticalLayout
     */
    abstract int topValue( Rectangle bounds );

}
