/*
 * Lists the six frozen counter representations, and getBinaryMap gives each one a number.
 */
package Lanmera;

/**
 * Represent the state of the FROZEN COUNTER INPUT, i.e. if it is a FROZEN COUNTER INPUT WITHOUT FLAG
 */
public enum ENodeModuleLanmeraStaticVariationFrozenCInput
{
    FROZENCOUNTER_32BIT_WITHFLAG,
    FROZENCOUNTER_16BIT_WITHFLAG,
    FROZENCOUNTER_32BIT_WITHFLAGANDTIME,
    FROZENCOUNTER_16BIT_WITHFLAGANDTIME,
    FROZENCOUNTER_32BIT_WITHOUTFLAG,
    FROZENCOUNTER_16BIT_WITHOUTFLAG;

    /**
     * The numbers come in pairs with gaps, 1, 2, 5, 6, 9 and 10, e.g.
     * FROZENCOUNTER_32BIT_WITHOUTFLAG is fifth but gives 9, so the values cannot be derived from
     * ordinal(); a constant without a case throws.
     */
    public int getBinaryMap()
    {
        {
            switch (this)
            {
                case FROZENCOUNTER_32BIT_WITHFLAG:
                    return 1;
                case FROZENCOUNTER_16BIT_WITHFLAG:
                    return 2;
                case FROZENCOUNTER_32BIT_WITHFLAGANDTIME:
                    return 5;
                case FROZENCOUNTER_16BIT_WITHFLAGANDTIME:
                    return 6;
                case FROZENCOUNTER_32BIT_WITHOUTFLAG:
                    return 9;
                case FROZENCOUNTER_16BIT_WITHOUTFLAG:
                    return 10;
                default:
                    throw new RuntimeException("Binary map must be defined " + this);
            }

        }
    }
}
