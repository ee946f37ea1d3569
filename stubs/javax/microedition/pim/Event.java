/*
 * Stand-in for the phone's PIM API (JSR-75), which no registry serves: a calendar event and its
 * field constants.
 */
package javax.microedition.pim;

public class Event extends PIMItem {

    public static final int START = 11;
    public static final int END = 12;
    public static final int SUMMARY = 13;
    public static final int LOCATION = 14;
    public static final int NOTE = 15;
    public static final int CLASS = 16;
    public static final int ALARM = 17;

    public static final int CLASS_PUBLIC = 0;

    Event(EventList list) {
        super(list);
    }
}
