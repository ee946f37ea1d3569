/*
 * Full-screen canvas that hosts one BaseScreen page and turns device key codes into one shared
 * code set: negated game actions, -21 for the left soft key and -22 for the right. It repeats held
 * keys on a timer and forwards key and pointer events to the page. It paints the page between an
 * optional title strip at the top and a soft-key bar at the bottom, and shifts pointer y by the
 * title height so the page works in content coordinates. Static platform flags, set once at class
 * load, choose between painting this chrome and using the LCDUI title and Commands; Command
 * presses are replayed as soft-key presses.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class KeyCanvas
extends Canvas
implements CommandListener {
    /**
     * Platform flags set by class probing in the static initializer; nothing changes them after
     * load.
     */
    private static boolean rimDevice;
    private static boolean j9Device;
    private static boolean intentPlatform;
    private static boolean androidDevice;
    private final BaseScreen page;
    /**
     * Timer driving the repeat of the key currently down, or null when none; it is only touched
     * under this object's lock.
     */
    private Timer repeatTimer = null;
    /**
     * True while the matching soft key is down; paint then draws that label grey (0xC0C0C0)
     * instead of white.
     */
    private boolean leftHeld;
    private boolean rightHeld;
    /**
     * LCDUI Commands currently added for the soft keys, used where setSoftKeys does not return
     * early; commandAction matches incoming Commands against them.
     */
    private Command leftCommand;
    private Command rightCommand;

    public KeyCanvas(BaseScreen baseScreen) {
        this.page = baseScreen;
        // Goes through the overridden setFullScreenMode, so J9 and intent platforms stay in normal
        // mode and keep the LCDUI title and Command area.
        this.setFullScreenMode(true);
        this.setCommandListener(this);
    }

    private synchronized void cancelRepeat() {
        if (this.repeatTimer != null) {
            this.repeatTimer.cancel();
            this.repeatTimer = null;
        }
    }

    protected final void keyPressed(int keyCode) {
        // The page and the repeat task both get the mapped code. Cancelling first means a new
        // press stops the repeat of any key still held.
        keyCode = this.mapKey(keyCode);
        this.cancelRepeat();
        this.page.onKeyDown(keyCode);
        // A -21 press runs onBack and a -22 press runs onSelect, whether or not the page shows a
        // soft-key bar.
        if (keyCode == -21) {
            // The held flag and forced repaint come before onBack, so the pressed label is drawn
            // grey before the page reacts.
            if (this.page.hasSoftKeys()) {
                this.leftHeld = true;
                this.repaintBar(true);
            }
            this.page.onBack();
        } else if (keyCode == -22) {
            if (this.page.hasSoftKeys()) {
                this.rightHeld = true;
                this.repaintBar(true);
            }
            this.page.onSelect();
        }
        // Every press starts a KeyRepeatTask, soft keys included. The first repeat comes after
        // 200 ms and then every 200 ms until the key is released.
        synchronized (this) {
            this.repeatTimer = new Timer();
            this.repeatTimer.schedule(new KeyRepeatTask(this, keyCode), 200L, 200L);
        }
    }

    protected final void keyReleased(int keyCode) {
        // The repeat task is cancelled before the page sees onKeyUp.
        this.cancelRepeat();
        keyCode = this.mapKey(keyCode);
        this.page.onKeyUp(keyCode);
        // On release the bar repaint is only queued, not serviced at once.
        if (this.page.hasSoftKeys()) {
            if (keyCode == -21) {
                this.leftHeld = false;
                this.repaintBar(false);
                return;
            }
            if (keyCode == -22) {
                this.rightHeld = false;
                this.repaintBar(false);
            }
        }
    }

    // Maps device key codes to negated game actions; soft keys become -21 (left) and -22 (right).
    private int mapKey(int keyCode) {
        // Key 13 on intent platforms becomes FIRE, giving -8.
        if (intentPlatform && keyCode == 13) {
            return -Canvas.FIRE;
        }
        // On RIM, codes above 6 are returned raw, with no game-action lookup.
        if (rimDevice && keyCode > 6) {
            return keyCode;
        }
        int gameAction = 0;
        // getGameAction throws for codes the device does not recognise; such codes pass through
        // unchanged.
        try {
            gameAction = this.getGameAction(keyCode);
        }
        catch (Exception exception) {
            return keyCode;
        }
        if (gameAction != 0) {
            // Negating keeps game actions apart from raw positive codes: UP (1) becomes -1, FIRE
            // (8) becomes -8.
            return -gameAction;
        }
        // Only codes without a game action get here; the listed device soft-key codes fold into
        // -21 or -22, and -21 and -22 map to themselves.
        switch (keyCode) {
            case -6: 
            case -1: 
            case -21: {
                return -21;
            }
            case -7: 
            case -4: 
            case -22: {
                return -22;
            }
        }
        return keyCode;
    }

    protected final void pointerPressed(int x, int y) {
        Fonts fonts = UiManager.getFonts();
        boolean handled = false;
        // A tap in the bottom strip, one text line high, acts as a soft key: the left half runs
        // onBack and the right half onSelect, so on a 240-wide screen x = 100 means onBack.
        if (this.page.hasSoftKeys()) {
            int barHeight = fonts.getLineHeight();
            if (y > this.getHeight() - barHeight) {
                if (x < this.getWidth() / 2) {
                    this.page.onBack();
                } else {
                    this.page.onSelect();
                }
                handled = true;
            }
        }
        boolean hasTitle = this.page.hasTitleBar();
        // Taps on the title strip are consumed and never reach the page.
        if (!handled && hasTitle && y < fonts.getBoldLineHeight()) {
            handled = true;
        }
        if (!handled) {
            // Remaining taps reach the page in content coordinates: with a 20-pixel bold line, y =
            // 50 arrives as 30.
            int contentY = y;
            if (hasTitle) {
                contentY -= fonts.getBoldLineHeight();
            }
            this.page.onPointerPressed(x, contentY);
        }
        super.pointerPressed(x, y);
    }

    protected final void pointerDragged(int x, int y) {
        // Drags and releases are shifted by the title height too but not filtered, so one over the
        // title or bar reaches the page with y below zero or past the content area.
        int contentY = y;
        if (this.page.hasTitleBar()) {
            contentY -= UiManager.getFonts().getBoldLineHeight();
        }
        this.page.onPointerDragged(x, contentY);
        super.pointerDragged(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        int contentY = y;
        if (this.page.hasTitleBar()) {
            contentY -= UiManager.getFonts().getBoldLineHeight();
        }
        this.page.onPointerReleased(x, contentY);
        super.pointerReleased(x, y);
    }

    public final void setFullScreenMode(boolean fullScreen) {
        // Where full screen is unsupported the argument is ignored and normal mode is forced.
        if (!KeyCanvas.isFullScreenSupported()) {
            super.setFullScreenMode(false);
            return;
        }
        super.setFullScreenMode(fullScreen);
    }

    public final void setTitle(String title) {
        // In full-screen mode paint draws the title strip itself, so the LCDUI title is set only
        // where full screen is unavailable.
        if (!KeyCanvas.isFullScreenSupported()) {
            super.setTitle(title);
        }
    }

    public final void setSoftKeys(String leftLabel, String rightLabel) {
        int priority;
        // Standard devices other than Android rely on the painted bar and raw soft-key codes, so
        // no Commands are added there.
        if (KeyCanvas.isStandardDevice() && !androidDevice) {
            return;
        }
        // Old Commands are removed first so repeated calls replace rather than stack them; a null
        // label leaves that side without a Command.
        if (this.leftCommand != null) {
            this.removeCommand(this.leftCommand);
            this.leftCommand = null;
        }
        if (this.rightCommand != null) {
            this.removeCommand(this.rightCommand);
            this.rightCommand = null;
        }
        if (leftLabel != null) {
            // Left and right swap priorities between RIM and other platforms.
            priority = 2;
            if (!rimDevice) {
                priority = 1;
            }
            this.leftCommand = new Command(leftLabel, Command.CANCEL, priority);
            this.addCommand(this.leftCommand);
        }
        if (rightLabel != null) {
            priority = 1;
            if (!rimDevice) {
                priority = 2;
            }
            this.rightCommand = new Command(rightLabel, Command.OK, priority);
            this.addCommand(this.rightCommand);
            // On J9 and intent platforms a right Command alone is paired with a blank left CANCEL
            // Command.
            if ((j9Device || intentPlatform) && leftLabel == null) {
                this.leftCommand = new Command("", Command.CANCEL, 1);
                this.addCommand(this.leftCommand);
            }
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Each Command is replayed as a full press and release of the matching soft key, so it
        // takes the same onBack/onSelect path as a hardware key; the release cancels at once the
        // repeat timer the press started.
        if (this.leftCommand != null && command == this.leftCommand) {
            this.keyPressed(-21);
            this.keyReleased(-21);
        }
        if (this.rightCommand != null && command == this.rightCommand) {
            this.keyPressed(-22);
            this.keyReleased(-22);
        }
    }

    /**
     * True only when none of the RIM, J9 and intent flags is set; Android counts as standard here.
     */
    public static boolean isStandardDevice() {
        if (rimDevice || j9Device || intentPlatform) {
            return false;
        }
        return true;
    }

    /**
     * False on J9 and intent platforms, which then use the LCDUI title and Commands.
     */
    public static boolean isFullScreenSupported() {
        if (j9Device || intentPlatform) {
            return false;
        }
        return true;
    }

    protected final void hideNotify() {
        // Stops repeats and clears the highlight, so a key held while the canvas is hidden neither
        // keeps repeating nor stays grey when it is shown again.
        this.cancelRepeat();
        this.leftHeld = false;
        this.rightHeld = false;
        super.hideNotify();
    }

    private void repaintBar(boolean immediate) {
        Fonts fonts = UiManager.getFonts();
        int barHeight = fonts.getLineHeight();
        // Repaints only the bottom strip; with immediate set, the repaint is serviced before
        // returning.
        this.repaint(0, this.getHeight() - barHeight, this.getWidth(), barHeight);
        if (immediate) {
            this.serviceRepaints();
        }
    }

    protected final void paint(Graphics graphics) {
        try {
            Fonts fonts = UiManager.getFonts();
            int width = this.getWidth();
            int height = this.getHeight();
            int titleHeight = 0;
            int barHeight = 0;
            String title = null;
            String leftLabel = null;
            String rightLabel = null;
            int clipX = graphics.getClipX();
            int clipY = graphics.getClipY();
            int clipWidth = graphics.getClipWidth();
            int clipHeight = graphics.getClipHeight();
            // A paused page gets the whole canvas, with no title or bar.
            if (!this.page.paused) {
                title = this.page.title;
                if (this.page.hasTitleBar()) {
                    titleHeight = fonts.getBoldLineHeight();
                }
                if (this.page.hasSoftKeys()) {
                    leftLabel = this.page.leftLabel;
                    rightLabel = this.page.rightLabel;
                    if (leftLabel == null) {
                        // Null labels become empty strings because drawString rejects null.
                        leftLabel = "";
                    }
                    if (rightLabel == null) {
                        rightLabel = "";
                    }
                    barHeight = fonts.getLineHeight();
                }
                // The page paints with its origin at the top of the content area, clipped between
                // title and bar: a 320-high screen with a 20-pixel title and an 18-pixel bar
                // leaves 282.
                height = height - titleHeight - barHeight;
                graphics.translate(0, titleHeight);
                graphics.clipRect(0, 0, width, height);
            }
            // The visible content area is cleared to white, and the page starts with the plain
            // font and color 128.
            if (BaseScreen.isVisible(graphics, 0, 0, width, height)) {
                int areaX = graphics.getClipX();
                int areaY = graphics.getClipY();
                int areaWidth = graphics.getClipWidth();
                int areaHeight = graphics.getClipHeight();
                graphics.setColor(0xFFFFFF);
                graphics.fillRect(areaX, areaY, areaWidth, areaHeight);
                graphics.setFont(fonts.plainFont);
                graphics.setColor(128);
                this.page.paint(graphics);
            }
            // Translation and clip are restored before the chrome, so the title and bar are drawn
            // in canvas coordinates.
            graphics.translate(0, -titleHeight);
            graphics.setClip(clipX, clipY, clipWidth, clipHeight);
            if (titleHeight > 0 && BaseScreen.isVisible(graphics, 0, 0, width, titleHeight)) {
                graphics.clipRect(0, 0, width, titleHeight);
                Fonts.drawGradient(graphics, 0, 0, width, titleHeight, true, 128, 0x80FF, 0.6);
                graphics.setColor(128);
                graphics.drawLine(0, titleHeight - 1, width, titleHeight - 1);
                graphics.setFont(fonts.boldFont);
                graphics.setColor(0xFFFFFF);
                graphics.drawString(title, width / 2, 1, Graphics.TOP | Graphics.HCENTER);
                graphics.setClip(clipX, clipY, clipWidth, clipHeight);
            }
            // With no bar, or a bar outside the clip, painting ends here.
            if (barHeight <= 0) {
                return;
            }
            int barY = this.getHeight() - barHeight;
            if (!BaseScreen.isVisible(graphics, 0, barY, width, barHeight)) {
                return;
            }
            graphics.translate(0, barY);
            graphics.clipRect(0, 0, width, barHeight);
            graphics.setColor(128);
            graphics.fillRect(0, 0, width, barHeight);
            Fonts.drawGradient(graphics, 0, 0, width, barHeight, true, 128, 0x80FF, 0.1);
            graphics.setColor(128);
            graphics.drawLine(0, 0, width, 0);
            int normalColor = 0xFFFFFF;
            int heldColor = 0xC0C0C0;
            Font font = fonts.textFont;
            graphics.setFont(font);
            // Labels sit half a space width in from each edge, anchored to the bottom of the bar.
            int margin = font.charWidth(' ') / 2;
            graphics.setColor(leftHeld ? heldColor : normalColor);
            graphics.drawString(leftLabel, margin, barHeight, Graphics.BOTTOM | Graphics.LEFT);
            graphics.setColor(rightHeld ? heldColor : normalColor);
            graphics.drawString(rightLabel, width - margin, barHeight, Graphics.BOTTOM | Graphics.RIGHT);
            graphics.translate(0, -barY);
            graphics.setClip(clipX, clipY, clipWidth, clipHeight);
            return;
        }
        catch (Throwable throwable) {
            return;
        }
    }

    static BaseScreen getPage(KeyCanvas keyCanvas) {
        return keyCanvas.page;
    }

    static {
        // String.valueOf turns a missing property into the text "null", so the intent check never
        // meets a null.
        String platform = String.valueOf(System.getProperty("microedition.platform")).toLowerCase();
        try {
            // Each platform is detected by whether a class only it provides can be loaded;
            // Throwable is caught so any load failure counts as absent.
            Class.forName("net.rim.device.api.ui.UiApplication");
            rimDevice = true;
        }
        catch (Throwable throwable) {
            rimDevice = false;
        }
        try {
            Class.forName("java.lang.J9VMInternals");
            j9Device = true;
        }
        catch (Throwable throwable) {
            j9Device = false;
        }
        if (platform.indexOf("intent") > -1) {
            intentPlatform = true;
        } else {
            intentPlatform = false;
        }
        try {
            Class.forName("android.content.Context");
            androidDevice = true;
        }
        catch (Throwable throwable) {
            androidDevice = false;
        }
    }
}
