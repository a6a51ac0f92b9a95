/*
 * Tests AlarmListStandard against PlcFixture's loopback HTTP server. Each test queues canned
 * replies keyed by the exact request URI, then calls a read or command method on list 0. It checks
 * the parsed fields, and uses plc.count to check how many requests reached the server. setUp
 * starts an IMaster6_30_01 with alarming and extra-parameter settings before the list is built,
 * because the list reaches the server through state that init() leaves in Globals (the test that
 * nulls Globals.connection gets empty lists). tearDown stops the server so each test gets a fresh
 * port and a fresh request record.
 */
import static org.junit.Assert.*;

import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The alarm list read and commanded through a master started with init() on a loopback server.
 */
public class AlarmListStandardTest {

  /**
   * Each alarm request for list 0 in the .exe form starts with this prefix. A reply only matches
   * if its key equals the whole request URI, query included; any other request gets the fixture's
   * default "OK".
   */
  private static final String ALARM = "/cgi-bin/alarm.exe?list=0&action=";
  private PlcFixture plc;
  private AlarmListStandard list;

  @Before
  public void setUp() throws Exception {
    plc = new PlcFixture();
    // Parameters are name=value strings, which PlcFixture.start splits at the first '=' and hands
    // to init() through the stub's getParameter.
    PlcFixture.start(new IMaster6_30_01(),plc.base(),"alarmingEnabled=1","alarmingVersion=1.2",
      "extraParamsEnabled=1","extraParamsVersion=1.2");
    list = new AlarmListStandard();
    // Must agree with the list=0 in ALARM, or no canned reply would match.
    list.alarmListNr = "0";
  }

  @After
  public void tearDown() {
    plc.stop();
  }

  @Test
  public void readsConfigAndSeesWhetherTheStateChanged() {
    // The fields are traced by the asserts below: version 1.2.0, definition size 50, history size
    // 200, history level 100, block size 20, state index 7.
    plc.reply(ALARM+"configNSta","1.2.0;50;200;100;20;7");
    assertEquals(1,list.readAlarmListConfig());
    assertEquals("1.2.0",list.alarmListReadCfgVersion);
    assertEquals(50,list.alarmListReadCfgDefSize);
    assertEquals(200,list.alarmListReadCfgHistSize);
    assertEquals(100,list.alarmListReadCfgHistLevel);
    assertEquals(20,list.alarmListReadCfgBlockSize);
    assertEquals(7,list.alarmListReadStateIndex);
    assertTrue(list.alarmListStateChanged);
    // The same reply again carries state index 7, so the second read is expected to report no
    // change; the flag tracks whether the index moved since the last read.
    list.readAlarmListConfig();
    assertFalse(list.alarmListStateChanged);

    // A reply starting with ERROR is expected to make the read return -1 instead of 1.
    plc.reply(ALARM+"configNSta","ERROR no list");
    assertEquals(-1,list.readAlarmListConfig());
  }

  @Test
  public void readsTypeTextOnceThenFromTheStore() {
    // Set by hand in place of a readAlarmListConfig call, so this test needs no config reply.
    list.alarmListReadCfgDefSize = 50;
    plc.reply(ALARM+"getText&type=3","Pump fault");
    assertEquals("Pump fault",list.getAlarmTypeText(3));
    assertEquals("Pump fault",list.getAlarmTypeText(3));
    // Only one request despite two calls, so the second text must come from a store kept by the
    // list.
    assertEquals(1,plc.count("getText&type=3"));
  }

  @Test
  public void readsDefinitionsBlockByBlockUntilEnd() {
    list.alarmListReadCfgDefSize = 50;
    list.alarmListReadCfgBlockSize = 20;
    plc.reply(ALARM+"getText&type=3","Pump fault");
    StringBuilder first = new StringBuilder();
    // Twenty lines of type;counter;on;off;ack, with ack 1 on even counters; the on and off fields
    // are read as hex (1A gives 0x1A).
    for (int i=0;i<20;i++) first.append("3;"+i+";1A;2B;"+(i%2==0 ? "1" : "0")+"\n");
    plc.reply(ALARM+"loadDefOverview&startLine=0&endLine=19&sort=&filter=",first+"Done\n");
    // The second block is cut at endLine 29. The End in the middle of the reply is expected to
    // stop parsing, so the line after it is dropped: 20 + 1 = 21 definitions.
    plc.reply(ALARM+"loadDefOverview&startLine=20&endLine=29&sort=&filter=","3;20;1A;2B;1\nEnd\n3;21;1A;2B;1\n");

    Vector defs = list.readAlarmDefOnList(0,29,0);
    assertEquals(21,defs.size());
    assertEquals(2,plc.count("loadDefOverview"));
    AlarmDefinition a = (AlarmDefinition) defs.elementAt(0);
    AlarmDefinition b = (AlarmDefinition) defs.elementAt(1);
    assertEquals(3,a.alarmTypeId);
    assertEquals(0x1A,a.timeOn.time);
    assertEquals(0x2B,a.timeOff.time);
    // Ack field 1 (counter 0) is expected to map to ackLabel, and 0 (counter 1) to nakLabel.
    assertEquals(IMasterAlarm.ackLabel,a.ackState);
    assertEquals(IMasterAlarm.nakLabel,b.ackState);
    assertEquals("Pump fault",a.text);
    assertSame(list,a.alarmList);
    assertTrue(list.defListChanged);
  }

  @Test
  public void readsHistoryPagedAndInOneFilteredRequest() {
    list.alarmListReadCfgDefSize = 50;
    list.alarmListReadCfgHistLevel = 100;
    list.alarmListReadCfgBlockSize = 2;
    plc.reply(ALARM+"getText&type=4","Low level");
    // History lines are item;type;on;off;ack; the type 4 entries take their text from the getText
    // reply.
    plc.reply(ALARM+"loadHistory&startLine=0&endLine=1","1;4;1A;0;0\n2;4;1B;0;1\n");
    plc.reply(ALARM+"loadHistory&startLine=2&endLine=2","3;4;1C;0;1\n");
    Vector paged = list.readAlarmHistoryOnList(0,2,0);
    assertEquals(3,paged.size());
    assertEquals(3,((AlarmHistoryEntry) paged.elementAt(2)).alarmItemId);
    assertEquals("Low level",((AlarmHistoryEntry) paged.elementAt(0)).text);

    // BACnet mode with every show flag set makes the reader expect extra fields after the base
    // five.
    list.protocolMode = Globals.protocolBacnet;
    list.showObjectType = list.showExtraText = list.showEventType = 1;
    list.showStateFlagA = list.showStateFlagB = 1;
    list.sortKey = "2";
    list.filterKey = "1";
    list.filterAck = "1";
    list.filterTargetId = "9";
    // sortKey "2" and filterKey "1" are expected to appear as sortTON=1 and filterON=2, followed
    // by the ack and target-id filters.
    String url = ALARM+"loadHistory&startLine=0&endLine=1&sortTON=1&filterON=2&filterACK=1&filterTID=9";
    plc.reply(url,"5;4;1A;2B;0;1;8;Boiler 2;5;3;2;Burner\n");
    Vector one = list.readAlarmHistoryOnList(0,9,-1);
    assertEquals(1,plc.count(url));
    AlarmHistoryEntry e = (AlarmHistoryEntry) one.elementAt(0);
    assertEquals(5,e.alarmItemId);
    // The numeric extra fields come back as words, joined with " ; " after the extra text, and
    // replace the type text.
    assertEquals("Burner ; Device ; Boiler 2 ; Out Of Range ; High Limit ; Off Normal",e.text);
  }

  /**
   * The timeout fails the test instead of letting it hang if a read without a connection keeps
   * retrying.
   */
  @Test(timeout=10000)
  public void readsNoListWithoutAConnection() {
    list.alarmListReadCfgDefSize = 50;
    list.alarmListReadCfgHistLevel = 100;
    list.alarmListReadCfgBlockSize = 20;
    Globals.connection = null;
    assertEquals(0,list.readAlarmDefOnList(0,29,0).size());
    assertEquals(0,list.readAlarmHistoryOnList(0,29,0).size());
  }

  @Test
  public void sendsCommandsInTheFormTheSettingsAsk() {
    list.sendAckDelCommand("ACKALRSDEFTYPES","3");
    // Settings are switched between calls: the first command uses alarm.exe, the second alarm.cgi,
    // and the third adds the DLL prefix while useCgi stays true.
    Globals.settings.useCgi = true;
    list.sendAckDelCommand("DELALRSHISITEMS","7");
    Globals.settings.useDll = true;
    list.sendAckDelCommand("ACKALRSHISLIST","");
    // An unknown command name is expected to send nothing.
    list.sendAckDelCommand("NOSUCHCOMMAND","");
    assertEquals(1,plc.count(ALARM+"acknowledge&type=3"));
    assertEquals(1,plc.count("/cgi-bin/alarm.cgi?list=0&action=delete&item=7"));
    assertEquals(1,plc.count("/trendingAlarming.dll?cgi-bin/alarm.cgi?list=0&action=acknowledge&completList=1"));
    assertEquals(0,plc.count("NOSUCH"));
    // Four requests in all, counting what setUp's start sent, so only the three known commands
    // reach the server.
    assertEquals(4,plc.requests.size());
  }

}
