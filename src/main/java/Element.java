import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One element of a painter: a text of some kind, or an image named by a resource id.
 */
public class Element {

  public static final String KIND_TEXT = "text";
  public static final String KIND_PASSWORD = "password";
  public static final String KIND_NUMBER = "number";
  public static final String KIND_DATE = "date";
  public static final String KIND_SECRET = "secret";
  public static final String KIND_TIME = "time";
  public static final String KIND_IMAGE = "image";

  public String kind = KIND_TEXT;
  public String resourceId = "";
  public boolean active = true;
  private String text = "";

  public String getText() {
    return text;
  }

  public void setText(String text,String a,String b,String c,String d) {
    this.text = text;
  }

  public boolean isActive() {
    return active;
  }

  /**
   * Date and time elements show a number of seconds since 1970; anything else stays as it is.
   */
  public String format(String text) {
    String pattern = null;
    if (kind.equals(KIND_DATE)) pattern = "yyyy-MM-dd";
    if (kind.equals(KIND_TIME)) pattern = "HH:mm:ss";
    if (pattern == null) return text;
    try {
      // Fractions are cut off, so "90.7" counts as 90 seconds. The JVM's default time zone
      // applies: "86400" as a date is 1970-01-02 in UTC.
      long seconds = (long) Double.parseDouble(text.trim());
      return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }
    catch (Exception err) {
      // Text that is not a number comes back unchanged.
      return text;
    }
  }

}
