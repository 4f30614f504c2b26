package Lanmera;

import enode.common.interfac.IENodeModuleConfigurer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Server information for Lanmera Server modules
 */
public class ENodeModuleLanmeraServerInformation
{
    /**
     * Null means the address is missing or out of range; errorwarning is then true.
     */
    private Integer SlaveAddress = 99;
    private int  responseTimeout;


    private int  ethernetPort = 20000;

    private String  ethernetIp = "192.168.1.1";

    private Boolean errorwarning;


    /** Default constructor for ENodeModuleLanmeraServerInformation */
    public ENodeModuleLanmeraServerInformation()
    {
        super();
        SlaveAddress = 99;
        ethernetPort = 20000;
        responseTimeout = 1000;
        errorwarning = false;

    }

    public Boolean isErrorSlaveAddress(){
        return  errorwarning;
    }

    public Integer getSlaveAddress()
    {
        return SlaveAddress;
    }

    public void setSlaveAddress(Integer slaveaddress)
    {

        // Only 3 to 127 is accepted, for example 2 or 128 stores null and sets the warning; null
        // itself is stored with no warning.
        if (slaveaddress != null && (slaveaddress < 3 || slaveaddress > 127)){
            SlaveAddress = null;
            errorwarning = true;
        }else{
            errorwarning = false;
            SlaveAddress = slaveaddress;
        }

    }
    public void setSlaveAddress(String slaveaddress)
    {
        if(slaveaddress == null || slaveaddress.isEmpty() ){
            SlaveAddress = null;
            errorwarning = true;
        }else{
            errorwarning = false;
            // Cleared first so that text that cannot be parsed, such as "abc", leaves null;
            // errorwarning is set in that case.
            SlaveAddress = null;
            try
            {
                setSlaveAddress(Integer.valueOf(slaveaddress));
            }
            catch (NumberFormatException e)
            {
                errorwarning = true;
            }
        }
    }

    public int getEthernetPort()
    {
        return ethernetPort;
    }

    public void setEthernetPort(int ethernetPort)
    {
        this.ethernetPort = ethernetPort;
    }

    public String getEthernetIp()
    {
        return ethernetIp;
    }

    public void setEthernetIp(String ethernetIp)
    {
        this.ethernetIp = ethernetIp;
    }

    public int getResponseTimeout()
    {
        return responseTimeout;
    }

    public void setResponseTimeout(int responseTimeout)
    {
        this.responseTimeout = responseTimeout;
    }

    public Element saveToXMLElement(Document document, Element rootElement, IENodeModuleConfigurer eNodeModuleConfigurer)
    {
        // A null address is written as the text "null", which loadFromXMLElement reads back as no
        // address.
        rootElement.setAttribute("SlaveAddress", String.valueOf(SlaveAddress));
        rootElement.setAttribute("responseTimeout", String.valueOf(responseTimeout));

        rootElement.setAttribute("ethernetPort", String.valueOf(ethernetPort));
        rootElement.setAttribute("ethernetIp", "" + ethernetIp);

        return rootElement;
    }

    public void loadFromXMLElement(Element element)
    {
        // Fields are read in order and one bad attribute stops the rest and is reported to the
        // caller.
        try
        {
            // The address takes the 3 to 127 check and sets errorwarning as typed text does.
            setSlaveAddress(element.getAttribute("SlaveAddress"));
            responseTimeout = Integer.valueOf(element.getAttribute("responseTimeout"));

            ethernetPort = Integer.valueOf(element.getAttribute("ethernetPort"));
            ethernetIp = element.getAttribute("ethernetIp");
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Server information cannot be loaded: " + e.getMessage(), e);
        }
    }
}
