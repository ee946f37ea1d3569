/*
 * Writes one PIM record, either a calendar event or a contact, on its own thread and reports the
 * outcome with an AlertScreen over whatever screen is current. Each constructor fills only the
 * fields for its kind and sets isContact, which save uses to pick ContactStore.createEvent or
 * createContact before committing. run makes sure a ContactStore exists, calls save and shows any
 * returned error text in a separate alert.
 */
package unnamed;

import javax.microedition.pim.PIMException;
import javax.microedition.pim.PIMItem;

public final class PimSaveThread
extends Thread {
    /**
     * Created in run when still null; a PIMException there is ignored and save runs anyway.
     */
    private ContactStore store;
    private boolean isContact;
    /**
     * Event fields, used when isContact is false; start and end go straight to createEvent.
     */
    private long startTime;
    private long endTime;
    private String subject;
    private String place;
    private String notes;
    /**
     * Contact fields, used when isContact is true.
     */
    private String name;
    private String email;
    private String company;
    private String phone;
    private String url;
    private String title;

    public PimSaveThread(long startTime, long endTime, String subject, String place, String notes) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.subject = subject;
        this.place = place;
        this.notes = notes;
        this.isContact = false;
    }

    public PimSaveThread(String name, String address, String email, String company, String phone, String url, String title) {
        this.name = name;
        this.email = email;
        this.company = company;
        this.phone = phone;
        this.url = url;
        this.title = title;
        this.isContact = true;
    }

    private String save() {
        // An empty message means success; each failure kind sets it to a prefix plus the exception
        // text.
        String message = "";
        try {
            PIMItem item = null;
            BaseScreen baseScreen = null;
            // The success alert is shown from inside save, right after commit.
            if (this.isContact) {
                item = ContactStore.createContact(this.name, this.email, this.company, this.phone, this.url, this.title);
                item.commit();
                baseScreen = UiManager.getCurrentScreen();
                AlertScreen alertScreen = new AlertScreen("Contactos", "Contacto agregado", baseScreen);
                alertScreen.show();
            } else {
                item = ContactStore.createEvent(this.startTime, this.endTime, this.subject, this.place, this.notes);
                item.commit();
                baseScreen = UiManager.getCurrentScreen();
                AlertScreen alertScreen = new AlertScreen("Eventos", "Evento agregado. Se recomienda verificar en su Calendario que la alarma fue puesta de la manera deseada: Algunos telefonos pueden poner la alarma en modo silencioso", baseScreen);
                alertScreen.show();
            }
        }
        catch (SecurityException securityException) {
            message = "A la aplicaci\u00f3n se le ha negado el permiso para leer/escribir en la agenda. Por favor, salga de la aplicaci\u00f3n (Menu Principal -> Salir) y cambie los permisos de forma tal que la aplicaci\u00f3n tenga acceso de lectura y escritura a los datos de la agenda. Si lo desea, puede consultar por ayuda en el stand de Acme en la exposici\u00f3n, o en nuestra pagina web: http://acme.example";
        }
        catch (PIMException pimException) {
            message = message + "Error de ejecucion: " + pimException.toString();
        }
        catch (Exception exception) {
            message = message + "Error en la aplicacion: " + exception.toString();
        }
        catch (Error error) {
            message = message + "Error, por favor reinicie la aplicaci\u00f3n: " + error.toString();
        }
        return message;
    }

    public final void run() {
        String message;
        if (this.store == null) {
            try {
                this.store = new ContactStore();
            }
            catch (PIMException pimException) {
            }
        }
        // Only a non-empty result opens the error alert; the success alert was already shown by
        // save.
        if ((message = this.save()).length() != 0) {
            BaseScreen baseScreen = UiManager.getCurrentScreen();
            AlertScreen alertScreen = new AlertScreen("Error", message, baseScreen);
            alertScreen.show();
        }
    }
}
