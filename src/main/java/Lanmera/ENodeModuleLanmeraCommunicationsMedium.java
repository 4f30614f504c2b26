package Lanmera;

/*
This enum regroups the different kinds of communications medium that the Lanmera module can use
 */
public enum ENodeModuleLanmeraCommunicationsMedium {
    Serial,
    TCP,
    UDP,
    ;
    
    /**
     * Maps each medium to its numeric code, starting at 1 rather than at the ordinal; a new
     * constant needs its own case or this throws.
     */
    public int getBinaryMap() {
        switch (this) {
            case Serial:
                return 1;
            case TCP:
                return 2;
            case UDP:
                return 3;
            default: {
                throw new RuntimeException("Binary map must be defined " + this);
            }
        }
    }
    
}
