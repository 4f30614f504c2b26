/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.generic;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class XMLHelper
{
	private XMLHelper()
	{
	}

	/** The element's child elements, in document order; text and comments are left out. */
	public static List<Element> getElementChildren(Element element)
	{
		List<Element> children = new ArrayList<>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
				children.add((Element) nodes.item(i));
		return children;
	}

	/** The first child element with that tag name, or null. */
	public static Element getChildByTagName(Element element, String tagName)
	{
		for (Element child : getElementChildren(element))
			if (child.getTagName().equals(tagName))
				return child;
		return null;
	}

	public static Element addTextElement(Document document, Element parent, String name, String text)
	{
		Element child = document.createElement(name);
		child.setTextContent(text);
		parent.appendChild(child);
		return child;
	}

	/** The text of the first child element with that name, or null when there is none. */
	public static String getTextElement(Element element, String name)
	{
		Element child = getChildByTagName(element, name);
		return child == null ? null : child.getTextContent();
	}
}
