/*
 * Lists the four counter representations, and getBinaryMap gives each one a number.
 */
package Lanmera;

/**
 * How the COUNTER  will be represented
 */
public enum ENodeModuleLanmeraStaticVariationCInput
{
    COUNTER_32BIT_WITHFLAG,
    COUNTER_16BIT_WITHFLAG,
    COUNTER_32BIT_WITHOUTFLAG,
    COUNTER_16BIT_WITHOUTFLAG;

    /**
     * The numbers are 1, 2, 5 and 6, not position plus one, e.g. COUNTER_32BIT_WITHOUTFLAG is
     * third but gives 5, so these values cannot be derived from ordinal().
     */
    public int getBinaryMap()
    {
        {
            switch (this)
            {
                case COUNTER_32BIT_WITHFLAG:
                    return 1;
                case COUNTER_16BIT_WITHFLAG:
                    return 2;
                case COUNTER_32BIT_WITHOUTFLAG:
                    return 5;
                case COUNTER_16BIT_WITHOUTFLAG:
                    return 6;
                default:
                    throw new RuntimeException("Binary map must be defined " + this);
            }
        }
    }
}
