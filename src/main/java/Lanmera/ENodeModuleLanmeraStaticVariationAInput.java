/*
 * Lists the five analog input representations, and getBinaryMap gives each one a number.
 */
package Lanmera;

/**
 * How the ANALOG INPUT  will be represented
 */
public enum ENodeModuleLanmeraStaticVariationAInput
{
    ANALOGINPUT_32BIT_WITHFLAG ,
    ANALOGINPUT_16BIT_WITHFLAG,
    ANALOGINPUT_32BIT_WITHOUTFLAG,
    ANALOGINPUT_16BIT_WITHOUTFLAG,
    ANALOGINPUT_SINGLEPREC_FLOATWITHFLAG;

    /**
     * Returns 1 to 5 in declaration order, e.g. ANALOGINPUT_16BIT_WITHOUTFLAG gives 4; the default
     * branch throws for any constant added without a case.
     */
    public int getBinaryMap()
    {
        switch (this)
        {
            case ANALOGINPUT_32BIT_WITHFLAG:
                return 1;
            case ANALOGINPUT_16BIT_WITHFLAG:
                return 2;
            case ANALOGINPUT_32BIT_WITHOUTFLAG:
                return 3;
            case ANALOGINPUT_16BIT_WITHOUTFLAG:
                return 4;
            case ANALOGINPUT_SINGLEPREC_FLOATWITHFLAG:
                return 5;
            default:
                throw new RuntimeException("Binary map must be defined " + this);
        }
    }

}
