/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.comport;

/** A device port that modules stand under. */
public interface IENodeCommunicationPort
{
}
