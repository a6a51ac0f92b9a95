import java.util.Vector;

/**
 * The alarm list's calls: reads the config, prints the first page of definitions and history,
 * acknowledges the whole list, and prints them again.
 *
 * java -cp target/classes:target/examples AlarmListExample CODEBASE LIST
 */
public class AlarmListExample {

  public static void main(String[] args) throws Exception {
    // Starts the master named here with alarming parameters. args[0] is the code base URL, and the
    // alarm list number comes from args[1].
    AppletHost.start("IMaster6_30_01",args[0],new String[] {"alarmingEnabled=1","alarmingVersion=1.2"});
    AlarmListStandard list = new AlarmListStandard();
    list.alarmListNr = args[1];
    System.out.println("config " + list.readAlarmListConfig() + ": version " + list.alarmListReadCfgVersion
      + ", " + list.alarmListReadCfgDefSize + " definitions, block " + list.alarmListReadCfgBlockSize);
    print(list);
    list.sendAckDelCommand("ACKALRSDEFLIST","");
    System.out.println("acknowledged list " + list.alarmListNr);
    print(list);
    System.exit(0);
  }

  private static void print(AlarmListStandard list) {
    print("definition",list.readAlarmDefOnList(0,list.alarmListReadCfgBlockSize-1,0));
    print("history",list.readAlarmHistoryOnList(0,list.alarmListReadCfgBlockSize-1,0));
  }

  private static void print(String kind,Vector entries) {
    for (int i=0;i<entries.size();i++) {
      // The cast holds for history entries only if they are AlarmDefinition or a subclass such as
      // AlarmHistoryEntry.
      AlarmDefinition a = (AlarmDefinition) entries.elementAt(i);
      // Times print in hexadecimal, the form the server sends them in.
      System.out.println(kind + " type " + a.alarmTypeId + " on " + Long.toHexString(a.timeOn.time)
        + " off " + Long.toHexString(a.timeOff.time) + " " + a.ackState + " " + a.text);
    }
  }

}
