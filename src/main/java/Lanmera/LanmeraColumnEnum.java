/*
 * Names the Lanmera table columns by position.
 */
package Lanmera;

public enum LanmeraColumnEnum
{
    TAG,
    DESCRIPTION,
    RANGE,
    DATATYPE,
    DATALENGTH,
    ID,
    ;
     public int intColumn()
    {
        // Reordering constants shifts indices: TAG is 0, ID is 5.
        return this.ordinal();
    }  
}
