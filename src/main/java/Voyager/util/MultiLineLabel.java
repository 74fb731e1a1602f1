package Voyager.util;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A label that draws each line of its text on a line of its own, inside the given horizontal and
 * vertical margins. Its preferred size comes from its font's metrics.
 */
public class MultiLineLabel extends Canvas {

    protected Vector lines_;
    protected int marginWidth_;
    protected int marginHeight_;

    public MultiLineLabel(String text, int marginWidth, int marginHeight) {
	lines_ = new Vector();
	StringTokenizer st = new StringTokenizer(text, "\n");
	while (st.hasMoreTokens())
	    lines_.addElement(st.nextToken());
	marginWidth_ = marginWidth;
	marginHeight_ = marginHeight;
    }

    public Dimension getPreferredSize() {
	FontMetrics fm = getFontMetrics(getFont());
	int width = 0;
	for (int i = 0; i < lines_.size(); i++)
	    width = Math.max(width, fm.stringWidth((String)lines_.elementAt(i)));
	return new Dimension(width + 2 * marginWidth_,
			     lines_.size() * fm.getHeight() + 2 * marginHeight_);
    }

    public void paint(Graphics g) {
	FontMetrics fm = g.getFontMetrics();
	int y = marginHeight_ + fm.getAscent();
	for (int i = 0; i < lines_.size(); i++) {
	    g.drawString((String)lines_.elementAt(i), marginWidth_, y);
	    y += fm.getHeight();
	}
    }
}
