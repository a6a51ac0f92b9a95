/**
 * Shared constants: acknowledge labels, the empty placeholder, white as "r,g,b", and truth flags
 * written as "1" and "0".
 */
public interface IMasterAlarm {

  public String ackLabel = "ACK";
  public String nakLabel = "NAK";
  public String emptyValue = "--";
  public String whiteColorValue = "255,255,255";
  public String trueValue = "1";
  public String falseValue = "0";

  // The ack field of a server reply is a truth flag; the state stored in ackState is its label.
  public String ACK_TOKEN_ACKNOWLEDGED = trueValue;
  public String ACK_TOKEN_UNACKNOWLEDGED = falseValue;
  public String ACK_STATE_ACKNOWLEDGED = ackLabel;
  public String ACK_STATE_UNACKNOWLEDGED = nakLabel;

}
