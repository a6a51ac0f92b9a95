import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * State shared by the alarm list implementations: the list number, sort and filter keys, the
 * config read from the server, the change flags and the alarm type texts read so far.
 */
public abstract class AlarmListBase {

  public Object attachedObject = null;
  public String alarmListNr = "";
  public String sortKey = "";
  public String filterKey = "";

  public String alarmListReadCfgVersion = "";
  public int alarmListReadCfgDefSize = 0;
  public int alarmListReadCfgHistSize = 0;
  public int alarmListReadCfgHistLevel = 0;
  public int alarmListReadCfgBlockSize = 0;
  public int alarmListReadStateIndex = -1;

  public boolean alarmListStateChanged = false;
  public boolean defListChanged = false;
  public boolean hisListChanged = false;
  public String defListChangeKey = "";
  public String hisListChangeKey = "";

  // alarm type (Integer) -> text (String)
  public Hashtable alarmDefTexts = new Hashtable();

  public abstract void sendAckDelCommand(String command,String pars);
  public abstract int readAlarmListConfig();
  public abstract int getAlarmCount();
  public abstract int readAlarmDefText(int nAlarmType);
  public abstract Vector readAlarmDefOnList(int s_line, int e_line, int pageNr);
  public abstract Properties readAlarmProperties(int s_line, int e_line);
  public abstract Vector readAlarmHistoryOnList(int s_line, int e_line, int pageNr);

  /**
   * @return -1 for an empty reply or one that begins with ERROR, else 1
   */
  public int checkCgiResult(String reply) {
    // A null reply also counts as a failure. The check is case-sensitive, so a reply starting
    // "error" gives 1.
    if (reply == null || reply.length() == 0 || reply.startsWith("ERROR")) return -1;
    return 1;
  }

  /**
   * The text of an alarm type, read from the server the first time it is asked for.
   */
  public String getAlarmTypeText(int type) {
    Integer key = Integer.valueOf(type);
    // A type is read only when it is absent from the table. If the read stores nothing, the server
    // is asked again on every call.
    if (!alarmDefTexts.containsKey(key)) readAlarmDefText(type);
    String text = (String) alarmDefTexts.get(key);
    // A type with no text gives "", never null.
    if (text == null) return "";
    return text;
  }

}
