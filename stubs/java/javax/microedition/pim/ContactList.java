/*
 * Stand-in for JSR-75 PIM, which MicroEmulator lacks and no registry serves: the types PimUtil names; nothing in the program reaches its contact code.
 */
package javax.microedition.pim;

/**
 * A list of contacts.
 */
public interface ContactList extends PIMList {
}
