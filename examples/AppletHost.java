import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The host's part, as a browser or applet viewer plays it: makes the master class named on the
 * command line, gives it its code base and parameters, shows it in a window, and exits when the
 * window closes.
 *
 * java -cp target/classes:target/examples AppletHost MASTER CODEBASE [name=value ...]
 */
public class AppletHost {

  /**
   * The arguments are MASTER, CODEBASE, then name=value params. With fewer than two arguments the
   * array length is negative, and this throws.
   */
  public static void main(String[] args) throws Exception {
    String[] params = new String[args.length-2];
    System.arraycopy(args,2,params,0,params.length);
    start(args[0],args[1],params);
  }

  public static Applet start(String master,String codeBase,String[] params) throws Exception {
    URL base = new URL(codeBase);
    Map<String,String> values = new HashMap<String,String>();
    // The name ends at the first '=', so the value may hold more '='. A param without '=' throws,
    // since indexOf gives -1.
    for (String p : params) values.put(p.substring(0,p.indexOf('=')),p.substring(p.indexOf('=')+1));
    Applet applet = (Applet) Class.forName(master).getDeclaredConstructor().newInstance();
    // The document base and code base are the same URL. A parameter not passed gives null, and
    // there is no applet context.
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return base; }
      public URL getCodeBase() { return base; }
      public String getParameter(String name) { return values.get(name); }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width,int height) { }
    });
    Frame frame = new Frame(master);
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        // Closing the window ends the whole JVM.
        System.exit(0);
      }
    });
    frame.add(applet);
    // init runs before start, as in a browser. The frame is shown only afterwards, so its first
    // paint sees what init added.
    applet.init();
    applet.start();
    frame.setSize(640,480);
    frame.setVisible(true);
    return applet;
  }

}
