/**
 * Clears the alternate data-server flag before running the base init. Its data-server setup
 * creates and initializes a DataServer on the shared canvas. If a runtime exists but is not ready,
 * it switches to a DataServerAlt and sets the flag. The debug setting is copied to whichever
 * server remains, and errors are printed rather than thrown.
 */
public class IMasterBeckhoff extends IMaster {

  public IMasterBeckhoff() {
    super();
  }

  @Override
  public void init() {
    try {
      useAltDataServer = false;
      super.init();
      if (debugEnabled)
        System.out.println("IMasterBeckhoff.init()After init defines.data = " + AppContext.dataServer);
    }
    catch (Exception err) {
      System.out.println("Exception IMasterBeckhoff.init() " + err.getMessage());
    }
  }

  @Override
  void initDataServ() {
    try {
      AppContext.dataServer = new DataServer(AppContext.canvas);
      if (AppContext.dataServer != null) AppContext.dataServer.initialize();
      if (AppContext.runtime!=null) {
        if (!AppContext.runtime.ready) {
          useAltDataServer = true;
          AppContext.dataServer = new DataServerAlt(AppContext.canvas);
        }
        else useAltDataServer = false;
      }
      AppContext.dataServer.debug = debugEnabled;
    }
    catch (Exception err) {
      System.out.println("!Exception in IMasterBeckhoff." + "initDataServ DataServ has not be created, " + err.toString());
    }
  }

}
