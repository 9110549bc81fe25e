/*
 * Turns the public instance fields of an object into a JDOM tree by reflection, and can render
 * that tree as pretty-printed XML text. createDocument names the root after the model object's
 * class type and passes the value object to createObjectElement. That method makes simple fields
 * attributes and other fields child elements. addObjectElement then handles each value: it writes
 * text, walks an array, emits an obj-ref, records a CORBA Any by class name, or recurses.
 */
package com.ibm.rb.xml;

import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.omg.CORBA.Any;

public class SMObjectXmlBuilder {

    /**
     * Supplies only the root element name; its own fields are not visited.
     */
    private SMObject smo = null;
    /**
     * The object whose fields are written out under the root element.
     */
    private Object info = null;
        
    public SMObjectXmlBuilder(SMObject smo, Object info) {
        this.smo = smo;
        this.info = info;
    }
    
    public Document createDocument() {
        Document doc = new Document();
        try {
            // smo must be non-null here; a null className falls back to the simple class name of
            // info.
            doc.setRootElement(createObjectElement(smo.getClassType().className, info));
        } catch (IllegalArgumentException e) {
            // Checked reflection errors are wrapped so callers need not declare them.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        
        return doc;
    }
    
    public String createDocumentString() {
        Document doc = createDocument();
        // Output goes to an in-memory writer, so the IOException branch only rethrows.
        XMLOutputter out = new XMLOutputter(Format.getPrettyFormat());
        java.io.StringWriter sw = new java.io.StringWriter();
        
        try {
            out.output(doc, sw);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        
        return sw.toString();
    }
    
    private Element createObjectElement(final String name, final Object obj) throws IllegalArgumentException, IllegalAccessException {
        // Only public instance fields are visited, inherited ones included (an IDL enum's static
        // constants are of its own type).
        final Field[] fields = obj.getClass().getFields();
        
        // name is null for nested objects, so each one is labeled by its own class.
        String label = name;
        if (label == null) {
            label = parseClassName(obj.getClass().getName());
        }
        
        Element element = new Element(label);
        
        for( int i=0; i<fields.length; i++) {
            
            Field field = fields[i];
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Class type = field.getType();
            // primitives and types that can hold a String become attributes
            if (type.isPrimitive() || type.isAssignableFrom(String.class)) {
                element.setAttribute(field.getName(), field.get(obj).toString());
            } else {
                
                // The child element takes the field name and holds the rendering of the field's
                // value beneath it.
                Element child1 = new Element(field.getName());
                
                addObjectElement(child1, field.get(obj) );
                
                element.addContent(child1);
            }
        }
        
        return element;
    }
    
    private void addObjectElement(Element e, Object obj) throws IllegalArgumentException, IllegalAccessException {
        
        // Null values get marker text rather than being omitted, so the field still appears in the
        // output.
        if (obj == null) {
            e.setText("--null--");
            return;
        }
        
        Class c = obj.getClass();
        
        if (c.isPrimitive() || c.isAssignableFrom(String.class) ) {
            e.setText(obj.toString());
            
        } else if (c.isArray()) {
            
            // Every array item is added into this same element, so object items become sibling
            // children of the field element.
            addArrayElement(e, (Object[]) obj);
        
        } else if (obj instanceof objectIdentifier_struct) {
            objectIdentifier_struct ois = (objectIdentifier_struct) obj;
            // Identifiers that the model treats as null get marker text instead of an obj-ref
            // element.
            if (! RouteBuildModel.isNull(ois) ) {
                e.addContent(createOISElement(ois));
            } else {
                e.setText("-- null ois --");
            }
        } else if(obj instanceof Any) {
            // Only the Any's class name is recorded; its contents are not read.
            e.setText(c.getName());
        } else {
            // A nested object becomes a child element named after its class, then its fields are
            // visited the same way.
            e.addContent(createObjectElement(null,obj));
        }
    }
    
    private void addArrayElement(Element e, Object[] array) throws IllegalArgumentException, IllegalAccessException  {
        
        if (array != null) {
            for( int i=0; i<array.length; i++) {
                addObjectElement(e,array[i]);
            }
        }
    }
    
    private Element createOISElement(objectIdentifier_struct ois) throws IllegalArgumentException, IllegalAccessException {
        Element e = new Element("obj-ref");
        // The type comes from the stringified reference through parseType; the identifier is
        // copied as is.
        e.setAttribute("type", parseType(ois.stringifiedObjectReference) );
        e.setAttribute("id", ois.identifier);
        return e;
    }
    
    // Returns the part between "#BR" and "#F" of a stringified reference, or the whole reference
    private String parseType(String objRef) {
        int start = objRef.indexOf("#BR");
        // For "ab#BRLot#Fz", start is 2, moves to 5, end is 8, giving "Lot". A "#BR" at index 0 is
        // not matched, because start must be above 0.
        if (start > 0){
           start += "#BR".length();
           int end = objRef.indexOf("#F", start);
           return objRef.substring(start,end);
        }
        
        return objRef;

    }
    
    private String parseClassName(String className) {
        String label = className;
        int dot = label.lastIndexOf('.');
        // Names with no dot, or whose only dot is at index 0, are returned whole; "com.x.Foo"
        // gives "Foo".
        if (dot > 0) {
            label = label.substring(dot + 1);
        }
        return label;
    }

}
