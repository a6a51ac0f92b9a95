/**
 * The condition of a trigger: none, or a variable on the controller compared with a value.
 */
public class Condition {

  public static final String NONE = "none";
  public static final String EQUAL = "equal";
  public static final String NOT_EQUAL = "notEqual";

  public String kind = NONE;
  public String variable = "";
  public String value = "";

  public boolean isSatisfied() {
    if (kind.equals(NONE)) return true;
    // The server is asked on every check. Its reply is trimmed but value is not, so the comparison
    // is exact.
    boolean equal = AppContext.dataServer.readValue(variable).equals(value);
    if (kind.equals(EQUAL)) return equal;
    if (kind.equals(NOT_EQUAL)) return !equal;
    // An unknown kind is never satisfied.
    return false;
  }

}
