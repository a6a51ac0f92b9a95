/**
 * Shared event constants: the empty placeholder and white as "r,g,b".
 */
public interface IMasterEvent {

  public String emptyValue = new String("--");
  public String whiteColorValue = new String("255,255,255");

}
