/*
 * Entry point of the MIDlet: a single instance is kept in a static field. On start it initialises
 * UiManager with itself and then opens the logo splash screen.
 */
package ar.com.solvevia.expo;

import javax.microedition.midlet.MIDlet;

import unnamed.LogoSplashScreen;
import unnamed.UiManager;

public class ExpoMidlet extends MIDlet {

	private static ExpoMidlet _instance = null; 
	
	static public ExpoMidlet getInstance(){
		if (_instance == null) {
			_instance = new ExpoMidlet();
		}
		return _instance;
	}
	
    public ExpoMidlet() {
    	super();
    	System.err.println("In ExpoMidlet ctor");
    	// Any instance built by the platform replaces the stored one, so getInstance returns it.
    	_instance = this;
    }

    protected void destroyApp(boolean unconditional) {
    }

    protected void pauseApp() {
    }

    protected void startApp() {
    	System.err.println("In startApp");
    	
    	// Init actual midlet management
    	UiManager.init(this);
    		
    	// Any exception thrown while the splash screen is built is swallowed, so startApp always
    	// returns normally.
    	try {
    		new LogoSplashScreen();
    	}
    	catch (Exception e) {
    		// Startup errors are ignored
    	}
    }

}
