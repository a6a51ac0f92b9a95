/*
 * Alarm list contract: property setting, count and size, per-index status, two ranged queries with
 * a date filter, and per-alarm properties.
 */
import java.util.Properties;
import java.util.Vector;

public interface IMasterAlarmList {

  public void setProperty(String propName,String propValue);
  public int getCount();
  public int getSize();
  public int getAlarmStatus(int index);
  public Vector getAlarmsRange(int startIndex,int count,int dateFilter);
  public Vector getAlarmsRangeCopy(int startIndex,int count,int dateFilter);
  public Properties getAlarmProperties(int alarmIndex,int alarmType);

}
