/*
 * Lists analog input event variations by width, precision and time stamp, and maps each to an
 * integer code through getBinaryMap.
 */
package Lanmera;

public enum ENodeModuleLanmeraEventVariationAInput {
    AIE_32BIT_WITHOUTTIME,
    AIE_16BIT_WITHOUTTIME,
    AIE_32BIT_WITHTIME,
    AIE_16BIT_WITHTIME,
    AIE_SINGLEPREC_WITHOUTTIME,
    AIE_SINGLEPREC_WITHTIME,
    ;

    public int getBinaryMap() {
        switch (this) {
            case AIE_32BIT_WITHOUTTIME:
                return 1;
            case AIE_16BIT_WITHOUTTIME:
                return 2;
            case AIE_32BIT_WITHTIME:
                return 3;
            case AIE_16BIT_WITHTIME:
                return 4;
            case AIE_SINGLEPREC_WITHOUTTIME:
                return 5;
            case AIE_SINGLEPREC_WITHTIME:
                // Codes are not contiguous: 6 is skipped, so the single precision variant with
                // time maps to 7 and not to 6.
                return 7;
            default: {
                throw new RuntimeException("Binary map must be defined " + this);
            }
        }
    }

}
