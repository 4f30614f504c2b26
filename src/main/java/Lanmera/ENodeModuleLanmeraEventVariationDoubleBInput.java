/*
 * Lists double binary input event variations that differ only in their time stamp, with
 * getBinaryMap giving codes 1 to 3 in declaration order.
 */
package Lanmera;

public enum ENodeModuleLanmeraEventVariationDoubleBInput {
    DOUBLEBINARYINPUTEVENT_WITHOUT_TIME,
    DOUBLEBINARYINPUTEVENT_WITH_ABSOLUTETIME,
    DOUBLEBINARYINPUTEVENT_WITH_RELATIVETIME,
    ;

    public int getBinaryMap() {
        switch (this) {
            case DOUBLEBINARYINPUTEVENT_WITHOUT_TIME:
                return 1;
            case DOUBLEBINARYINPUTEVENT_WITH_ABSOLUTETIME:
                return 2;
            case DOUBLEBINARYINPUTEVENT_WITH_RELATIVETIME:
                return 3;
            default: {
                // Reached only if a constant is added without a matching case.
                throw new RuntimeException("Binary map must be defined " + this);
            }
        }
    }

}
