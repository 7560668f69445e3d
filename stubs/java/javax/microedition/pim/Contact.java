/*
 * Stand-in for JSR-75 PIM, which MicroEmulator lacks and no registry serves: the types PimUtil names; nothing in the program reaches its contact code.
 */
package javax.microedition.pim;

/**
 * A contact.
 */
public interface Contact extends PIMItem {
    int PHOTO = 110;
    int PHOTO_URL = 111;
}
