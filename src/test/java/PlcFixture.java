/*
 * Gives tests a real HTTP peer on 127.0.0.1. Server threads answer each request from the replies
 * map, keyed by the full request URI, and append that URI to requests, which count() later
 * searches. start() feeds a master its parameters and code base through an AppletStub before
 * calling init(). screen() and button() write binary screen records with DataOutputStream, in the
 * field order the master reads them.
 */
import com.sun.net.httpserver.HttpServer;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: a loopback HTTP server that answers fixed replies ("OK" by default) and records
 * each request's URL, masters started on it through an AppletStub, and screen files written in the
 * record order of MPainter.
 */
public class PlcFixture {

  /**
   * Synchronized because server threads add entries while the test thread reads; iteration must
   * still hold the list's lock, which count() does.
   */
  public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
  public final Map<String,byte[]> replies = Collections.synchronizedMap(new HashMap<String,byte[]>());
  private final HttpServer server;

  public PlcFixture() throws IOException {
    // Port 0 lets the system pick a free port, which base() reads back.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1",0),0);
    server.createContext("/",ex -> {
      // The URI includes the query, so a reply key must match the path and the parameters in the
      // exact order the client sends them.
      String uri = ex.getRequestURI().toString();
      requests.add(uri);
      byte[] body = replies.getOrDefault(uri,"OK".getBytes());
      // An empty body gives length 0, which HttpServer treats as chunked output; ex.close() ends
      // it.
      ex.sendResponseHeaders(200,body.length);
      ex.getResponseBody().write(body);
      ex.close();
    });
    server.start();
  }

  public void reply(String uri,String text) {
    replies.put(uri,text.getBytes());
  }

  /**
   * Counts requests that contain the text anywhere, so "pump=0" also matches a longer URL holding
   * it.
   */
  public int count(String part) {
    int n = 0;
    synchronized (requests) {
      for (String r : requests) if (r.contains(part)) n++;
    }
    return n;
  }

  public URL base() throws IOException {
    return new URL("http://127.0.0.1:"+server.getAddress().getPort()+"/");
  }

  public void stop() {
    // A delay of 0 stops the server without waiting for exchanges still running.
    server.stop(0);
  }

  /** Starts master with init() on codeBase; params are name=value. */
  public static <T extends IMaster> T start(T master,URL codeBase,String... params) {
    Map<String,String> values = new HashMap<String,String>();
    // Splits at the first '=', so a value may itself contain '='; a parameter without '=' makes
    // substring throw.
    for (String p : params) values.put(p.substring(0,p.indexOf('=')),p.substring(p.indexOf('=')+1));
    master.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return codeBase; }
      public URL getCodeBase() { return codeBase; }
      public String getParameter(String name) { return values.get(name); }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int w,int h) { }
    });
    // Called after setStub, so getParameter and getCodeBase answer from values and codeBase during
    // init().
    master.init();
    return master;
  }

  /** A screen file: resources as id, path pairs, then the painters' records. */
  public static byte[] screen(String[] resources,byte[]... buttons) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    // The count is of pairs, so resources holds id, path, id, path...; with an odd length the last
    // string is written but not counted.
    out.writeInt(resources.length/2);
    for (String r : resources) out.writeUTF(r);
    out.writeInt(buttons.length);
    for (byte[] b : buttons) {
      // Each painter record starts with its class name as a UTF string; this helper writes only
      // IButtonP records.
      out.writeUTF("IButtonP");
      out.write(b);
    }
    return bytes.toByteArray();
  }

  /**
   * An IButtonP record at 10,10 sized 100x40, text blue. Elements are {kind, text, resourceId} or
   * null; triggers are {phase, action, condition kind, variable, value, target, param, args
   * joined by ','}.
   */
  public static byte[] button(String[] base,String[] pressed,String[][] triggers) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    // Position 10,10 and size 100x40, then four zero ints.
    for (int v : new int[] {10,10,100,40,0,0,0,0}) out.writeInt(v);
    for (int i=0;i<10;i++) out.writeBoolean(false);
    // White, then blue; the tests expect blue text, so the second colour is the one the text uses.
    out.writeInt(Color.white.getRGB());
    out.writeInt(Color.blue.getRGB());
    out.writeUTF("");
    for (int i=0;i<7;i++) out.writeInt(0);
    for (int i=0;i<3;i++) out.writeDouble(0);
    out.writeBoolean(false);
    out.writeDouble(0);
    out.writeBoolean(false);
    out.writeDouble(0);
    for (int i=0;i<3;i++) out.writeUTF("");
    element(out,base);
    element(out,pressed);
    // The third element slot is always written empty.
    element(out,null);
    out.writeInt(0);
    out.writeInt(triggers.length);
    for (String[] t : triggers) {
      // Phase, action, condition kind, variable and value go out as plain strings; target and
      // param follow as text elements.
      for (int i=0;i<5;i++) out.writeUTF(t[i]);
      element(out,new String[] {Element.KIND_TEXT,t[5],""});
      element(out,new String[] {Element.KIND_TEXT,t[6],""});
      // An empty args string gives zero arguments; otherwise each comma-separated value becomes a
      // number element.
      String[] args = t[7].length()==0 ? new String[0] : t[7].split(",");
      out.writeInt(args.length);
      for (String a : args) element(out,new String[] {Element.KIND_NUMBER,a,""});
    }
    // One data tag and one key binding close every record; the IButtonPTest share test checks
    // tag1.
    out.writeInt(1);
    out.writeUTF("tag1");
    out.writeInt(1);
    out.writeInt(112);
    out.writeUTF("F1 help");
    return bytes.toByteArray();
  }

  private static void element(DataOutputStream out,String[] e) throws IOException {
    // An absent element is only an empty kind string, with no text, resource or flag after it.
    if (e==null) {
      out.writeUTF("");
      return;
    }
    out.writeUTF(e[0]);
    out.writeUTF(e[1]);
    out.writeUTF(e[2]);
    out.writeBoolean(true);
  }

}
