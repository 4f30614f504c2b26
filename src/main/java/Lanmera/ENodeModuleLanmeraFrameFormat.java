/*
 * Lists the RTU, ASCII and TCP frame formats with binary codes 1 to 3 in declaration order, plus a
 * default index and listener registration on each constant.
 */
package Lanmera;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public enum ENodeModuleLanmeraFrameFormat {
    RTU,
    ASCII,
    TCP,
    ;

    /**
     * Formats declared before TCP keep their ordinal, so RTU gives 0 and ASCII gives 1. TCP and
     * any later constant are counted from TCP, so TCP also gives 0.
     */
    public int getDefaultIndex() {
        if (compareTo(TCP) < 0) {
            return this.ordinal();
        } else {
            return this.ordinal() - TCP.ordinal();
        }
    }

    public int getBinaryMap() {
        switch (this) {
            case RTU:
                return 1;
            case ASCII:
                return 2;
            case TCP:
                return 3;
            default: {
                throw new RuntimeException("Binary map must be defined " + this);
            }
        }
    }

    /**
     * An enum constant is a single shared instance, so a listener added here is attached to that
     * format for every user of it.
     */
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
