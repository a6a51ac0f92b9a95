import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * HTTP access to the controller's web server, relative to the applet's code base.
 */
public class Connection {

  public URL base;

  public Connection(URL base) {
    this.base = base;
  }

  /**
   * GETs url resolved against the base.
   *
   * @return the reply text, or "" when the request failed
   */
  public String readUrl(String url) {
    try {
      // An absolute url replaces the base. A relative one, such as "cgi-bin/readVal.exe?x", joins
      // the base's directory.
      InputStream in = new URL(base, url).openStream();
      try {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        // The reply is always decoded as UTF-8.
        return out.toString("UTF-8");
      }
      finally {
        in.close();
      }
    }
    catch (Exception err) {
      System.out.println("! Exception in Connection.readUrl() " + url + " " + err.toString());
      // A failure returns "", so callers cannot tell it from an empty reply.
      return "";
    }
  }

}
