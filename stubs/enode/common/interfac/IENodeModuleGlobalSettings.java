/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.interfac;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface IENodeModuleGlobalSettings
{
	Element saveToXMLElement(Document document);

	void loadFromXMLElement(Element element);
}
