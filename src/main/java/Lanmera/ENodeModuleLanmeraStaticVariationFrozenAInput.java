/*
 * Lists the seven frozen analog input representations, and getBinaryMap gives each one a number.
 */
package Lanmera;

/**
 * Represent the state of the FROZEN ANALOG INPUT
 */
public enum ENodeModuleLanmeraStaticVariationFrozenAInput
{
    FROZEN_ANALOGINPUT_32BIT_WITHFLAG,
    FROZEN_ANALOGINPUT_16BIT_WITHFLAG,
    FROZEN_ANALOGINPUT_32BIT_WITHTIMEOFFREEZE,
    FROZEN_ANALOGINPUT_16BIT_WITHTIMEOFFREEZE,
    FROZEN_ANALOGINPUT_32BIT_WITHOUTFLAG,
    FROZEN_ANALOGINPUT_16BIT_WITHOUTFLAG,
    FROZEN_ANALOGINPUT_SINGLEPRECFLOAT_WITHFLAG;

    /**
     * Returns 1 to 7 in declaration order, e.g. FROZEN_ANALOGINPUT_32BIT_WITHOUTFLAG gives 5;
     * inserting a constant in the middle does not renumber the others, since each case names its
     * number explicitly, and a constant without a case throws.
     */
    public int getBinaryMap()
    {
        switch (this)
        {
            case FROZEN_ANALOGINPUT_32BIT_WITHFLAG:
                return 1;
            case FROZEN_ANALOGINPUT_16BIT_WITHFLAG:
                return 2;
            case FROZEN_ANALOGINPUT_32BIT_WITHTIMEOFFREEZE:
                return 3;
            case FROZEN_ANALOGINPUT_16BIT_WITHTIMEOFFREEZE:
                return 4;
            case FROZEN_ANALOGINPUT_32BIT_WITHOUTFLAG:
                return 5;
            case FROZEN_ANALOGINPUT_16BIT_WITHOUTFLAG:
                return 6;
            case FROZEN_ANALOGINPUT_SINGLEPRECFLOAT_WITHFLAG:
                return 7;
            default:
                throw new RuntimeException("Binary map must be defined " + this);
        }

    }
}
