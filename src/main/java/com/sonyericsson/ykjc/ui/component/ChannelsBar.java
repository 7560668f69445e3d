/*
 * Draws a one-line bar with a localized heading and up to three channel names from the current
 * group, and cycles groups every three seconds while unfocused. Gaining focus stops the timer,
 * enables the colours and focuses the first name; losing focus restarts the rotation and greys the
 * bar. Keys arrive through an IndependentComponent that forwards UP, LEFT, RIGHT and FIRE to
 * consumeKey, which moves focus within and across groups or opens the focused channel. The timer
 * thread and key handling both change mCurGroup under the bar's monitor. paint records how many
 * names it drew, and consumeKey relies on that count.
 */
package com.sonyericsson.ykjc.ui.component;

import com.fw.j2me.ui.IWaiting;
import com.fw.j2me.uiimpl.UiContext;
import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.IndependentComponent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.pages.YkPageBase;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Font;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.geom.Dimension;

import java.util.Timer;
import java.util.TimerTask;

public class ChannelsBar extends Container implements KeyConsumer,
		IndependentComponentCreator, FocusListener {

	private static final int MAX_CHANNELS_PER_GROUP = 3;

	private static final int OFFSET = 3;
	private static final int CHANNELS_CHANGE_INTERVAL = 3000;
	private static final int X_PADDING = 5;

	private static final int COLOR_MY_BLUE = 0x0042FF;
	private static final int COLOR_MY_WHITE = 0xFFFFFF;
	private static final int COLOR_DISABLE = 0x8C8C8C;

	private Channel[] mChannels = null;

	int mTotalGroups;
	int mCurGroup;			// index from 0
	private int mFocusedIndex;		// 0, 1, 2(relatively focused index in one channel group)
	private int mCurGroupChsNum;	// actually, index 0 ... mCurGroupChsNum-1 shows 

	private boolean disabled;
	private boolean isTop;	//whether on the top of the screen
	private Timer mTimer;

	private Image indicator0;
	private Image indicator1;
	private Font font;
	private YkPageBase mParentPage;
	
	public ChannelsBar(Dimension dim, Channel[] chs, YkPageBase parentPage){
		// -1 means no name is focused, which holds while the bar lacks focus.
		this.mFocusedIndex = -1;
		this.mCurGroupChsNum = 0;
		this.disabled = true;
		this.mTimer = new Timer();
		this.font = Font.createSystemFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		mParentPage = parentPage;
		mChannels = chs;
		// Ceiling division: 7 channels give (7+2)/3 = 3 groups, and 0 channels give 0 groups.
		mTotalGroups = (mChannels.length + MAX_CHANNELS_PER_GROUP - 1)
				/ MAX_CHANNELS_PER_GROUP;
		mCurGroup = 0;	// defaultly, display first group!
		isTop = false;
		
		this.addFocusListener(this);
		this.setPreferredSize(dim);
		
		// Rotation starts at construction; the first group change comes after 3000 ms.
		startTimer();
		
		this.indicator0 = YkUiContext.imgMgr.getImage("channelIndicator");
		this.indicator1 = YkUiContext.imgMgr.getImage("channelIndicatorDisable");
	}

	public void setDisable(boolean b) {
		this.disabled = b;
	}

	public void paint(Graphics g) {
		Font font = Font.createSystemFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

		int posX = getX();
		int posY = getY();
		// Centers the text vertically, then shifts it down by OFFSET. For example, height 30 and
		// font height 14 give posY + 8 + 3 = 11.
		if (getHeight() > font.getHeight()) {
			posY += (getHeight() - font.getHeight()) / 2 + OFFSET;
		}
		
		g.setColor(disabled ? COLOR_DISABLE : COLOR_MY_BLUE);
		g.setFont(font);
		g.drawString(
				YkUiContext.strMgr.getString("hotChannel"), 
				posX + X_PADDING, posY);
		
		drawChannels(g);
		drawIndicator(g);
	}
	
	private void drawIndicator(Graphics g){
		int posX, posY;
		if(mTotalGroups > 1){
			// The group indicator is drawn at the right edge only when there is more than one
			// group to cycle through.
			posX = getX() + getPreferredW() - X_PADDING - indicator0.getWidth();
			posY = getY() + (getHeight() - indicator0.getHeight())/2 + OFFSET;
			if(disabled){
				g.drawImage(indicator1, posX, posY);
			} else {
				g.drawImage(indicator0, posX, posY);
			}
		}
	}

	private void drawChannels(Graphics g){
		if (mChannels.length > 0) {
			// Splits the width after the heading into three slots. For example, width 240 with a
			// 60-pixel heading gives (240-60-5)/3 - 5 = 53 pixels per slot.
			int expectWidth = (getWidth() - font.stringWidth(YkUiContext.strMgr.getString("hotChannel"))
					- X_PADDING) / MAX_CHANNELS_PER_GROUP - X_PADDING;

			int i = 0;
			int posX = getX() + X_PADDING + font.stringWidth(YkUiContext.strMgr.getString("hotChannel"));
			int posY = getY();
			if (getHeight() > font.getHeight()) {
				posY += (getHeight() - font.getHeight()) / 2 + OFFSET;
			}

			// Stops after three names or at the end of the array, so the last group may show
			// fewer.
			for (i = 0; i < MAX_CHANNELS_PER_GROUP
					&& mCurGroup * MAX_CHANNELS_PER_GROUP + i < mChannels.length; i++) {
				String chName = mChannels[mCurGroup * MAX_CHANNELS_PER_GROUP
						+ i].getName();
				if (mFocusedIndex == i) {
					// draw focused channel name frame, background color
					g.setColor(COLOR_MY_BLUE);
					g.fillRect(posX, posY, font.stringWidth(chName), font
							.getHeight());
					g.setColor(COLOR_MY_WHITE);
					g.drawString(chName, posX, posY);
				} else {
					g.setColor(disabled?COLOR_DISABLE:COLOR_MY_BLUE);
					g.drawString(chName, posX, posY);
				}
				posX += expectWidth;
			}
			// consumeKey bounds FIRE and RIGHT by this count, so it reflects the group drawn most
			// recently.
			mCurGroupChsNum = i;
		}
	}
	
	/**
	 * startTimer calls this first, so at most one Timer runs rotations at a time.
	 */
	public void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * The current channel is set on the proxy, and the waiting page is told to expect
	 * EVENT_GET_CHANNEL_VIDEOS before the videos request is issued.
	 */
	private void doOpenChannel(Channel c) {
		if (c == null)
			return;

		YkUiContext.proxy.setCurrentChannel(c);
		IWaiting waiting = (IWaiting) UiContext.pageMgr
				.changePage(YkPageBase.PAGE_CHANNEL_VIDEOS_WAITING);
		waiting
				.setExceptEvent(YkEvent.EVENT_GET_CHANNEL_VIDEOS);
		YkUiContext.proxy.doGetChannelVideos(c.getId(), 1);
	}

	public void focusGained(Component arg0) {
		synchronized(this) {
			mParentPage.buildPageCommand();
			mFocusedIndex = 0;
			stopTimer();
			setDisable(false);
			repaint(getAbsoluteX(), getAbsoluteY(), getPreferredW(), getPreferredH());
		}
	}

	public void focusLost(Component arg0) {
		synchronized(this) {
			mParentPage.buildPageCommand();
			mFocusedIndex = -1;
			startTimer();
			setDisable(true);
			repaint(getAbsoluteX(), getAbsoluteY(), getPreferredW(), getPreferredH());
		}
	}
	
	public void startTimer() {
		stopTimer();
		mTimer = new Timer();
		// Runs on the Timer thread; it advances the group, wrapping to 0 after the last one, under
		// the same monitor that consumeKey uses.
		TimerTask task = new TimerTask() {
			public void run() {
				synchronized(ChannelsBar.this) {
		            mCurGroup++;
		            if (mCurGroup == mTotalGroups)
		            	mCurGroup = 0;
		
		            repaint(getAbsoluteX(), getAbsoluteY(), getPreferredW(), getPreferredH());
				}
			}
		};
		mTimer.schedule(task, CHANNELS_CHANGE_INTERVAL, CHANNELS_CHANGE_INTERVAL);
	}

	public void setIsTop(boolean b) {
		this.isTop = b;
	}
	
	public boolean isTop() {
		return isTop;
	}
	
	public IndependentComponent genIndependentComponent() {
		// Only these actions are forwarded to consumeKey; others, such as DOWN, never reach it.
		int[] actions = { Display.GAME_UP, Display.GAME_LEFT,
				Display.GAME_RIGHT, Display.GAME_FIRE };
		IndependentComponent ic = new IndependentComponent(this, actions);
		return ic;
	}

	public boolean consumeKey(int keyCode) {
		boolean consumed = true;
		synchronized (this) {
			int gameAction = Display.getInstance().getGameAction(keyCode);
			if (gameAction == Display.GAME_FIRE) {
				if (mFocusedIndex >= 0 && mFocusedIndex < mCurGroupChsNum) {
					// Converts the slot to an absolute index. For example, group 1 with focus on
					// slot 2 opens channel 1*3+2 = 5.
					doOpenChannel(mChannels[mFocusedIndex + (mCurGroup * MAX_CHANNELS_PER_GROUP)]);
				}
			} else if (gameAction == Display.GAME_LEFT) {
				// shift focused channel left
				mFocusedIndex--;
				// Moving left past the first slot keeps focus at 0 when there is one group.
				// Otherwise focus moves to the previous group, wrapping to the last, and lands on
				// its final slot: slot 2 for a full group, or (length-1)%3 for the last group.
				// With 7 channels that gives slot 0.
				if (mFocusedIndex < 0) {
					if (mTotalGroups == 1) {
						mFocusedIndex = 0;
					} else {
						// pop the last channel of the formal group.
						mCurGroup--;
						if (mCurGroup < 0) {
							mCurGroup = mTotalGroups - 1;
						}
							
						if (null != mChannels) {
							if(mCurGroup != mTotalGroups - 1)
								mFocusedIndex = MAX_CHANNELS_PER_GROUP - 1;
							else {
								mFocusedIndex = (mChannels.length - 1) % MAX_CHANNELS_PER_GROUP;
							}
						}
					}
				}
			} else if (gameAction == Display.GAME_RIGHT) {
				// shift focused channel right
				mFocusedIndex++;
				// Moving right past the last drawn name keeps focus in place when there is one
				// group. Otherwise focus moves to slot 0 of the next group, wrapping to group 0.
				if (mFocusedIndex == mCurGroupChsNum) {
					if (mTotalGroups == 1) {
						mFocusedIndex--;
					} else {
						mFocusedIndex = 0;
						mCurGroup++;
						if (mCurGroup == mTotalGroups) {
							mCurGroup = 0;
						}

					}
				}
			} else {
				// Of the forwarded actions only UP reaches this branch; it is reported as consumed
				// only when the bar is at the top of the screen, and returns false otherwise.
				if(gameAction == Display.GAME_UP){
					consumed = isTop();
				}
			}
			// the ui thread will paint, it has to use synchronized too, it
			// will be nore difficult
			this.repaint();
		}
		return consumed;
	}
	
}
