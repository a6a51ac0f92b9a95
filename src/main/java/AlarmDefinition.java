/**
 * One entry of an alarm definition list.
 */
public class AlarmDefinition {

  /**
   * Fields start at zero or empty values.
   */
  public int alarmTypeId = 0;
  public int alarmCounter = 0;
  /**
   * Each time starts as its own AlarmTime, so callers can read time without a null check.
   */
  public AlarmTime timeOn = new AlarmTime();
  public AlarmTime timeOff = new AlarmTime();
  public String ackState = "";
  public String text = "";
  public AlarmListBase alarmList = null;

  /**
   * Until this is called, alarmList stays null.
   */
  public void setAlarmList(AlarmListBase list) {
    alarmList = list;
  }

}
