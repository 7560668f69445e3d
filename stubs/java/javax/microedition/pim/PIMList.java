/*
 * Stand-in for JSR-75 PIM, which MicroEmulator lacks and no registry serves: the types PimUtil names; nothing in the program reaches its contact code.
 */
package javax.microedition.pim;

/**
 * An open list of entries.
 */
public interface PIMList {
    void close() throws PIMException;
}
