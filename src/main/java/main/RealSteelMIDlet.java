/*
 * Entry point of the MIDlet. On the first startApp it builds the game screen, reads application
 * properties into public static flags for other code (word hunt, logo, more-games link and text,
 * MIDlet name), and shows the screen. Later startApp calls only call showNotify on the existing
 * view. pauseApp calls hideNotify on the view. destroyApp shuts the engine down when a session
 * record is active, then puts the view into state 3. The constructor stores the single instance in
 * a static field, which is how other code reaches it.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameEngine;
import unnamed.GameScreen;
import unnamed.GameView;

public class RealSteelMIDlet extends MIDlet
{
    public RealSteelMIDlet()
    {
        // Stores the singleton that getInstance returns.
        instance = this;
    }

    public void startApp()
    {
        // startApp runs again after a pause, so the null check keeps the setup to the first call
        // only.
        if(gameView == null)
        {
            gameView = new GameScreen(this);
            midletName = getAppProperty("MIDlet-Name");
            String wordHunt = getAppProperty("BIGPONDWORDHUNT");
            moreGamesText = getAppProperty("moreGamesStr");
            String logoSetting = getAppProperty("Glu-Logo-Enabled");
            // Only the exact value "1" turns word hunt on; a missing property or any other value
            // turns it off.
            if(wordHunt != null && wordHunt.equals("1"))
                wordHuntEnabled = true;
            else
                wordHuntEnabled = false;
            if(logoSetting != null && logoSetting.equals("true"))
                logoEnabled = true;
            else
                logoEnabled = false;
            upsellFlag = getAppProperty("Glu-Upsell-Enabled");
            System.out.println("Glu_Upsell_Enabled : " + upsellFlag);
            // A missing or empty flag becomes "Invalid", so the equals checks below never run on
            // null.
            if(upsellFlag == null || upsellFlag.equals(""))
            {
                showMoreGames = false;
                upsellFlag = "Invalid";
            }
            moreGameUrl = getAppProperty("Glu-Upsell-URL");
            // The link is shown only when the URL is non-empty and the flag is exactly "true" or
            // "TRUE"; for example "True" gives false.
            if(moreGameUrl != null && !moreGameUrl.equals("") && (upsellFlag.equals("true") || upsellFlag.equals("TRUE")))
                showMoreGames = true;
            else
                showMoreGames = false;
            System.out.println("moreGameURL :  " + moreGameUrl + "  showGetMoreGames  : " + showMoreGames + "  Build.PLATFORM_REQUEST_SUPPORTED : " + true);
            Display.getDisplay(this).setCurrent(gameView);
        } else
        {
            gameView.showNotify();
        }
    }

    public void destroyApp(boolean unconditional)
    {
        // The engine is shut down only when it exists and its session has an active record.
        if(GameEngine.instance != null && GameEngine.instance.session.activeRecord != null)
            GameEngine.instance.shutdown();
        gameView.changeState(3);
    }

    public void pauseApp()
    {
        gameView.hideNotify();
    }

    public static RealSteelMIDlet getInstance()
    {
        return instance;
    }

    private GameView gameView;
    public static RealSteelMIDlet instance = null;
    public static boolean wordHuntEnabled = false;
    public static boolean logoEnabled;
    public static boolean showMoreGames;
    public static String moreGameUrl;
    public static String upsellFlag = "";
    public static String moreGamesText;
    public static String midletName;

}
