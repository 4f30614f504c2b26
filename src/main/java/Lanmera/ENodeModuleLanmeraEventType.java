package Lanmera;

/**
 * List of the events that the Lanmera module can forward to the main application.
 */
public enum ENodeModuleLanmeraEventType {

    /**
     * only sent between the main window and the module
     */
    REQUEST_ADD_NEW_POINTS,
    /**
     * only sent between the main window and the module
     */
    REQUEST_ADD_REFERENCE,
    /**
     * only sent between the main window and the module
     */
    REQUEST_MODIFY_ROWS,
    /**
     * only sent between the main window and the module
     */
    REQUEST_REMOVE_ROWS,
    /**
     * sent by the module to the main window when a link changes its status
     */
    LINK_INFORMATION_UPDATE,
    /**
     * sent by the module to the main window when a server changes status, or refuses a connection.
     */
    SERVER_INFORMATION_UPDATE,
    /**
     * sent by the SlaveAddress to the main window when its data length changes
     */
    DATALENGTH_CHANGE,
    /**
     * sent by the SlaveAddress to the main window when its slave address changes
     */
    SLAVEADDRESS_CHANGE
}
