/*
 * Holds the module's default response timeout, which starts at 1000, and notifies listeners when
 * the setter changes it. saveToXMLElement writes the value as decimal text under
 * PROP_DEFAULTRESPONSETIMEOUT, and loadFromXMLElement reads it back. Loading assigns the field
 * directly, so it fires no change event.
 */
package Lanmera;

import enode.common.generic.XMLHelper;
import enode.common.interfac.IENodeModuleGlobalSettings;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ENodeModuleLanmeraGlobalSettings implements IENodeModuleGlobalSettings {
    private int defaultResponseTimeout = 1000;

    public static final String PROP_DEFAULTRESPONSETIMEOUT = "defaultResponseTimeout";

    public int getDefaultResponseTimeout() {
        return defaultResponseTimeout;
    }

    public void setDefaultResponseTimeout(int defaultResponseTimeout) {
        int oldDefaultResponseTimeout = this.defaultResponseTimeout;
        this.defaultResponseTimeout = defaultResponseTimeout;
        // PropertyChangeSupport notifies listeners only when the old and new values differ, so
        // setting 1000 over 1000 sends nothing.
        propertyChangeSupport.firePropertyChange(PROP_DEFAULTRESPONSETIMEOUT, oldDefaultResponseTimeout, defaultResponseTimeout);
    }
    
    
    
    @Override
    public Element saveToXMLElement(Document document) {
        // The new element is returned without being appended anywhere in the document.
        Element element = document.createElement("save");
        XMLHelper.addTextElement(document, element, PROP_DEFAULTRESPONSETIMEOUT, "" + defaultResponseTimeout);
        return element;
    }

    @Override
    public void loadFromXMLElement(Element element) {
        try {
            // Integer.valueOf parses decimal text, so "2500" gives 2500. Any failure, such as a
            // missing element or text like "abc", is swallowed and leaves the previous value in
            // place.
            defaultResponseTimeout = Integer.valueOf(XMLHelper.getTextElement(element, PROP_DEFAULTRESPONSETIMEOUT));
        } catch (Exception ex) {
        }
    }

    /**
     * This code allows the user of the class to implement a listener on changing
     * values and get events
     */
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive events only from setDefaultResponseTimeout, not from loading.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }



}
