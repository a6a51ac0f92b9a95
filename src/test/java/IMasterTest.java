/*
 * Starts masters through PlcFixture.start on a loopback server and checks the global state init()
 * leaves behind: Globals.mainInstance, settings, connection and base URL, and AppContext.runtime
 * and dataServer. It also drives the runtime with AWT mouse events to reach a loaded button.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import java.net.ServerSocket;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Masters started with init() through an AppletStub, their code base a loopback server.
 */
public class IMasterTest {

  private PlcFixture plc;

  @Before
  public void setUp() throws Exception {
    plc = new PlcFixture();
  }

  @After
  public void tearDown() {
    plc.stop();
  }

  @Test
  public void masterLoadsTheScreenAndSendsTheMouseToItsButton() throws Exception {
    plc.replies.put("/screen.bin",PlcFixture.screen(new String[0],PlcFixture.button(
      new String[] {Element.KIND_TEXT,"Pump",""},null,
      new String[][] {{"press","click","none","","","pump","1",""}})));
    IMaster master = PlcFixture.start(new IMaster6_30_01(),plc.base(),"screen=screen.bin","useCgi=1");
    assertSame(master,Globals.mainInstance);
    assertTrue(Globals.settings.useCgi);
    assertEquals(plc.base(),Globals.connection.base);
    assertTrue(AppContext.runtime.ready);
    assertEquals(1,AppContext.runtime.painters.size());

    ScreenRuntime r = AppContext.runtime;
    // The events go through the runtime component, not the button, so this checks the runtime's
    // routing to the painter under 20,20.
    r.dispatchEvent(new MouseEvent(r,MouseEvent.MOUSE_PRESSED,0,0,20,20,1,false,MouseEvent.BUTTON1));
    r.dispatchEvent(new MouseEvent(r,MouseEvent.MOUSE_RELEASED,0,0,20,20,1,false,MouseEvent.BUTTON1));
    // useCgi=1 is expected to turn the button's write into the .cgi form; after release no painter
    // stays active.
    assertEquals(1,plc.count("/cgi-bin/writeVal.cgi?pump=1"));
    assertNull(r.activePainter);
  }

  @Test
  public void beckhoffFallsBackToTheAlternateServerWhenNoneAnswers() throws Exception {
    IMasterBeckhoff master = PlcFixture.start(new IMasterBeckhoff6_30_01(),plc.base());
    assertEquals(DataServer.class,AppContext.dataServer.getClass());
    assertFalse(master.useAltDataServer);

    // Closing the socket frees its port, so the URL below points at a port with nothing listening,
    // and the Beckhoff master is expected to fall back to DataServerAlt.
    ServerSocket closed = new ServerSocket(0);
    closed.close();
    master = PlcFixture.start(new IMasterBeckhoff6_30_01(),new URL("http://127.0.0.1:"+closed.getLocalPort()+"/"));
    assertEquals(DataServerAlt.class,AppContext.dataServer.getClass());
    assertTrue(master.useAltDataServer);
  }

}
