/*
 * Maps one import column onto a string slot of an RBImportObject, reading and writing by a
 * positional model index that starts at 0 and can be changed through setModelIndex. The wrapped
 * update aspect supplies the type converter that validate uses: each non-empty cell is parsed, and
 * a null parse result adds a failure report item naming the column label and the raw text.
 */
package com.ibm.rb.client.tasks.inout;

import com.ibm.rb.client.tasks.utils.ReportItem;
import com.ibm.rb.client.tasks.utils.ReportItemList;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.StringUtilities;

public class ImportAspectDescription extends AspectDescription
{
    private AspectDescription updateAspect;
    private int modelIndex;

    public ImportAspectDescription(AspectDescription aspect)
    {
        this(aspect, aspect.getName(), aspect.getLabel(), aspect.getWidth());
    }

    public ImportAspectDescription(AspectDescription udpateAspect, String name, String label, int width)
    {
        super(name, label, width);
        this.updateAspect = udpateAspect;
        this.modelIndex = 0;
    }

    public boolean isUpdatable()
    {
        return true;
    }

    /**
     * Any object that is not an RBImportObject yields null, and so does an index past the row's
     * field count, through getField.
     */
    public Object getValueFrom(Object obj)
    {
        return obj instanceof RBImportObject
            ? ((RBImportObject) obj).getField(modelIndex)
            : null;
    }
    
    /**
     * The value is cast to String, so a non-string value throws ClassCastException; setField
     * ignores an index beyond the row's fields.
     */
    public void setValueTo(Object obj, Object valueObject)
    {
        if (obj instanceof RBImportObject)
            ((RBImportObject) obj).setField(modelIndex, (String) valueObject);
    }

    public int getModelIndex()
    {
        return modelIndex;
    }
    
    public void setModelIndex(int modelIndex)
    {
        this.modelIndex = modelIndex;
    }
    
    public AspectDescription getUpdateAspect()
    {
        return updateAspect;
    }
    
    public void validate(RBImportObject rbi, ReportItemList ril)
    {
        String value = (String) getValueFrom(rbi);
        if (!StringUtilities.isEmpty(value))
        {
            Object parsed = updateAspect.getTypeConverter().parse(value);
            if (parsed == null)
                ril.addReportItem(rbi, ReportItem.TYPE_FAIL, new StringBuffer("Invalid ").append(getLabel()).append(": '").append(value).append("'").toString());
        }
    }
}
