/**
 * Values shared by the whole applet: the protocol codes, the settings, the running master and its
 * connection to the controller's web server.
 */
public class Globals {

  public static final int protocolStandard = 0;
  public static final int protocolBacnet = 1;

  /**
   * All three stay null until IMaster.init sets them.
   */
  public static Settings settings = null;
  public static IMaster mainInstance = null;
  public static Connection connection = null;

}
