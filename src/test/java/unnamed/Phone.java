package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import ar.com.solvevia.expo.ExpoMidlet;

/**
 * Starts the MIDlet once in MicroEmulator's Headless host and acts on it as a person does: key
 * presses and taps on the current screen's canvas.
 */
final class Phone {

    // The emulator's raw key codes.
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;

    /** Texts of the messages the emulator showed, such as a platform request. */
    static final Vector messages = new Vector();

    /** Whether the sponsor splash was the current and displayed screen before the menu. */
    static boolean sponsorShown;

    private static boolean started;

    static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Message.addListener((level, title, text, throwable) -> messages.addElement(text));
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                ExpoMidlet.class.getName()});
        long end = System.currentTimeMillis() + 20000;
        while (!atMenu()) {
            BaseScreen screen = UiManager.getCurrentScreen();
            sponsorShown |= screen instanceof SponsorSplashScreen && displayed(screen);
            check(System.currentTimeMillis() < end, "the menu after the splashes");
            pause(10);
        }
    }

    static BaseScreen screen() {
        return UiManager.getCurrentScreen();
    }

    static boolean displayed(BaseScreen screen) {
        return Display.getDisplay(ExpoMidlet.getInstance()).getCurrent() == screen.canvas;
    }

    static boolean atMenu() {
        return screen() != null && screen() == AppScreens.current && displayed(screen());
    }

    static void press(int key) {
        KeyCanvas canvas = screen().canvas;
        onEventThread(() -> {
            canvas.keyPressed(key);
            canvas.keyReleased(key);
        });
    }

    static void tap(int x, int y) {
        KeyCanvas canvas = screen().canvas;
        onEventThread(() -> canvas.pointerPressed(x, y));
    }

    /** Runs an input on the emulator's event thread, as its keys arrive, between its paints. */
    static void onEventThread(Runnable input) {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(ExpoMidlet.getInstance()).callSerially(() -> {
            try {
                input.run();
            } finally {
                done.countDown();
            }
        });
        try {
            check(done.await(5, TimeUnit.SECONDS), "the input to be handled");
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the current, displayed screen has this title; null matches an untitled one. */
    static BaseScreen await(String title) {
        long end = System.currentTimeMillis() + 5000;
        while (screen() == null || !displayed(screen())
                || (title == null ? screen().title != null : !title.equals(screen().title))) {
            check(System.currentTimeMillis() < end, "screen " + title + ", not " + screen());
            pause(10);
        }
        return screen();
    }

    /** Waits out the sponsor splash until the root menu is the current, displayed screen. */
    static BaseScreen awaitMenu() {
        long end = System.currentTimeMillis() + 5000;
        while (!atMenu()) {
            check(System.currentTimeMillis() < end, "the root menu, not " + screen());
            pause(10);
        }
        return screen();
    }

    /** Goes back to the root menu with the left soft key. */
    static void home() {
        for (int i = 0; i < 5 && screen() != AppScreens.current
                && !(screen() instanceof SponsorSplashScreen); i++) {
            press(LEFT_SOFT);
        }
        awaitMenu();
    }

    /** Selects the choice at index on the current menu with the down key. */
    static void select(int index) {
        Form menu = (Form) screen();
        for (int i = 0; i < 10 && menu.getSelectedIndex() != index; i++) {
            press(DOWN);
        }
    }

    /** Selects the choice at index on the current menu and opens it with FIRE. */
    static BaseScreen open(int index, String title) {
        select(index);
        press(FIRE);
        return await(title);
    }

    /** The rows of a screen as a person reads them: labels, or "Label: value" lines. */
    static Vector rows(Form form) {
        Vector rows = new Vector();
        for (int i = 0; i < form.items.size(); i++) {
            Object item = form.items.elementAt(i);
            if (item instanceof ChoiceItem) {
                rows.addElement(((Action) field(item, "choice")).getLabel());
            } else if (item instanceof TextItem) {
                rows.addElement(field(item, "title") + "" + field(item, "text"));
            }
        }
        return rows;
    }

    static Object field(Object object, String name) {
        for (Class type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void check(boolean condition, String waitedFor) {
        if (!condition) {
            throw new AssertionError("Timed out waiting for " + waitedFor);
        }
    }
}
