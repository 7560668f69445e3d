/*
 * Shows video clips as a horizontal strip of three slots, placed WEST, CENTER and EAST in a
 * BorderLayout. Each clip is a column holding a thumbnail, a title that scrolls as a ticker when
 * it is too wide, and a size label. firstVisible plus highLightIndex, taken modulo the clip count,
 * selects the clip. LEFT and RIGHT first move the highlight within the visible slots, then scroll
 * with wraparound. After each key, the content is rebuilt, the selected title's ticker restarts,
 * and the listener receives the new index.
 */
package com.sonyericsson.ykjc.ui.component;

import com.fw.j2me.util.MiscUtil;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.ui.IndependentComponent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.plaf.Style;

/**
 * 视频剪辑列表， 显示和选择各个剪辑
 * 
 *
 */
public class VideoList extends Container implements FocusListener,
        IndependentComponentCreator, KeyConsumer {
    /**
     * Number of slots shown at once, which matches the three POSITION entries.
     */
    private static final int VISIBLE_ITEM_NUMBER = 3;
    // 最基本的相对位置
    private static final String[] POSITION = new String[] { BorderLayout.WEST,
        BorderLayout.CENTER, BorderLayout.EAST };
    private static final int PREFER_WIDTH = 64;
    private static final int PREFER_HEIGHT = 48;
    private static final int BORDER_SIZE = 4;
    private static final int INTERVAL_SIZE = 4;

    private Container[] videoClip; // 视频列表
    // 展示的视频缩略图
    private VideoThumbnail[] items;
    private Label[] titles;
    private int firstVisible; // 显示的第一个item的索引
    private int highLightIndex; // 高亮item在可见item中的索引
    private ClipBrowserListener listener; // 事件处理监听者
    private int totalHeight;
    /**
     * The configured thumbnail width plus 16 px of border: for example, 64 + 16 = 80.
     */
    private int preferWidth = YkUiContext.uiConfig.getIntProperty(
            "relate_video_width",
            PREFER_WIDTH) + BORDER_SIZE * 4; // 显示宽度加上边界和间隔
    /**
     * The configured thumbnail height plus 8 px: for example, 48 + 8 = 56.
     */
    private int preferHeight = YkUiContext.uiConfig.getIntProperty(
            "relate_video_height",
            PREFER_HEIGHT) + 2 * INTERVAL_SIZE; // 显示高度加上间隔

    /**
     * construct by own
     * 
     * @param videos
     *            video clip
     */
    public VideoList(VideoInfo[] videos) {
        // Expects a non-null array; an empty one leaves buildContent with nothing to lay out.
        videoClip = new Container[videos.length];
        items = new VideoThumbnail[videos.length];
        titles = new Label[videos.length];

        for (int i = 0; i < videos.length; i++) {
            // 设置每个剪辑的内容
            videoClip[i] = new Container();
            videoClip[i].setLayout(new BoxLayout(BoxLayout.Y_AXIS));
            items[i] = new VideoThumbnail(videos[i], new Dimension(preferWidth,
                    preferHeight), 0);

            items[i].setThinBorderWidth();
            items[i].getStyle().setMargin(0, 0);
            items[i].setFocusable(false);
            videoClip[i].addComponent(items[i]);
            titles[i] = new Label(videos[i].getTitle());
            Style style = titles[i].getStyle();
            style.setMargin(0, 0, 2, 2); // 上下左右
            // A title wider than the clip width, minus the label's side margins and padding, gets
            // a scrolling ticker and a trailing "...".
            boolean exceed = style.getFont().stringWidth(videos[i].getTitle()) > preferWidth
                    - style.getMargin(Component.LEFT)
                    - style.getMargin(Component.RIGHT)
                    - style.getPadding(Component.LEFT)
                    - style.getPadding(Component.RIGHT);

            titles[i].setTickerEnabled(exceed);
            titles[i].setEndsWith3Points(exceed);
            videoClip[i].addComponent(titles[i]);

            Label dc = new Label("" + videos[i].getSize());
            dc.getStyle().setMargin(0, 0, 3, 2); // 上下左右
            videoClip[i].addComponent(dc);
            // totalHeight keeps the tallest column seen so far, and each clip is sized with the
            // value current at its turn.
            if (totalHeight < preferHeight + titles[i].getPreferredH()
                    + dc.getPreferredH()) {
                totalHeight = preferHeight + titles[i].getPreferredH()
                        + dc.getPreferredH();
            }
            videoClip[i].setPreferredSize(new Dimension(preferWidth,
                    totalHeight));
        }

        firstVisible = 0;
        highLightIndex = 0;
        // Starts unfocused with nothing highlighted; focusGained adds the highlight later.
        setFocus(false);
        setFocusable(true);
        setLayout(new BorderLayout());
        buildContent(false);

        addFocusListener(this);
        // Spans the full display width and is as tall as the tallest column.
        setPreferredSize(new Dimension(Display.getInstance()
                .getDisplayWidth(), totalHeight));
    }

    /**
     * 设置事件监听
     * 
     * @param listener
     *            事件监听者
     */
    public void setListener(ClipBrowserListener listener) {
        this.listener = listener;
    }

    /**
     * key pressed, press left or right
     * 
     * @param keyCode
     *            key code
     */
    public void keyPressed(int keyCode) {
        // Example with 5 clips: at highlight 2 and firstVisible 4, RIGHT wraps firstVisible to 0
        // and selects (0+2)%5=2. LEFT at highlight 0 with firstVisible 0 wraps firstVisible to 4.
        int gameAction = Display.getInstance().getGameAction(keyCode);
        // 向右移动时，高亮未到最后一个可见item则移动高亮，否则滚动列表
        if (gameAction == Display.GAME_RIGHT) {
            if (highLightIndex < VISIBLE_ITEM_NUMBER - 1) {
                highLightIndex++;
            } else {
                firstVisible = (firstVisible + 1) % videoClip.length;
            }
        } else if (gameAction == Display.GAME_LEFT) {
            if (highLightIndex > 0) {
                highLightIndex--;
            } else {
                firstVisible = (firstVisible + videoClip.length - 1)
                        % videoClip.length;
            }
        }

        buildContent(true);
        startTitleTicker();
        // Requires setListener to have been called, because it is used here without a check.
        listener.selectClipChanged((firstVisible + highLightIndex)
                % videoClip.length);
        repaint();
    }

    /**
     * 显示播放item
     * 
     * @param focused
     *            这个VideoList组件当前是否处于focus状态
     */
    public void buildContent(boolean focused) {
        // Does nothing for an empty or null clip array.
        if (MiscUtil.isEmpty(videoClip)) {
            return;
        }
        // Stopping the tickers also clears every highlight, which is why the selected thumbnail is
        // highlighted again at the end.
        removeAll();
        stopTitleTicker();

        // 剪辑数超过可见数量时才按firstVisible滚动
        boolean full = videoClip.length > VISIBLE_ITEM_NUMBER;
        int i;
        for (i = 0; i < videoClip.length && i < POSITION.length; i++) {
            addComponent(POSITION[i],
                    videoClip[((full ? firstVisible : 0) + i)
                            % videoClip.length]);
        }

        // 剪辑不足时用空白标签占位
        for (; i < VISIBLE_ITEM_NUMBER && i < POSITION.length; i++) {
            // Blank filler keeps the layout at full width when there are fewer than three clips.
            Label space = new Label(" ");
            space.getStyle().setMargin(0, 0, 0, 0);
            space.getStyle().setPadding(0, 0, 0, 0);
            space.getStyle().setBorder(null);
            space.setPreferredSize(new Dimension(preferWidth, totalHeight));
            addComponent(POSITION[i], space);
        }
        // 设置高亮显示
        items[(firstVisible + highLightIndex) % videoClip.length]
                .setHighlight(focused);
        repaint();
    }

    /**
     * get currently selected high light clip
     * 
     * @return 当前的高亮
     */
    public int getCurrentSelectClip() {
        // The absolute index of the selected clip, wrapped by the clip count.
        return (firstVisible + highLightIndex) % videoClip.length;
    }

    /**
     * set video
     * 
     * @param info
     *            info
     * @param i
     *            i
     */
    public void setVideo(VideoInfo info, int i) {
        // A null image makes setImage fall back to the default clip image.
        items[i].setImage(info.getImg());
    }

    public void focusGained(Component cmp) {
        items[(firstVisible + highLightIndex) % items.length]
                .setHighlight(true);
        startTitleTicker();
    }

    public void focusLost(Component cmp) {
        stopTitleTicker();
    }

    /**
     * start title ticker
     *
     */
    public void startTitleTicker() {
        // Only titles marked too wide in the constructor start a ticker.
        if (titles[(firstVisible + highLightIndex) % items.length]
                .isTickerEnabled()) {
            titles[(firstVisible + highLightIndex) % items.length]
                    .startTicker(100, true);
        }
    }

    /**
     * stop title ticker
     *
     */
    public void stopTitleTicker() {
        // Clears every highlight and ticker, not just the selected one.
        for (int i = 0; i < items.length; i++) {
            items[i].setHighlight(false);
            titles[i].stopTicker();
        }
    }

    public IndependentComponent genIndependentComponent() {
        // Left, right and down are the keys this component handles on its own.
        int[] actions = { Display.GAME_LEFT, Display.GAME_RIGHT, Display.GAME_DOWN };
        IndependentComponent ic = new IndependentComponent(this, actions);
        return ic;
    }

    /**
     * Reports every key as consumed, even keys that move nothing.
     */
    public boolean consumeKey(int keyCode) {
        keyPressed(keyCode);
        return true;
    }
}
