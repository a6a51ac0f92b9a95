/**
 * Time of an alarm as the server sends it (a hexadecimal value).
 */
public class AlarmTime {

  /**
   * 0 until set from the server's hexadecimal value.
   */
  public long time = 0;

}
