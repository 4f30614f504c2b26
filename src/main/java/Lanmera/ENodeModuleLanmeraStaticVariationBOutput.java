/*
 * Lists the two binary output representations, each with its own number.
 */
package Lanmera;

/**
 * How the BINARY OUTPUT  will be represented
 */
public enum ENodeModuleLanmeraStaticVariationBOutput
{
    BINARY_OUTPUT_PACKED_FORMAT,
    BINARY_OUTPUT_WITH_FLAGS;

    /**
     * Packed format gives 1 and with flags gives 2; any other constant throws.
     */
    public int getBinaryMap()
    {
        switch (this)
        {
            case BINARY_OUTPUT_PACKED_FORMAT:
                return 1;
            case BINARY_OUTPUT_WITH_FLAGS:
                return 2;
            default:
                throw new RuntimeException("Binary map must be defined " + this);
        }
    }
}
