/*
 * Lays out one finished video as a row: a focusable thumbnail on the west side and, in the centre,
 * the title stacked above the up and down counts with their icons. The VideoInfo is kept so
 * updateComment can reread the counts after they change, and setImage hands a loaded picture to
 * the thumbnail.
 */
package com.sonyericsson.ykjc.ui.component;

import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;

public class FinishedVideoRender extends Container {
    private static CntLog log = new CntLog("FinishedVideoRender");
    private static final int DEFAULT_VIDEO_WIDTH = 104;
    private static final int DEFAULT_VIDEO_HEIGHT = 78;
    private static final int DEFAULT_VIDEO_BORDER = 4;
    private static final int DEFAULT_VIDEO_TOP_MARGIN = 4;
    private AutoFixLabel title;
    private VideoThumbnail pic;
    private Label upLabel;
    private Label downLabel;
    private VideoInfo info;
    
	/**
	 * Gives the thumbnail the focus of parentForm while building, so the last row built holds it.
	 */
	public FinishedVideoRender(VideoInfo info, Form parentForm) {
		this.info = info;
		setLayout(new BorderLayout());

		// Thumbnail size is the configured video size plus borders: with defaults, 104 + 4*4 = 120
		// wide and 78 + 4*2 + 4 = 90 high.
		int width = YkUiContext.uiConfig.getIntProperty("current_video_width", DEFAULT_VIDEO_WIDTH) + DEFAULT_VIDEO_BORDER*4;
		int height = YkUiContext.uiConfig.getIntProperty("current_video_height", DEFAULT_VIDEO_HEIGHT) +DEFAULT_VIDEO_BORDER*2 + DEFAULT_VIDEO_TOP_MARGIN;

		pic = new VideoThumbnail(info, new Dimension(width, height), DEFAULT_VIDEO_BORDER);
		pic.setFocusable(true);
		parentForm.setFocused(pic);
		pic.getStyle().setMargin(0, DEFAULT_VIDEO_BORDER);
		addComponent(BorderLayout.WEST, pic);

		Container cnt = new Container(new BoxLayout(BoxLayout.Y_AXIS));

		// 标题
		title = new AutoFixLabel(info.getTitle(), Display.getInstance()
				.getDisplayWidth()
				- pic.getPreferredW());
		// The title's width is limited to the display width minus the thumbnail's preferred width.
		cnt.addComponent(title);
		title.getStyle().setMargin(1, 1, 0, 0);

		// 上、下
		upLabel = new Label("" + info.getUp());
		upLabel.setIcon(YkUiContext.imgMgr.getImage("icon3"));
		cnt.addComponent(upLabel);
		upLabel.getStyle().setMargin(1, 1, 0, 0);

		downLabel = new Label("" + info.getDown());
		downLabel.setIcon(YkUiContext.imgMgr.getImage("icon4"));
		cnt.addComponent(downLabel);
		downLabel.getStyle().setMargin(1, 1, 0, 0);

		addComponent(BorderLayout.CENTER, cnt);

		// The row itself takes no focus; only the thumbnail does.
		setFocusable(false);
	}

	public void setImage(Image image) {
		pic.setImage(image);
	}
	
	public void updateComment(){
		// Reads the counts from the shared VideoInfo, so that object must be updated before this
		// call.
		upLabel.setText(""+info.getUp());
		downLabel.setText(""+info.getDown());
		upLabel.repaint();
		downLabel.repaint();
	}
}
