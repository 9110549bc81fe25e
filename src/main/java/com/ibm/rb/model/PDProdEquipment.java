package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brSpecificEquipmentData_struct;

/**
 * Class for Equipment with Dedicated data from the Equip->ProcessData tab.
 *  
 */
public class PDProdEquipment extends RBObject {

    /** Equipment specific data. */
    private brSpecificEquipmentData_struct data;

    private Product product = null;
    private Equipment[] equipments = null;

    /**
     * Constructor.
     * 
     * @param rbModel RouteBuildModel.
     * @param data brSpecificEquipmentData_struct.
     * @throws SMException Error during setting data.
     */
    public PDProdEquipment(RouteBuildModel rbModel, brSpecificEquipmentData_struct data)
            throws SMException {

        super(rbModel);
        // The product and equipments are resolved when the object is constructed. An SMException
        // from the model aborts construction.
        setData(data);
    }

    /**
     * @return The number equipments dedicated to a product in a process.
     * @throws SMException 
     */
    public int getEquipmentCount() throws SMException {

        return getEquipments().length;
    }

    /**
     * @param index
     * @return An <c>Equipment</c>.
     */
    public Equipment getEquipment(int index) throws SMException {
        // An index outside 0 to getEquipmentCount() - 1 throws ArrayIndexOutOfBoundsException.
        return getEquipments()[index];
    }

    /**
     * Set the data.
     * 
     * @param data brSpecificEquipmentData_struct.
     * @throws SMException Error.
     */
    private void setData(brSpecificEquipmentData_struct data) throws SMException {

        this.data = data;

        product = getRouteBuildModel().acquireProduct(data.product);

        // The array is the same length as data.equipments, and index i corresponds to
        // data.equipments[i]. data.equipments must be non-null.
        equipments = new Equipment[data.equipments.length];

        for (int i = 0; i < data.equipments.length; i++)
            equipments[i] = getRouteBuildModel().acquireEquipment(data.equipments[i]);

    }

    /**
     * @return Equipment[]
     */
    Equipment[] getEquipments() {
        return equipments;
    }

    /**
     * @return The Product this dedicated equipment applies to.
     */
    public Product getProduct() {
        return product;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.RBObject#displayString()
     */
    public String displayString() {

        // A null display string shows as "null". A null product still fails here.
        return getProduct().displayString() + " (Equipment)";
    }
}
