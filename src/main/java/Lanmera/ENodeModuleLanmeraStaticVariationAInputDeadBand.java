/*
 * Lists the three analog input deadband representations, and getBinaryMap gives each one a number.
 */
package Lanmera;

/**
 * How the ANALOG INPUT DEADBAND will be represented
 */
public enum ENodeModuleLanmeraStaticVariationAInputDeadBand
{
    ANALOGINPUT_DEADBAND_16BIT,
    ANALOGINPUT_DEADBAND_32BIT,
    ANALOGINPUT_DEADBAND_SINGLEPRECFLOAT;

    /**
     * Returns 1 to 3 in declaration order; the default branch throws for any constant added
     * without a case.
     */
    public int getBinaryMap()
    {
        switch (this)
        {
            case ANALOGINPUT_DEADBAND_16BIT:
                return 1;
            case ANALOGINPUT_DEADBAND_32BIT:
                return 2;
            case ANALOGINPUT_DEADBAND_SINGLEPRECFLOAT:
                return 3;
            default:
                throw new RuntimeException("Binary map must be defined " + this);
        }
    }
}
