/*
 * Lists the two double-bit binary input representations, each with its own number.
 */
package Lanmera;

/**
 * How the DOUBLE BIT BINARY INPUT will be represented
 */
public enum ENodeModuleLanmeraStaticVariationDoubleBInput
{
    DOUBLEBIT_BINARY_INPUT_PACKED_FORMAT,
    DOUBLEBIT_BINARY_INPUT_WITH_FLAGS;

    /**
     * Packed format gives 1 and with flags gives 2; the default branch throws for any constant
     * added without a case.
     */
    public int getBinaryMap()
    {
        switch (this)
        {
                case DOUBLEBIT_BINARY_INPUT_PACKED_FORMAT:
                    return 1;
                 case DOUBLEBIT_BINARY_INPUT_WITH_FLAGS:
                    return 2;
                default:
                    throw new RuntimeException("Binary map must be defined " + this);
        }

    }
}
