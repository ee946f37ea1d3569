/*
 * Drives the running MIDlet from end to end through Phone's headless emulator by pressing keys and
 * waiting for screens with a given title. The tests run in name order because they share one
 * MIDlet and one in-memory PIM. Each one starts from the root menu through toRootMenu, the agenda
 * checks read back the last item saved, and z_ runs last because it ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;

import javax.microedition.pim.Contact;
import javax.microedition.pim.Event;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMItem;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import ar.com.solvevia.expo.ExpoMidlet;

/**
 * One test a job, through the running MIDlet and its sample content under /d. The last one ends
 * the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExpoMidletTest {

    /**
     * start boots the emulator only on its first call; home then backs out of whatever screen the
     * previous test left open.
     */
    @Before
    public void toRootMenu() {
        start();
        home();
    }

    @Test
    public void a_startShowsTheSponsorSplashThenTheMenu() {
        // sponsorShown was set while start waited for the menu, so it records the boot, not this
        // test.
        assertTrue(sponsorShown);
        assertEquals("Expo Show", screen().title);
        // rows gives each ChoiceItem's label, so the two submenus show up as their directory
        // paths.
        assertEquals(Arrays.asList("/Expositores", "/Charlas", "Salir"), rows((Form) screen()));
    }

    @Test
    public void b_menuWrapsAroundAndOpensAChoice() {
        Form menu = (Form) screen();
        select(0);
        // From row 0, UP wraps to the last of the three rows and DOWN wraps back to row 0.
        press(UP);
        assertEquals(2, menu.getSelectedIndex());
        press(DOWN);
        assertEquals(0, menu.getSelectedIndex());
        press(DOWN);
        // After one DOWN to row 1, the right soft key opens the selected row as FIRE would.
        press(RIGHT_SOFT);
        await("/Charlas");
    }

    @Test
    public void c_subMenuOpensAndAtrasReturns() {
        BaseScreen root = screen();
        Form expositores = (Form) open(0, "/Expositores");
        assertEquals(Arrays.asList("Agrotec", "Metalsur"), rows(expositores));
        // LEFT_SOFT is Atras, and it brings back the same root instance rather than a new menu.
        press(LEFT_SOFT);
        assertSame(root, awaitMenu());
    }

    @Test
    public void d_entryShowsTitleImageAndFields() {
        open(0, "/Expositores");
        Form entry = (Form) open(0, "Agrotec");
        // The entry's first item is its image, which is scaled no wider than the canvas.
        ImageComponent image = (ImageComponent) entry.items.elementAt(0);
        assertTrue(image.image.getWidth() <= entry.canvas.getWidth());
        // Each row joins a field's title and its text; the accented letters are written as Unicode
        // escapes.
        assertEquals(Arrays.asList("Nombre: Agrotec S.A.",
                "Direcci\u00f3n: Av. Corrientes 1234, Buenos Aires", "Email: ventas@agrotec.example",
                "Rubro: Maquinaria agricola", "Tel: (011) 4555-1234", "Web: www.agrotec.example",
                "T\u00edtulo: Gerente de ventas", "Stand: A-12"), rows(entry));
    }

    @Test
    public void e_nextAndPreviousStopAtTheEnds() {
        open(0, "/Expositores");
        open(0, "Agrotec");
        // '*' goes to the previous entry and '#' to the next. '*' on the first entry and RIGHT on
        // the last one both stay put, so neither direction wraps.
        press('*');
        await("Agrotec");
        press('#');
        await("Metalsur");
        press(RIGHT);
        await("Metalsur");
        press(LEFT);
        await("Agrotec");
    }

    @Test
    public void f_callDialsThePhoneDigitsAndNothingWithoutAPhone() {
        open(0, "/Expositores");
        open(0, "Agrotec");
        int before = messages.size();
        // '0' calls the entry. The dial shows up as an emulator message ending in a tel: URL that
        // holds only digits, so the loop polls messages for up to 5 seconds.
        press('0');
        long end = System.currentTimeMillis() + 5000;
        while (messages.size() == before && System.currentTimeMillis() < end) {
            pause(10);
        }
        assertTrue(((String) messages.lastElement()).endsWith(" tel:01145551234"));
        press('#');
        await("Metalsur");
        before = messages.size();
        // Metalsur has no phone, so FIRE adds no message within 300 ms.
        press(FIRE);
        pause(300);
        assertEquals(before, messages.size());
    }

    @Test
    public void g_agendaSavesContactsWithAndWithoutAPhoneAndTheEvent() throws Exception {
        open(0, "/Expositores");
        BaseScreen agrotec = open(0, "Agrotec");
        // '5' saves a contact and shows a Contactos screen; LEFT_SOFT returns to the same entry
        // instance.
        press('5');
        await("Contactos");
        press(LEFT_SOFT);
        assertSame(agrotec, await("Agrotec"));
        // last reads the newest contact, because the PIM keeps one list for the whole run.
        PIMItem contact = last(PIM.CONTACT_LIST);
        assertEquals("Agrotec S.A.", contact.getStringArray(Contact.NAME, 0)[Contact.NAME_FAMILY]);
        assertEquals("ventas@agrotec.example", contact.getString(Contact.EMAIL, 0));
        assertEquals("Maquinaria agricola", contact.getString(Contact.ORG, 0));
        // TEL holds only the digits of "(011) 4555-1234".
        assertEquals("01145551234", contact.getString(Contact.TEL, 0));
        assertEquals("www.agrotec.example", contact.getString(Contact.URL, 0));
        assertEquals("Gerente de ventas", contact.getString(Contact.TITLE, 0));
        press('#');
        await("Metalsur");
        // An entry with no phone is still saved as a contact.
        press('5');
        await("Contactos");
        contact = last(PIM.CONTACT_LIST);
        assertEquals("Metalsur S.R.L.", contact.getStringArray(Contact.NAME, 0)[Contact.NAME_FAMILY]);

        home();
        open(1, "/Charlas");
        open(0, "Acto de apertura");
        // On a talk, '5' saves a calendar event instead and shows an Eventos screen.
        press('5');
        await("Eventos");
        press(LEFT_SOFT);
        await("Acto de apertura");
        PIMItem event = last(PIM.EVENT_LIST);
        // Start and end are local-time milliseconds built the same way as in millis below.
        assertEquals(millis(2027, Calendar.MARCH, 10, 10, 0), event.getDate(Event.START, 0));
        assertEquals(millis(2027, Calendar.MARCH, 10, 11, 0), event.getDate(Event.END, 0));
        assertEquals("Acto de apertura", event.getString(Event.SUMMARY, 0));
        assertEquals("Auditorio principal", event.getString(Event.LOCATION, 0));
        assertEquals("Bienvenida a los expositores y visitantes", event.getString(Event.NOTE, 0));

        // A talk with a start and no end is saved all the same.
        onEventThread(() -> DirectoryScreen.open("/t", 0, AppScreens.current).show());
        await("Taller");
        press('5');
        await("Eventos");
        press(LEFT_SOFT);
        await("Taller");
        event = last(PIM.EVENT_LIST);
        assertEquals("Taller de riego", event.getString(Event.SUMMARY, 0));
        assertEquals(millis(2027, Calendar.MARCH, 10, 15, 0), event.getDate(Event.START, 0));
    }

    @Test
    public void h_optionsMenuForAContactAndForAnEvent() {
        open(0, "/Expositores");
        BaseScreen agrotec = open(0, "Agrotec");
        // RIGHT_SOFT opens an untitled options menu. A contact gets Llamar and Agendar Contacto,
        // while an event gets only Agendar Evento.
        press(RIGHT_SOFT);
        assertEquals(Arrays.asList("Llamar", "Agendar Contacto", "Anterior", "Siguiente", "Atras",
                "Menu principal", "Cancelar"), rows((Form) await(null)));
        // UP from the first row wraps to Cancelar, so FIRE returns to the same entry.
        press(UP);
        press(FIRE);
        assertSame(agrotec, await("Agrotec"));
        // Two taps at the same point bring the untitled options menu up again; its row 4, Atras,
        // returns to /Expositores.
        tap(20, 60);
        tap(20, 60);
        await(null);
        open(4, "/Expositores");

        home();
        open(1, "/Charlas");
        open(0, "Acto de apertura");
        press(RIGHT_SOFT);
        assertEquals(Arrays.asList("Agendar Evento", "Anterior", "Siguiente", "Atras", "Menu principal",
                "Cancelar"), rows((Form) await(null)));
        // Row 4 of the event's menu is Menu principal, which leads to the root menu.
        select(4);
        press(FIRE);
        awaitMenu();
    }

    @Test
    public void i_atrasOnAnEntryReturnsToItsMenu() {
        open(1, "/Charlas");
        // Atras from an entry returns to that entry's own directory menu, not to the root.
        open(1, "Riego de precision");
        press(LEFT_SOFT);
        await("/Charlas");
    }

    @Test
    public void z_salirEndsTheMidlet() {
        // Salir is row 2. The MIDlet counts as ended once the bridge no longer reports an
        // ExpoMidlet, polled for up to 5 seconds.
        select(2);
        press(FIRE);
        long end = System.currentTimeMillis() + 5000;
        while (MIDletBridge.getCurrentMIDlet() instanceof ExpoMidlet && System.currentTimeMillis() < end) {
            pause(10);
        }
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof ExpoMidlet);
    }

    /**
     * Walks the whole enumeration and keeps the final item, so it returns null on an empty list.
     * Opening the list READ_ONLY returns the same list the app wrote to.
     */
    private static PIMItem last(int listType) throws Exception {
        Enumeration items = PIM.getInstance().openPIMList(listType, PIM.READ_ONLY).items();
        PIMItem item = null;
        while (items.hasMoreElements()) {
            item = (PIMItem) items.nextElement();
        }
        return item;
    }

    /**
     * month is zero-based, as the Calendar constants are; clear() zeroes the fields that set
     * leaves out.
     */
    private static long millis(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTime().getTime();
    }
}
