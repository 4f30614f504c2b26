/*
 * Saves the Lanmera module's user restrictions as an empty "save" element, and loading ignores
 * whatever element it is given.
 */
package Lanmera;

import enode.common.interfac.IENodeModuleRestrictions;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ENodeModuleLanmeraUserRestrictions implements IENodeModuleRestrictions
{
   
    public Element saveToXMLElement(Document document)
    {       
        Element saveData = document.createElement("save");

        return saveData;
    }

    public void loadFromXMLElement(Element saveData)
    {   
        
    }
    

}
