/*
 * Parses an entry file into a table that maps each field key to the list of values found for it,
 * so callers can look fields up by key. load reopens the reader and splits each line into key and
 * value. It files the value under the first FieldLabels.KEYS entry that the lowercased key starts
 * with, and drops lines that match none. Values for h and j are rewritten as epoch-millisecond
 * strings, which DirectoryScreen parses back with Long.parseLong. isContact and getValue only look
 * at the first value stored for a key.
 */
package unnamed;

import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

/**
 * EntryFields returns the attributes associated with an entry, so they
 * can be referenced by name.
 */
public final class EntryFields {

    /** Associative store of key values. **/
    private Hashtable values = new Hashtable();

    /**
     * Creates a new EntryFields.
     *
     * @param reader to use to populate fields from
     */
    public EntryFields(TextReader reader) {
        // An IOException ends loading quietly, and fields read before it stay available.
        try {
            load(reader);
        } catch (IOException ex) {
        }
    }

    
    private void load(TextReader reader) throws IOException {
    	// Reopening makes parsing start at the first line even if the reader was already read
    	// through.
    	reader.reopen();
        String line;
        while ((line = reader.readLine()) != null) {
            String[] attr = TextReader.splitKeyValue(line);
            String key = attr[0];
            // The order of KEYS matters: the first key that is a prefix of the lowercased line key
            // wins, and break stops the search.
            for (int i = 0; i < FieldLabels.KEYS.length; i++) {
                String mKey = FieldLabels.KEYS[i];
                if (key.toLowerCase().startsWith(mKey)) {
                    String value =  attr[1];
                    Vector values = getValues(mKey);

                    // Fixed positions: day in chars 0-1, month in 3-4, year in 6-9, hour in 11-12,
                    // minute in 14-15. The separators are not checked, so the value must have at
                    // least 16 characters and use two-digit fields.
                    if ("h".equals(mKey) || "j".equals( mKey)) {   // Date dd mm yyyy hh:mm
                        String d = value.substring(0, 2);
                        String m = value.substring(3, 5);
                        String y = value.substring(6, 10);
                        String H = value.substring(11, 13);
                        String M = value.substring(14, 16);

                        // Calendar.getInstance uses the default time zone, so the stored
                        // milliseconds depend on the device's zone.
                        Calendar c = Calendar.getInstance();
                        int mo;
                        switch (Integer.valueOf(m).intValue()) {
                        case  1: mo = Calendar.JANUARY;
                        break;
                        case  2: mo = Calendar.FEBRUARY;
                        break;
                        case  3: mo = Calendar.MARCH;
                        break;
                        case  4: mo = Calendar.APRIL;
                        break;
                        case  5: mo = Calendar.MAY;
                        break;
                        case  6: mo = Calendar.JUNE;
                        break;
                        case  7: mo = Calendar.JULY;
                        break;
                        case  8: mo = Calendar.AUGUST;
                        break;
                        case  9: mo = Calendar.SEPTEMBER;
                        break;
                        case 10: mo = Calendar.OCTOBER;
                        break;
                        case 11: mo = Calendar.NOVEMBER;
                        break;
                        case 12: mo = Calendar.DECEMBER;
                        break;
                        default: mo = -1; // error
                        }	 
                        c.set( Calendar.MONTH, mo);

                        c.set( Calendar.DAY_OF_MONTH, Integer.valueOf(d).intValue());
                        c.set( Calendar.YEAR, Integer.valueOf(y).intValue());
                        c.set( Calendar.HOUR_OF_DAY, Integer.valueOf(H).intValue());
                        c.set( Calendar.MINUTE, Integer.valueOf(M).intValue());

                        // The calendar starts at the current time, so seconds and milliseconds are
                        // zeroed to make the result a whole minute.
                        c.set( Calendar.SECOND,      0);
                        c.set( Calendar.MILLISECOND, 0);

                        value =  ""+c.getTime().getTime();

                        values.addElement(value);
                    }
                    else
                    {
                        values.addElement(value);
                    }
                    // Stored back every time, because getValues returns a new, unstored vector for
                    // a key seen for the first time.
                    this.values.put(mKey, values);
                    break;
                }
            }
        }
    }
    
    public final boolean isContact() {
    	String nombre = getValue("a");
    	if (nombre != null) {
    		return true;
    	}
    	return false;
    }

    /**
     * Never returns null: an absent key yields an empty vector that is not put in the table.
     */
    private Vector getValues(String key) {
        Vector values = (Vector)this.values.get(key);
        if (values == null) {
            values = new Vector();
        }
        return values;
    }

    /**
     * Returns the first value stored for the key, or null when there is none.
     */
    public final String getValue(String key) {
        Vector values = getValues(key);
        if (values == null) {
            return null;
        }
        if (values.size() == 0) {
            return null;
        }
        return (String)values.elementAt(0);
    }

}
