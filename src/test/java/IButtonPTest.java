/*
 * Tests IButtonP as a master reads it from a screen file. load() serves a one-button screen built
 * by PlcFixture and starts a master that fetches it over HTTP, then takes the first painter from
 * AppContext.runtime. Tests then drive the mouse methods and count the write requests, or paint
 * the button into an image and inspect its pixels. setUp answers the "mode" value read with
 * "auto", which the trigger conditions compare against.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Buttons read from a screen file by a master started with init() on a loopback server.
 */
public class IButtonPTest {

  /**
   * An element is {kind, text, resourceId}; this one is a text element reading Pump, with no
   * resource.
   */
  private static final String[] TEXT = {Element.KIND_TEXT,"Pump",""};
  private PlcFixture plc;

  @Before
  public void setUp() throws Exception {
    plc = new PlcFixture();
    // This is the value conditions of the form "equal mode X" see: with "auto" the auto conditions
    // pass and the manual one fails.
    plc.reply("/cgi-bin/readVal.exe?mode","auto");
  }

  @After
  public void tearDown() {
    plc.stop();
  }

  /**
   * Each call replaces the screen.bin reply and starts a fresh master on the same server, so the
   * returned button belongs to whatever runtime that start left in AppContext.runtime.
   */
  private IButtonP load(String[] base,String[] pressed,String[]... triggers) throws Exception {
    // One resource pair, id lamp with path lamp.png, which the image test answers with a PNG.
    plc.replies.put("/screen.bin",PlcFixture.screen(new String[] {"lamp","lamp.png"},
      PlcFixture.button(base,pressed,triggers)));
    PlcFixture.start(new IMaster6_30_01(),plc.base(),"screen=screen.bin");
    return (IButtonP) AppContext.runtime.painters.elementAt(0);
  }

  private BufferedImage paint(IButtonP b) {
    BufferedImage img = new BufferedImage(120,60,BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    // Paints at 10,10 at the placement's current size, into a 120x60 image, so a 100x40 button
    // fits whole.
    b.paint2(g,10,10,b.getPlacement().bounds.width,b.getPlacement().bounds.height,
      Color.black,Color.white,false,false,AppContext.runtime,0,0,0);
    g.dispose();
    return img;
  }

  /**
   * Matches only an exact RGB value, so antialiased text still counts as long as one pixel is
   * pure.
   */
  private static boolean has(BufferedImage img,Color c) {
    for (int x=0;x<img.getWidth();x++)
      for (int y=0;y<img.getHeight();y++) if (img.getRGB(x,y)==c.getRGB()) return true;
    return false;
  }

  @Test
  public void pressAndReleaseFireTheirTriggers() throws Exception {
    // Only the first press trigger is expected to write. The jump writes nothing. The
    // unconditioned click after the jump is expected not to run. The manual condition fails
    // because mode is auto.
    IButtonP b = load(TEXT,null,
      new String[] {"press","click","equal","mode","auto","pump","1",""},
      new String[] {"press","jump","equal","mode","auto","3","",""},
      new String[] {"press","click","none","","","skipped","1",""},
      new String[] {"press","click","equal","mode","manual","valve","1",""},
      new String[] {"release","click","none","","","pump","0",""});
    b.runtimeMouseDown(20,20);
    assertEquals(1,plc.count("/cgi-bin/writeVal.exe?pump=1"));
    assertSame(b,AppContext.runtime.activePainter);
    assertEquals(0,plc.count("skipped"));
    assertEquals(0,plc.count("valve"));
    b.runtimeMouseUp(20,20);
    assertEquals(1,plc.count("/cgi-bin/writeVal.exe?pump=0"));

    // With no active painter, mouse up is expected to return 0 and not fire the release trigger
    // again, so pump=0 stays at one request.
    AppContext.runtime.activePainter = null;
    assertEquals(0,b.runtimeMouseUp(300,300));
    assertEquals(1,plc.count("pump=0"));

    IButtonP open = load(TEXT,null,new String[] {"press","click","none","","","valve","1",""},
      new String[] {"press","click","none","","","fan","1",""});
    // A null condition is expected to act as if there were none, so both unconditioned clicks
    // write.
    open.triggers.get(0).condition = null;
    open.runtimeMouseDown(20,20);
    assertEquals(1,plc.count("valve=1"));
    assertEquals(1,plc.count("fan=1"));
  }

  @Test
  public void dragSetsTheParamAndShiftsTheButton() throws Exception {
    // Drag arguments travel as number elements; dragging from x 20 to 70 (50 pixels) is expected
    // to give the param 25.0 and a drag offset of 50.
    IButtonP b = load(TEXT,null,new String[] {"press","registerDrag","none","","","level","","0,100,1,0,200"});
    b.runtimeMouseDown(20,20);
    assertEquals(1,b.runtimeMouseDragged2(70,20));
    assertEquals("25.0",b.horizontalDragEvent.param.getText());
    assertEquals(50,b.getDragOffsetX());
  }

  @Test
  public void paintsTextPressedAndPasswordElements() throws Exception {
    IButtonP b = load(TEXT,new String[] {Element.KIND_TEXT,"Stop",""},
      new String[] {"press","other","none","","","x","1",""});
    // The record's text colour is blue (see PlcFixture.button), so painted text leaves blue
    // pixels.
    assertTrue(has(paint(b),Color.blue));
    assertSame(b.baseElement,b.displayedElement);
    // After mouse down, the next paint is expected to show the pressed element instead of the base
    // one.
    b.runtimeMouseDown(20,20);
    paint(b);
    assertSame(b.pressedElement,b.displayedElement);

    // A 7-character password is expected to paint pixel for pixel like the text of eight stars.
    IButtonP masked = load(new String[] {Element.KIND_PASSWORD,"secret1",""},null);
    IButtonP stars = load(new String[] {Element.KIND_TEXT,"********",""},null);
    BufferedImage m = paint(masked);
    BufferedImage s = paint(stars);
    assertArrayEquals(s.getRGB(0,0,120,60,null,0,120),m.getRGB(0,0,120,60,null,0,120));
  }

  @Test
  public void paintsAnImageFromItsResource() throws Exception {
    BufferedImage red = new BufferedImage(8,8,BufferedImage.TYPE_INT_RGB);
    Graphics g = red.getGraphics();
    g.setColor(Color.red);
    g.fillRect(0,0,8,8);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(red,"png",png);
    // The key is the resource path from the screen record, prefixed with '/'.
    plc.replies.put("/lamp.png",png.toByteArray());
    IButtonP b = load(new String[] {Element.KIND_IMAGE,"","lamp"},null);
    BufferedImage img = paint(b);
    // The image arrives later than the first paint, so this loop repaints for up to 50 x 100 ms
    // until the red pixel shows.
    for (int i=0;i<50 && img.getRGB(12,12)!=Color.red.getRGB();i++) {
      Thread.sleep(100);
      img = paint(b);
    }
    assertEquals(Color.red.getRGB(),img.getRGB(12,12));
    // Unstretched, the width is expected to follow the 8-pixel image, not the record's 100.
    assertEquals(8,b.getPlacement().bounds.width);

    IButtonP stretched = load(new String[] {Element.KIND_IMAGE,"","lamp"},null);
    // Stretched, the placement is expected to keep width 100 even after setWidth(60) and a
    // repaint.
    stretched.stretch = true;
    paint(stretched);
    stretched.getPlacement().getSizer().setWidth(60);
    paint(stretched);
    assertEquals(100,stretched.getPlacement().bounds.width);
  }

  @Test
  public void loadSharesTriggersTagsAndKeyMapWithTheDataLink() throws Exception {
    IButtonP b = load(TEXT,null,new String[] {"press","click","none","","","pump","1",""});
    // The button and its data link are expected to share the same trigger, tag and key-map
    // objects, not copies.
    assertSame(b.triggers,b.dataLink.triggers);
    assertSame(b.dataTags,b.dataLink.tags);
    assertSame(b.keyMap,b.dataLink.keyMap);
    assertEquals(1,b.triggers.count());
    assertEquals("tag1",b.dataTags.elementAt(0));
    // Four bindings are expected although the record holds one.
    assertEquals(4,b.keyMap.bindings.size());
  }

}
