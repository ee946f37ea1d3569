/*
 * Stand-in for the phone's PIM API (JSR-75), which no registry serves: an address-book entry and
 * its field constants.
 */
package javax.microedition.pim;

public class Contact extends PIMItem {

    public static final int NAME = 1;
    public static final int ADDR = 2;
    public static final int EMAIL = 3;
    public static final int ORG = 4;
    public static final int TEL = 5;
    public static final int URL = 6;
    public static final int TITLE = 7;

    public static final int NAME_FAMILY = 0;
    public static final int NAME_GIVEN = 1;

    public static final int ATTR_WORK = 1;

    Contact(ContactList list) {
        super(list);
    }
}
