/*
 * Checks, without any window, the rules that rows, server information and configuration IDs keep:
 * how an ID follows from direction, data type and length; which counts, lengths and slave
 * addresses a setter stores; when a row is complete; and the binary codes of data types and frame
 * formats. Each test builds its own objects, so the tests share no state.
 */
package Lanmera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import enode.common.datapoint.ENodeDataPoint;
import enode.common.datapoint.ENodeDataPointDataType;
import enode.common.datapoint.ENodeDataPointReference;

import org.junit.Test;

/** Job 15: the codes and rules the configuration files and the tables rest on. */
public class LanmeraRulesTest {

    /**
     * JUnit creates a new test class instance for every test method, so this generator is fresh
     * each time.
     */
    private final ENodeModuleLanmeraConfigurationID ids = new ENodeModuleLanmeraConfigurationID();

    @Test
    public void configurationIdFollowsDirectionTypeAndLength() {
        // Lengths 1 to 16 of INPUT_BYTE give single codes from 0x10 to 0x1F; from length 17 on,
        // the ID is a pair of codes.
        assertEquals("0x10", ids.getCfgIDstr(true, "INPUT_BYTE", 1));
        assertEquals("0x1F", ids.getCfgIDstr(true, "INPUT_BYTE", 16));
        assertEquals("0x40,0x10", ids.getCfgIDstr(true, "INPUT_BYTE", 17));
        assertEquals("0x40,0x7F", ids.getCfgIDstr(true, "INPUT_WORD", 64));
        // OUTPUT_BYTE starts at 0x20 for length 1, so length 4 gives the 0x23 seen in ClientTest.
        assertEquals("0x20", ids.getCfgIDstr(false, "OUTPUT_BYTE", 1));
        assertEquals("0x80,0x50", ids.getCfgIDstr(false, "OUTPUT_WORD", 17));
        // Length 0 yields an empty string, a direction that does not match the type yields null,
        // and a missing length yields the text No value.
        assertEquals("", ids.getCfgIDstr(true, "INPUT_WORD", 0));
        assertNull(ids.getCfgIDstr(true, "OUTPUT_WORD", 4));
        assertNull(ids.getCfgIDstr(false, "INPUT_BYTE", 4));
        assertEquals("No value", ids.getCfgIDstr(true, "INPUT_BYTE", null));
    }

    @Test
    public void rowKeepsOnlyValidCountsAndLengths() {
        ENodeModuleLanmeraTableRowInformation row = new ENodeModuleLanmeraTableRowInformation(true);
        // Counts run from 1 to 65000; 65001 and 0 store null instead of the number.
        row.setRange("65000");
        assertEquals(Integer.valueOf(65000), row.getRange());
        row.setRange(65001);
        assertNull(row.getRange());
        row.setRange("0");
        assertNull(row.getRange());
        // A bad value after a good one clears it, so the getter never keeps a stale count.
        row.setRange("12");
        row.setRange("abc");
        assertNull(row.getRange());

        // Lengths run up to 64; an empty string stores null, as 65 does.
        row.setDataLength("64");
        assertEquals(Integer.valueOf(64), row.getDataLength());
        row.setDataLength(65);
        assertNull(row.getDataLength());
        row.setDataLength("1");
        row.setDataLength("");
        assertNull(row.getDataLength());
    }

    @Test
    public void rowIsCompleteOnlyWithEveryValue() {
        ENodeModuleLanmeraTableRowInformation row = new ENodeModuleLanmeraTableRowInformation(true);
        assertFalse(row.isComplete());
        // A fresh row lists every missing field in column order, each followed by a newline.
        assertEquals("Tag\nDescription\nCount\nDataType\nDataLength\nCfgID\n", row.getIncompleteValuesString());

        row.setTagName("T1");
        row.setDescription("first");
        row.setRange(2);
        row.setDataType("OUTPUT_WORD");
        row.setDataLength(4);
        assertEquals("CfgID\n", row.getIncompleteValuesString());
        // An empty configuration ID still leaves the row incomplete.
        row.setCfgID("");
        assertFalse(row.isComplete());
        row.setCfgID("0x63");
        assertTrue(row.isComplete());
        assertEquals("", row.getIncompleteValuesString());
        // isData is false for an output type and true for an input type.
        assertFalse(row.isData());

        row.setDataType("INPUT_BYTE");
        assertTrue(row.isData());
        // A name that is not a data type stores null.
        row.setDataType("NOT_A_TYPE");
        assertNull(row.getDataType());
    }

    @Test
    public void aTypeIsSetOnARowWhosePointHasNoExchangeTypeYet() {
        ENodeDataPoint point = new ENodeDataPoint(null, "X", null, ENodeDataPointDataType.UNSIGNED_32);
        // The row wraps a reference to a point and starts with no data type; updateFrom copies the
        // edited row's type into it.
        ENodeModuleLanmeraTableRowInformation row = new ENodeModuleLanmeraTableRowInformation(false, new ENodeDataPointReference(null, point));
        assertNull(row.getDataType());
        ENodeModuleLanmeraTableRowInformation edited = new ENodeModuleLanmeraTableRowInformation(false);
        edited.setDataType(ENodeModuleLanmeraDataType.INPUT_WORD);
        row.updateFrom(edited, () -> false);
        assertEquals(ENodeModuleLanmeraDataType.INPUT_WORD, row.getDataType());
    }

    @Test
    public void slaveAddressAcceptsThreeTo127() {
        ENodeModuleLanmeraServerInformation info = new ENodeModuleLanmeraServerInformation();
        info.setSlaveAddress("3");
        assertEquals(Integer.valueOf(3), info.getSlaveAddress());
        assertFalse(info.isErrorSlaveAddress());
        info.setSlaveAddress(127);
        assertEquals(Integer.valueOf(127), info.getSlaveAddress());

        // 2 and 128 fall outside 3 to 127, so the address is cleared and the error flag is set; an
        // empty string does the same.
        info.setSlaveAddress("2");
        assertNull(info.getSlaveAddress());
        assertTrue(info.isErrorSlaveAddress());
        info.setSlaveAddress(128);
        assertNull(info.getSlaveAddress());
        assertTrue(info.isErrorSlaveAddress());

        info.setSlaveAddress("");
        assertNull(info.getSlaveAddress());
        assertTrue(info.isErrorSlaveAddress());

        // Text that is no number stores nothing and raises the error flag.
        info.setSlaveAddress("abc");
        assertNull(info.getSlaveAddress());
        assertTrue(info.isErrorSlaveAddress());
    }

    @Test
    public void binaryCodesOfDataTypesAndFrameFormats() {
        // Inputs code 0 and 1 and outputs 2 and 3, and within each pair the byte form comes first.
        assertEquals(0, ENodeModuleLanmeraDataType.INPUT_BYTE.toBinary());
        assertEquals(1, ENodeModuleLanmeraDataType.INPUT_WORD.toBinary());
        assertEquals(2, ENodeModuleLanmeraDataType.OUTPUT_BYTE.toBinary());
        assertEquals(3, ENodeModuleLanmeraDataType.OUTPUT_WORD.toBinary());

        // Frame formats map to 1 to 3, while the default index is 0 for RTU and TCP and 1 for
        // ASCII.
        assertEquals(1, ENodeModuleLanmeraFrameFormat.RTU.getBinaryMap());
        assertEquals(2, ENodeModuleLanmeraFrameFormat.ASCII.getBinaryMap());
        assertEquals(3, ENodeModuleLanmeraFrameFormat.TCP.getBinaryMap());
        assertEquals(0, ENodeModuleLanmeraFrameFormat.RTU.getDefaultIndex());
        assertEquals(1, ENodeModuleLanmeraFrameFormat.ASCII.getDefaultIndex());
        assertEquals(0, ENodeModuleLanmeraFrameFormat.TCP.getDefaultIndex());
    }
}
