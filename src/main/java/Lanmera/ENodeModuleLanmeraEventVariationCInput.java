/*
 * Lists counter event variations by width and time stamp, and maps each to an integer code through
 * getBinaryMap.
 */
package Lanmera;

public enum ENodeModuleLanmeraEventVariationCInput {
    COUNTEREVENT_32BIT_WITHFLAG,
    COUNTEREVENT_16BIT_WITHFLAG,
    COUNTEREVENT_32BIT_WITHFLAG_WITHTIME,
    COUNTEREVENT_16BIT_WITHFLAG_WITHTIME,
    ;

    public int getBinaryMap() {
        switch (this) {
            case COUNTEREVENT_32BIT_WITHFLAG:
                return 1;
            case COUNTEREVENT_16BIT_WITHFLAG:
                return 2;
            // Codes 3 and 4 are skipped, so the time stamped variants map to 5 and 6 and do not
            // follow declaration order.
            case COUNTEREVENT_32BIT_WITHFLAG_WITHTIME:
                return 5;
            case COUNTEREVENT_16BIT_WITHFLAG_WITHTIME:
                return 6;
            default: {
                throw new RuntimeException("Binary map must be defined " + this);
            }
        }
    }

}
