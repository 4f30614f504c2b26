/* Stand-in for the host designer program (not the product): written from the Lanmera module's calls. */
package enode.common.events;

public enum ENodeModuleEventType
{
	TREE_UPDATE,
	TREE_NODE_PARENT_CHANGED,
	CUSTOM_MODULE_EVENT,
	DATA_POINT_ADD,
	DATA_POINT_REMOVE,
	ADD_DATA_POINT_MAPPING_REQUEST
}
