// Stand-in for AndEngine's ChangeableText (not the real engine): a Text whose string can change.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

public class ChangeableText extends Text {
	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pMaxLength) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT, pMaxLength);
	}

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pAlign, final int pMaxLength) {
		super(pX, pY, pFont, pText, pAlign);
	}

	public void setText(final String pText) {
		updateText(pText);
	}
}
