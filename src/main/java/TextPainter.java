/*
 * Each text overload turns its input into a list of lines and hands it to drawLines. drawLines
 * sets the font and colour on g, places the whole block vertically, then places each line
 * horizontally in the space left inside the insets.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Vector;

/**
 * Draws a painter's text lines and its border. Text is aligned by hAlign and vAlign (0 left or
 * top, 1 centre, 2 right or bottom) inside the margins and the border, and shifted one pixel while
 * pressed. The Font overloads draw in black.
 */
public class TextPainter {

  public void draw(Graphics g,String text,boolean pressed,boolean border,int x,int y,int w,int h,
    Color color,int hAlign,int vAlign,int marginX,int marginY,int borderWidth) {
    drawLines(g,oneLine(text),pressed,border,x,y,w,h,color,null,hAlign,vAlign,marginX,marginY,borderWidth);
  }

  public void draw(Graphics g,String text,boolean pressed,boolean border,int x,int y,int w,int h,
    Font font,int hAlign,int vAlign,int marginX,int marginY,int borderWidth) {
    drawLines(g,oneLine(text),pressed,border,x,y,w,h,Color.black,font,hAlign,vAlign,marginX,marginY,borderWidth);
  }

  public void draw(Graphics g,Vector lines,boolean pressed,boolean border,int x,int y,int w,int h,
    Color color,int hAlign,int vAlign,int marginX,int marginY,int borderWidth) {
    drawLines(g,lines,pressed,border,x,y,w,h,color,null,hAlign,vAlign,marginX,marginY,borderWidth);
  }

  public void draw(Graphics g,Vector lines,boolean pressed,boolean border,int x,int y,int w,int h,
    Font font,int hAlign,int vAlign,int marginX,int marginY,int borderWidth) {
    drawLines(g,lines,pressed,border,x,y,w,h,Color.black,font,hAlign,vAlign,marginX,marginY,borderWidth);
  }

  /**
   * Draws a raised border, sunken while pressed.
   */
  public void draw(Graphics g,boolean pressed,int x,int y,int w,int h,Color color,int width) {
    g.setColor(color);
    // Each pass draws one pixel further in, so width 3 gives three nested rectangles. The raised
    // flag is the inverse of pressed.
    for (int i=0;i<width;i++) g.draw3DRect(x+i,y+i,w-1-2*i,h-1-2*i,!pressed);
  }

  private Vector oneLine(String text) {
    Vector lines = new Vector();
    lines.add(text);
    return lines;
  }

  private void drawLines(Graphics g,Vector lines,boolean pressed,boolean border,int x,int y,int w,int h,
    Color color,Font font,int hAlign,int vAlign,int marginX,int marginY,int borderWidth) {
    // The font and colour stay set on g after the call returns.
    if (font!=null) g.setFont(font);
    g.setColor(color);
    FontMetrics fm = g.getFontMetrics();
    // The border width narrows the text area only when border is true.
    int insetX = marginX+(border ? borderWidth : 0);
    int insetY = marginY+(border ? borderWidth : 0);
    int shift = pressed ? 1 : 0;
    int top = y+insetY;
    // This can be negative when the lines overflow. For example, h 40, insetY 5, line height 12
    // and two lines give 40-10-24 = 6, and vAlign 1 moves top down by 3.
    int freeHeight = h-2*insetY-fm.getHeight()*lines.size();
    if (vAlign==1) top += freeHeight/2;
    if (vAlign==2) top += freeHeight;
    for (int i=0;i<lines.size();i++) {
      String line = (String) lines.elementAt(i);
      int left = x+insetX;
      int freeWidth = w-2*insetX-fm.stringWidth(line);
      if (hAlign==1) left += freeWidth/2;
      if (hAlign==2) left += freeWidth;
      // drawString takes the baseline, so the ascent is added to put the top of line i at top plus
      // i line heights.
      g.drawString(line,left+shift,top+shift+fm.getAscent()+i*fm.getHeight());
    }
  }

}
