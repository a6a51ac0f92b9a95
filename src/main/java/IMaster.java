/*
 * Runs when the applet starts. It registers itself as the shared master and fills the shared
 * Settings from its parameters. It then opens the connection on its code base, puts a
 * ScreenRuntime in the centre and starts the data server. Last, it loads the screen file named by
 * parameter "screen" into that runtime.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.io.DataInputStream;
import java.net.URL;

/**
 * The applet master that a host loads: it reads its settings from the applet parameters, connects
 * to the controller's web server on the code base, and shows the screen named by parameter
 * "screen".
 */
public class IMaster extends Applet {

  public boolean debugEnabled = false;
  public boolean useAltDataServer = false;

  public IMaster() {
    super();
  }

  @Override
  public void init() {
    // Set first, because AppContext.loadImage resolves image names against this master's code
    // base.
    Globals.mainInstance = this;
    Settings settings = new Settings();
    settings.useCgi = flag("useCgi");
    settings.useDll = flag("useDll");
    settings.alarmingEnabled = flag("alarmingEnabled");
    settings.alarmingVersion = number("alarmingVersion");
    settings.extraParamsEnabled = flag("extraParamsEnabled");
    settings.extraParamsVersion = number("extraParamsVersion");
    Globals.settings = settings;
    debugEnabled = flag("debug");
    Globals.connection = new Connection(getCodeBase());
    // The runtime must exist before initDataServ, because DataServer.initialize sets its ready
    // flag only when it is non-null.
    AppContext.runtime = new ScreenRuntime();
    setLayout(new BorderLayout());
    add(AppContext.runtime,BorderLayout.CENTER);
    initDataServ();
    String screen = getParameter("screen");
    if (screen!=null) {
      try {
        DataInputStream in = new DataInputStream(new URL(getCodeBase(),screen).openStream());
        try {
          AppContext.runtime.loadScreen(in);
        }
        finally {
          in.close();
        }
      }
      catch (Exception err) {
        // A missing or unreadable screen is only printed, and the runtime keeps an empty painter
        // list.
        System.out.println("! Exception in IMaster.init() while loading screen " + screen + " " + err.toString());
      }
    }
  }

  void initDataServ() {
    AppContext.dataServer = new DataServer(AppContext.canvas);
    AppContext.dataServer.initialize();
    AppContext.dataServer.debug = debugEnabled;
  }

  private boolean flag(String name) {
    String value = getParameter(name);
    // A missing parameter gives null, which matches neither test, so the flag is false.
    return IMasterAlarm.trueValue.equals(value) || "true".equalsIgnoreCase(value);
  }

  private float number(String name) {
    try {
      // A missing parameter throws at trim and a non-number throws at parsing, and both give 0.
      return Float.parseFloat(getParameter(name).trim());
    }
    catch (Exception err) {
      return 0;
    }
  }

}
