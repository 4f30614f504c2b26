/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.interfac;

import enode.common.datapoint.AENodeDataPoint;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The host saves and restores data points on a module's behalf. */
public interface IENodeModuleConfigurer
{
	void saveDataPoint(AENodeDataPoint dataPoint, Document document, Element element);

	AENodeDataPoint loadDataPointSkeleton(Element element, IENodeModule owner);
}
