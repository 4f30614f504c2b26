/*
 * Lists binary input event variations that differ only in their time stamp, with getBinaryMap
 * giving codes 1 to 3 in declaration order.
 */
package Lanmera;

public enum ENodeModuleLanmeraEventVariationBInput {
    BINARYINPUTEVENT_WITHOUT_TIME,
    BINARYINPUTEVENT_WITH_ABSOLUTETIME,
    BINARYINPUTEVENT_WITH_RELATIVETIME,
    ;

    public int getBinaryMap() {
        switch (this) {
            case BINARYINPUTEVENT_WITHOUT_TIME:
                return 1;
            case BINARYINPUTEVENT_WITH_ABSOLUTETIME:
                return 2;
            case BINARYINPUTEVENT_WITH_RELATIVETIME:
                return 3;
            default: {
                // Reached only if a constant is added without a matching case.
                throw new RuntimeException("Binary map must be defined " + this);
            }
        }
    }

}
