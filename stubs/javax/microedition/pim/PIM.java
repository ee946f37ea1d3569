/*
 * Stand-in for the phone's PIM API (JSR-75), which no registry serves: the phone's address book
 * and calendar, held in memory. Each list type has one list, whatever the mode it is opened in.
 */
package javax.microedition.pim;

public class PIM {

    public static final int CONTACT_LIST = 1;
    public static final int EVENT_LIST = 2;

    public static final int READ_ONLY = 1;
    public static final int WRITE_ONLY = 2;

    private static final PIM instance = new PIM();

    private final ContactList contacts = new ContactList();
    private final EventList events = new EventList();

    public static PIM getInstance() {
        return instance;
    }

    public PIMList openPIMList(int pimListType, int mode) throws PIMException {
        if (pimListType == CONTACT_LIST) {
            return contacts;
        }
        if (pimListType == EVENT_LIST) {
            return events;
        }
        throw new PIMException("No such list: " + pimListType);
    }
}
