package Lanmera;

/**
 * If supported by the device, a master may choose to receive events for one 
 * or more analog input points that change
 */
public enum ENodeModuleLanmeraEventVariationFrozenAInput {
    FROZENANALOGINPUT_32BIT_WITHOUTTIME,
    FROZENANALOGINPUT_16BIT_WITHOUTTIME,
    FROZENANALOGINPUT_32BIT_WITHTIME,
    FROZENANALOGINPUT_16BIT_WITHTIME,
    FROZENANALOGINPUT_SINGLEPREC_WITHOUTTIME,
    FROZENANALOGINPUT_SINGLEPREC_WITHTIME,
    ;

    /**
     * Mirrors the analog event codes: 6 is unused, so SINGLEPREC_WITHTIME maps to 7. Any constant
     * missing here throws at runtime instead of returning a default.
     */
    public int getBinaryMap() {
        switch (this) {
            case FROZENANALOGINPUT_32BIT_WITHOUTTIME:
                return 1;
            case FROZENANALOGINPUT_16BIT_WITHOUTTIME:
                return 2;
            case FROZENANALOGINPUT_32BIT_WITHTIME:
                return 3;
            case FROZENANALOGINPUT_16BIT_WITHTIME:
                return 4;
            case FROZENANALOGINPUT_SINGLEPREC_WITHOUTTIME:
                return 5;
            case FROZENANALOGINPUT_SINGLEPREC_WITHTIME:
                return 7;
            default: {
                throw new RuntimeException("Binary map must be defined " + this);
            }
        }
    }

}
