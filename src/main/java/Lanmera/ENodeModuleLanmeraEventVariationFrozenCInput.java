/*
 * Lists frozen counter event variations by width and time stamp, and maps each to an integer code
 * through getBinaryMap.
 */
package Lanmera;

public enum ENodeModuleLanmeraEventVariationFrozenCInput {
    FCIE_32BIT_WITHFLAG,
    FCIE_16BIT_WITHFLAG,
    FCIE_32BIT_WITHFLAG_WITHTIME,
    FCIE_16BIT_WITHFLAG_WITHTIME,
    ;

    public int getBinaryMap() {
        switch (this) {
            case FCIE_32BIT_WITHFLAG:
                return 1;
            case FCIE_16BIT_WITHFLAG:
                return 2;
            case FCIE_32BIT_WITHFLAG_WITHTIME:
                // As with the plain counter events, codes 3 and 4 are skipped, so the time stamped
                // variants take 5 and 6.
                return 5;
            case FCIE_16BIT_WITHFLAG_WITHTIME:
                return 6;
            default: {
                throw new RuntimeException("Binary map must be defined " + this);
            }
        }
    }

}
