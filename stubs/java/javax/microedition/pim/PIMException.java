/*
 * Stand-in for JSR-75 PIM, which MicroEmulator lacks and no registry serves: the types PimUtil names; nothing in the program reaches its contact code.
 */
package javax.microedition.pim;

/**
 * The base of PIM exceptions.
 */
public class PIMException extends Exception {
    public PIMException() {
    }

    public PIMException(String message) {
        super(message);
    }
}
