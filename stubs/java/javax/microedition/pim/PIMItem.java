/*
 * Stand-in for JSR-75 PIM, which MicroEmulator lacks and no registry serves: the types PimUtil names; nothing in the program reaches its contact code.
 */
package javax.microedition.pim;

/**
 * An entry with fields of values.
 */
public interface PIMItem {
    int ATTR_NONE = 0;

    int countValues(int field);

    byte[] getBinary(int field, int index);

    String getString(int field, int index);

    void removeValue(int field, int index);

    void addBinary(int field, int attributes, byte[] value, int offset, int length);

    void addString(int field, int attributes, String value);

    boolean isModified();

    void commit() throws PIMException;
}
