/*
 * Lists the three analog output status representations, and getBinaryMap gives each one a number.
 */
package Lanmera;

/**
 * How the ANALOG OUTPUT  will be represented
 */
public enum ENodeModuleLanmeraStaticVariationAOutput
{
    ANALOGOUTPUTSTATUS_32BIT_WITHFLAG,
    ANALOGOUTPUTSTATUS_16BIT_WITHFLAG,
    ANALOGOUTPUTSTATUS_SINGLEPRECFLOAT_WITHFLAG;

    /**
     * Returns 1 to 3 in declaration order; the default branch throws for any constant added
     * without a case.
     */
    public int getBinaryMap()
    {
        switch (this)
        {
            case ANALOGOUTPUTSTATUS_32BIT_WITHFLAG:
                return 1;
            case ANALOGOUTPUTSTATUS_16BIT_WITHFLAG:
                return 2;
            case ANALOGOUTPUTSTATUS_SINGLEPRECFLOAT_WITHFLAG:
                return 3;
            default:
                throw new RuntimeException("Binary map must be defined " + this);
        }
    }
}
