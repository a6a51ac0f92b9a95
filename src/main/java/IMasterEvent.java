/**
 * String constants for implementers: an empty-value placeholder and a comma-separated white color
 * value.
 */
public interface IMasterEvent {

  public String emptyValue = "--";
  public String whiteColorValue = "255,255,255";

}
