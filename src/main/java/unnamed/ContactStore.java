/*
 * Static helpers for the device's PIM store (JSR 75) and for dialling. Availability is decided
 * once, when the class loads, from a system property. The constructor only checks that PIM is
 * present. createEvent and createContact each open their own write-only list and build one item.
 * Each fills in only the fields that the list reports as supported. dialPhone hands a tel: URI to
 * the running MIDlet.
 */
package unnamed;

import ar.com.solvevia.expo.ExpoMidlet;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.Event;
import javax.microedition.pim.EventList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMItem;
import javax.microedition.pim.PIMList;

public final class ContactStore {

	private static boolean available;

	static {
		// The JSR 75 implementation publishes microedition.pim.version, so a null property means
		// the PIM API is absent on this device.
		available = null != 
			System.getProperty("microedition.pim.version");
	}

	public static boolean isAvailable() {
		return available;
	}
	
	/**
	 * Throws a PIMException when the property was missing, or when PIM.getInstance returns null,
	 * so a successful construction means PIM can be used.
	 */
	public ContactStore() throws PIMException {
		if (!available) {
			throw new PIMException("No podra acceder a la agenda.");
		}		
		
		if (PIM.getInstance() == null) {
			throw new PIMException("Error al inicializar PIM");
		}
	}	

	static Event createEvent(
			long begin,
			long end,
			String title,
			String location,
			String topic) throws PIMException {
		
		PIM pim = PIM.getInstance();
		EventList events = null;
		// Opens the event list write-only, because items are only created here and never read
		// back.
		events = (EventList)pim.openPIMList(
				PIM.EVENT_LIST,
				PIM.WRITE_ONLY);
		
		PIMItem item = null;
		item = events.createEvent();
		// Returns null if the list creates no item or the item has no owning list. Callers must
		// handle a null result.
		if (item == null) {
			return null;
		}
		
		PIMList list = item.getPIMList();
		if (list == null) {
			return null;
		}

		// Zero or negative times count as not given, so begin 0 adds no START field. Each field is
		// also skipped when the device's list does not support it.
		if (begin > 0l &&
			list.isSupportedField(Event.START)) {
			item.addDate(Event.START, PIMItem.ATTR_NONE, begin);
		}
		
		if (end > 0l &&
			list.isSupportedField(Event.END)) {
			item.addDate(Event.END, PIMItem.ATTR_NONE, end);
		}
		
		if (title != null &&
			list.isSupportedField(Event.SUMMARY)) {
			item.addString(Event.SUMMARY, PIMItem.ATTR_NONE, title);
		}
		
		if (location != null &&
			list.isSupportedField(Event.LOCATION)) {
			item.addString(Event.LOCATION, PIMItem.ATTR_NONE, location);
		}
		
		if (topic != null &&
			list.isSupportedField(Event.NOTE)) {
			item.addString(Event.NOTE, PIMItem.ATTR_NONE, topic);
		}
		
		// CLASS and ALARM are added whenever supported, whatever the arguments. In JSR 75 the
		// ALARM value is a number of seconds before the start.
		if (list.isSupportedField(Event.CLASS)) {
			item.addInt(
					Event.CLASS, 
					PIMItem.ATTR_NONE,
					Event.CLASS_PUBLIC);
		}
		
		if (list.isSupportedField(Event.ALARM)) {			
			item.addInt(
					Event.ALARM, 
					PIMItem.ATTR_NONE,
					100);	
		}
		
		// The event is returned as built; this method does not commit it to the list.
		return (Event)item;
	}
	
	static Contact createContact(
			String name, 
			String email,
			String company,
			String phone,
			String url,
			String title) throws PIMException {
		
		PIM pim = PIM.getInstance();
		ContactList contacts = null;
		contacts = (ContactList)pim.openPIMList(
				PIM.CONTACT_LIST,
				PIM.WRITE_ONLY);
		
		PIMItem item = null;
		PIMList list = null;
		item = contacts.createContact();
		if (item == null) {
			return null;
		}

		list = item.getPIMList();
		if (list == null) {
			return null;
		}
		
		// NAME and ADDR are string-array fields whose length depends on the device, so the arrays
		// are sized from the list itself.
		int addrParts = contacts.stringArraySize(Contact.ADDR);
		int nameParts = contacts.stringArraySize(Contact.NAME);

		String[] addr = new String[addrParts];
		String[] names = new String[nameParts];
		
		// Every slot starts as an empty string, so no element is left null when the arrays are
		// stored.
		for (int i = 0; i < addr.length; i++) {
			addr[i] = "";
		}
		for (int i = 0; i < names.length; i++) {
			names[i] = "";
		}
		
		// Nombre
		if (contacts.isSupportedArrayElement(Contact.NAME, Contact.NAME_FAMILY)) {
			// The whole name goes into the family-name slot when that slot exists, and otherwise
			// into the given-name slot. If neither exists, the name is left blank.
			names[Contact.NAME_FAMILY] = name;
		}
		else if (contacts.isSupportedArrayElement(Contact.NAME, Contact.NAME_GIVEN)) {
			names[Contact.NAME_GIVEN] = name;
		}
		if (list.isSupportedField(Contact.NAME)) {			
			item.addStringArray(Contact.NAME, 0, names);	
		}
		if (list.isSupportedField(Contact.ADDR)) {
			// The address is stored as an array of empty strings; no address data is passed to
			// this method.
			item.addStringArray(Contact.ADDR, 0, addr);
		}
		
		// Email
		if (email != null &&
			list.isSupportedField(Contact.EMAIL)) {
			item.addString(Contact.EMAIL, PIMItem.ATTR_NONE, email);
		}

		// Empresa
		if (company != null &&
			list.isSupportedField(Contact.ORG)) {
			item.addString(Contact.ORG, PIMItem.ATTR_NONE, company);
		}
		
		// Tel
		if (phone != null &&
			list.isSupportedField(Contact.TEL)) {
			// The phone number is stored with the work attribute rather than ATTR_NONE.
			item.addString(Contact.TEL, Contact.ATTR_WORK, phone);
		}
		
		// Web
		if (url != null &&
			list.isSupportedField(Contact.URL)) {
			item.addString(Contact.URL, PIMItem.ATTR_NONE, url);
		}
		
		// Titulo
		if (title != null &&
			list.isSupportedField(Contact.TITLE)) {
			item.addString(Contact.TITLE, PIMItem.ATTR_NONE, title);
		}
		
		return (Contact)item;
	}
	
	public static void dialPhone(String phone) {
		try {
			// For example, phone "123" becomes "tel:123". If the device cannot handle the request,
			// it is silently ignored.
			StringBuffer str = new StringBuffer("tel:");
			str.append(phone);
			ExpoMidlet.getInstance().platformRequest(str.toString());
		}
		catch (ConnectionNotFoundException e) {
			// Dialing is not supported on this device
		}
	}

}
