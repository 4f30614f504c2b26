/*
 * Lists the validation warnings the Lanmera module can raise and turns each one into user text by
 * looking up a fixed key in the Lanmera resource bundle; every constant reports itself as a
 * warning rather than an error.
 */
package Lanmera;

import Lanmera.resources.LanmeraBundleLocator;

import enode.common.usermessage.IENodeUserMessage;

import java.util.ResourceBundle;

public enum ENodeModuleLanmeraWarning implements IENodeUserMessage 
{
    SLAVE_ADDRESS_NOT_UNIQUE  ,
    ADDRESS_INVALID,
    ADDRESS_CONFLICT,
    RANGE_INVALID,
    SELECTMS_INVALID,
    Deadband_INVALID,
    DATALENGTH_INVALID;
  
    @Override
    public String getUserMessage() 
    {
     // The bundle is fetched anew on each call, so the text comes from whatever bundle the locator
     // returns at that moment.
     ResourceBundle bundleLanmera =LanmeraBundleLocator.getResourceBundle();
        switch (this)        
        {
            case SLAVE_ADDRESS_NOT_UNIQUE :      
                return bundleLanmera.getString("SLAVE ADDRESSES ARE NOT UNIQUE");
           case ADDRESS_INVALID :      
                return bundleLanmera.getString("Address Invalid");    
           case ADDRESS_CONFLICT :      
                return bundleLanmera.getString("Address Conflict");    
           case RANGE_INVALID :    
                return  bundleLanmera.getString("Range Invalid");    
           case SELECTMS_INVALID :      
                return bundleLanmera.getString("Select Before Operate Timeout in milliseconds Invalid");   
           case Deadband_INVALID :      
                return bundleLanmera.getString("Analog Input Deadband Invalid");    
           case DATALENGTH_INVALID :      
                return bundleLanmera.getString("Data Length Invalid");    
           // No current constant reaches this branch, but a constant added without a case falls
           // back to showing its own name.
           default:      
                return name();

        }
    }
    
    
    @Override
    public boolean isWarning() 
    {
        return true; 
    }
}
