/*
 * Holds the settings for one Lanmera master output to a remote device: slave address, response
 * timeout, and Ethernet port and IP. It also holds a single list with the data rows followed by
 * the command rows. All fields are set once in the constructor.
 */
package Lanmera;

import java.util.ArrayList;

/**
 * Used to hold information necessary to create a Lanmera  master output (based on a master Lanmera ) to a
 * remote device
 */
public class ENodeModuleLanmeraPRMOutputInformation
{
    private final int  slaveAddress;
    private final int responseTimeout;
    private final int  ethernetPort;
    private final String  ethernetIp;

    private final ArrayList<ENodeModuleLanmeraTableRowInformation> tableRowInformation;

    /**
     * Copies both row lists into one new list, data rows first, e.g. 2 data and 3 command rows
     * give 5 entries with the commands at indexes 2 to 4; the row objects are shared.
     */
    public ENodeModuleLanmeraPRMOutputInformation(int slaveAddress, int responseTimeout, int ethernetPort , String ethernetIp,
                                                    ArrayList<ENodeModuleLanmeraTableRowInformation> dataRows, ArrayList<ENodeModuleLanmeraTableRowInformation> commandRows)
    {
        this.slaveAddress = slaveAddress;
        this.responseTimeout = responseTimeout;
        this.ethernetPort = ethernetPort;
        this.ethernetIp = ethernetIp;

        tableRowInformation = new ArrayList<>();
        tableRowInformation.addAll(dataRows);
        tableRowInformation.addAll(commandRows);
    }


    public int getEthernetPort()
    {
        return ethernetPort;
    }

    public String getEthernetIp()
    {
        return ethernetIp;
    }

    public int getSlaveAddress()
    {
        return slaveAddress;
    }

    public int getResponseTimeout()
    {
        return responseTimeout;
    }

    /**
     * Returns the internal list itself, so edits by the caller change this object.
     */
    public ArrayList<ENodeModuleLanmeraTableRowInformation> getTableRowInformation()
    {
        return tableRowInformation;
    }
}
