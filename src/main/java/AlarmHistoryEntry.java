import java.util.Vector;

/**
 * One entry of an alarm history list: a definition's fields plus the item id and, for BACnet, the
 * extra params of the history line.
 */
public class AlarmHistoryEntry extends AlarmDefinition {

  public int alarmItemId = 0;
  /**
   * Starts empty and is filled only from a history line that has extra params.
   */
  public Vector extraParams = new Vector();

}
