/*
 * Stand-in for the phone's PIM API (JSR-75), which no registry serves: the address book. NAME holds
 * a family and a given name; other string arrays hold one element.
 */
package javax.microedition.pim;

public class ContactList extends PIMList {

    public Contact createContact() {
        return new Contact(this);
    }

    public int stringArraySize(int stringArrayField) {
        return stringArrayField == Contact.NAME ? 2 : 1;
    }

    public boolean isSupportedArrayElement(int stringArrayField, int arrayElement) {
        return arrayElement >= 0 && arrayElement < stringArraySize(stringArrayField);
    }
}
