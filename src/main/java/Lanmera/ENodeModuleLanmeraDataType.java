/*
 * Classifies Lanmera data points as read or write kinds of byte or word width, and maps each kind
 * to a data point exchange type. Reads map to DATA and writes map to COMMAND_SINGLE_STAGE. That
 * exchange type drives the compatibility check, which getDataTypeList uses to filter the four
 * constants down to those a given point can take.
 */
package Lanmera;

import enode.common.datapoint.AENodeDataPoint;
import enode.common.datapoint.ENodeDataPointExchangeType;

import java.util.ArrayList;

/**
 * This enum regroups the type and direction of the lanmera data point
 */
public enum ENodeModuleLanmeraDataType {
    /*
    These next two are input function messages (0x10 to 0x1F and 0x50 to 0x5F)
     */
    INPUT_BYTE(true),
    INPUT_WORD(true),
    /*
    These next two are output function messages (0x20 to 0x2F and 0x60 to 0x6F)
     */
    OUTPUT_BYTE(false),
    OUTPUT_WORD(false),
    ;
    
    public int toBinary() {
        int bin;
        // The switch is on the ordinal, so reordering the constants changes their codes: today
        // INPUT_BYTE is 0, INPUT_WORD 1, OUTPUT_BYTE 2 and OUTPUT_WORD 3, and the default branch
        // cannot be reached with four constants.
        switch (this.ordinal()) {
            case 0:
                bin = 0;
                break;
            case 1:
                bin = 1;
                break;
            case 2:
                bin = 2;
                break;
            case 3:
                bin = 3;
                break;
            default:
                bin = 0;
                break;
        }
        return bin;
    }
    
    private final boolean _isRead;

    private ENodeModuleLanmeraDataType(boolean isRead) {
        _isRead = isRead;
    }

    public boolean isRead() {
        return _isRead;
    }

    public boolean isWrite() {
        return !isRead();
    }

    /**
     * A null point, or one with no exchange type yet, accepts every constant; a point of type DATA
     * matches only INPUT_BYTE and INPUT_WORD.
     */
    public boolean isCompatiblePoint(AENodeDataPoint dataPoint) {
        return dataPoint == null || dataPoint.getExchangeType() == null
                || this.getENodeDataPointExchangeType() == dataPoint.getExchangeType();
    }

    public ENodeDataPointExchangeType getENodeDataPointExchangeType() {
        if (this.isRead()) {
            return ENodeDataPointExchangeType.DATA;
        } else {
            return ENodeDataPointExchangeType.COMMAND_SINGLE_STAGE;
        }
    }

    public boolean producesSameDataPointType(ENodeModuleLanmeraDataType other) {
        return this.getENodeDataPointExchangeType() == other.getENodeDataPointExchangeType();
    }

    /**
     * Builds a new list in declaration order on each call, so callers may change it freely.
     */
    public static ArrayList<ENodeModuleLanmeraDataType> getDataTypeList(AENodeDataPoint dataPoint) {
        ArrayList<ENodeModuleLanmeraDataType> validList = new ArrayList<>();
        for (ENodeModuleLanmeraDataType datatype : values()) {
            if (datatype.isCompatiblePoint(dataPoint)) {
                validList.add(datatype);
            }
        }
        return validList;
    }
}
