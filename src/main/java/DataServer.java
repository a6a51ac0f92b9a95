import java.awt.Component;

/**
 * Reads and writes the controller's variables through its value call points.
 */
public class DataServer {

  public boolean debug = false;
  protected Component canvas;

  public DataServer(Component canvas) {
    this.canvas = canvas;
  }

  /**
   * Asks the server for the code base; the runtime is ready once a reply comes.
   */
  public void initialize() {
    // "" resolves to the code base itself.
    String reply = Globals.connection.readUrl("");
    // Any non-empty reply marks the runtime ready, and a failed read leaves it false. Nothing is
    // set when no runtime exists.
    if (AppContext.runtime!=null) AppContext.runtime.ready = reply.length()>0;
  }

  public String readValue(String name) {
    // The name goes into the URL as it is. Example: "x" gives "cgi-bin/readVal.exe?x".
    String value = Globals.connection.readUrl(valueUrl("readVal")+name).trim();
    if (debug) System.out.println("DataServer.readValue() " + name + " = " + value);
    return value;
  }

  /**
   * @return 1 when the server took the value, else 0
   */
  public int writeValue(String name,String value) {
    // Example: name "x" and value "5" with useCgi give "cgi-bin/writeVal.cgi?x=5".
    String reply = Globals.connection.readUrl(valueUrl("writeVal")+name+"="+value).trim();
    if (debug) System.out.println("DataServer.writeValue() " + name + " = " + value + " : " + reply);
    if (reply.length()==0 || reply.startsWith("ERROR")) return 0;
    return 1;
  }

  private String valueUrl(String call) {
    // .cgi is used only when settings exist and useCgi is set, otherwise .exe.
    if (Globals.settings!=null && Globals.settings.useCgi) return "cgi-bin/"+call+".cgi?";
    return "cgi-bin/"+call+".exe?";
  }

}
