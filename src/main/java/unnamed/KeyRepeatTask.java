/*
 * A timer task that calls onKeyUp with its key code on the owner canvas's screen, only while that
 * screen is current, and swallows any Throwable so the Timer thread keeps running.
 */
package unnamed;

import java.util.TimerTask;

final class KeyRepeatTask extends TimerTask
{
    private KeyCanvas owner = null;
    private int keyCode = 0;

    public KeyRepeatTask (KeyCanvas owner, int keyCode)
    {
        this.owner = owner;
        this.keyCode = keyCode;
    }

    public final void run ()
    {
        BaseScreen page = KeyCanvas.getPage (owner);
        if (UiManager.getCurrentScreen () == page) {
            try {
                page.onKeyUp (keyCode);
            } catch (Throwable t) {
            }
        }
    }
}
