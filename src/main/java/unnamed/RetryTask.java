package unnamed;

import java.util.TimerTask;

final class RetryTask extends TimerTask
{
    private KeyCanvas owner = null;
    private int pageIndex = 0;

    public RetryTask (KeyCanvas owner, int pageIndex)
    {
        this.owner = owner;
        this.pageIndex = pageIndex;
    }

    public final void run ()
    {
        // Acts only while the owner's page is still the current screen. Errors from the page are
        // swallowed so they cannot end the timer thread.
        BaseScreen page = KeyCanvas.getPage (owner);
        if (UiManager.getCurrentScreen () == page) {
            try {
                KeyCanvas.getPage (owner).onKeyUp (pageIndex);
            } catch (Throwable t) {
            }
        }
    }
}
