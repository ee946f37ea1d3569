/*
 * Splash screen that shows a logo image resource while it builds the main AppScreens, which it
 * returns as the next screen once the minimum display time has passed.
 */
package unnamed;

import java.io.IOException;

public final class LogoSplashScreen
extends SplashScreen {
    public LogoSplashScreen() throws IOException {
        super("/expo_logo.jpg");
    }

    protected final BaseScreen createNextScreen() {
        long startTime = System.currentTimeMillis();
        AppScreens mainScreen = new AppScreens("Expo Show", "/d");
        // Building the main screen counts toward the two seconds: if it takes 1.5 s, the loop
        // sleeps only about 0.5 s more. An interrupted sleep skips the time update and sleeps
        // again.
        long now = System.currentTimeMillis();
        // Keep the splash visible for at least two seconds.
        while (now - startTime < 2000L) {
            try {
                Thread.sleep(100L);
                now = System.currentTimeMillis();
            }
            catch (InterruptedException interruptedException) {
                continue;
            }
        }
        return mainScreen;
    }
}
