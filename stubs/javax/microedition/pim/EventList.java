/*
 * Stand-in for the phone's PIM API (JSR-75), which no registry serves: the calendar.
 */
package javax.microedition.pim;

public class EventList extends PIMList {

    public Event createEvent() {
        return new Event(this);
    }
}
