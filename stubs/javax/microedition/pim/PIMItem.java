/*
 * Stand-in for the phone's PIM API (JSR-75), which no registry serves: one record with its values
 * by field, kept in its list once committed.
 */
package javax.microedition.pim;

import java.util.Hashtable;
import java.util.Vector;

public abstract class PIMItem {

    public static final int ATTR_NONE = 0;

    private final PIMList list;
    private final Hashtable values = new Hashtable();

    PIMItem(PIMList list) {
        this.list = list;
    }

    public PIMList getPIMList() {
        return list;
    }

    /**
     * Commit never fails in this stub, unlike JSR-75, which throws PIMException when the list is
     * closed.
     */
    public void commit() throws PIMException {
        list.store(this);
    }

    /**
     * The attributes argument is ignored in this stub, while JSR-75 keeps attributes with each
     * value, and no field check is made here, unlike JSR-75, which rejects unsupported fields.
     */
    public void addString(int field, int attributes, String value) {
        add(field, value);
    }

    public void addDate(int field, int attributes, long value) {
        add(field, new Long(value));
    }

    public void addInt(int field, int attributes, int value) {
        add(field, new Integer(value));
    }

    public void addStringArray(int field, int attributes, String[] value) {
        add(field, value);
    }

    public String getString(int field, int index) {
        return (String) get(field, index);
    }

    public long getDate(int field, int index) {
        return ((Long) get(field, index)).longValue();
    }

    public int getInt(int field, int index) {
        return ((Integer) get(field, index)).intValue();
    }

    public String[] getStringArray(int field, int index) {
        return (String[]) get(field, index);
    }

    private synchronized void add(int field, Object value) {
        Vector fieldValues = (Vector) values.get(new Integer(field));
        if (fieldValues == null) {
            fieldValues = new Vector();
            values.put(new Integer(field), fieldValues);
        }
        fieldValues.addElement(value);
    }

    private synchronized Object get(int field, int index) {
        Vector fieldValues = (Vector) values.get(new Integer(field));
        if (fieldValues == null) {
            throw new IndexOutOfBoundsException("No value in field " + field);
        }
        return fieldValues.elementAt(index);
    }
}
