/*
 * Draws one recommended-clip entry: a red triangle and the title on top, then two rows of
 * label-and-value pairs (size and play count on the left, up and down counts with icons on the
 * right). setClipInformation stores the values as strings and calls initScroll, which cuts the
 * title to fit with "..." and centres it. paint0 then draws either that cut line or, while focused
 * and cut, the full title sliding through a clipped strip. A Timer running RepaintTask repaints
 * every 200 ms so the slide moves; the task calls stopTimer once the item leaves the current form,
 * and paint starts a new timer. initScroll needs a non-null title, so setClipInformation must come
 * before setFocus(true).
 */
package com.sonyericsson.ykjc.ui.component;

import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Container;
import com.sun.lwuit.Font;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;
import com.sun.lwuit.geom.Dimension;

import java.util.Timer;

public class ClipInformationItem extends Container {
    private String title = null;
    private String timeLen = null;
    private String videoSize = null;
    private String playTimes = null;
    private String upTimes = null;
    private String downTimes = null;
    private Image clipImage = null;
    private String[] labels = new String[4];
    private Image[] icons = new Image[4];
    private int titleColor = 0x0;
    private boolean showClipImage = false;
    private int contentColor = 0x6699;

    private static final int SPACE_X = 5;    //文字与图标之间的间隔
    private static final int SPACE_Y = 5;    //图标与推荐标题以及视频信息哪一行之间的间隔
    private static final int INTERVAL = 2;    //类型一与图片的间隔
    private static final int SPACE = 10; //左右距离屏幕的空隙
    private static final int STAY_TIME = 1000;
    private static final int MS_PER_PIXEL = 50;
    /**
     * Title text shown when not scrolling: the full title if it fits, otherwise a cut prefix
     * ending in "...". Set by initScroll.
     */
    private String line;
    /**
     * Left x of the triangle-and-title pair, centred by initScroll; the scroll offset is added to
     * it while sliding.
     */
    private int titleX = SPACE;

    private static final Font FONT = Font.createSystemFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final Image redTriangle = YkUiContext.imgMgr.getImage("redTriangle");
    
    /**
     * Time initScroll last ran; getScrollXOffset measures the slide from here, so refocusing
     * restarts it.
     */
    private long scrollStartTime;
    
    /**
     * Read by RepaintTask on the timer thread to decide whether to repaint.
     */
    boolean focused = false;
    /**
     * Each item owns its own Timer, scheduled in the constructor to fire every 200 ms. It ends
     * once the item is off the current form, and the item's next paint starts a new one.
     */
    private Timer timer = new Timer();
    /**
     * Set once initScroll has run; until then RepaintTask does not repaint.
     */
    boolean inited;

    public ClipInformationItem(Dimension preferredSize) {
        labels[0] = YkUiContext.strMgr.getString("videosize");
        labels[1] = YkUiContext.strMgr.getString("times");
        labels[2] = YkUiContext.strMgr.getString("up");
        labels[3] = YkUiContext.strMgr.getString("down");
        icons[0] = YkUiContext.imgMgr.getImage("icon1");
        icons[1] = YkUiContext.imgMgr.getImage("icon2");
        icons[2] = YkUiContext.imgMgr.getImage("icon3");
        icons[3] = YkUiContext.imgMgr.getImage("icon4");
        setPreferredSize(preferredSize);
        setFocusable(false);
        // Both colours become 0 here, replacing the field defaults, until a caller sets them.
        setColor(0, 0);
        
        // 200毫秒滚动一次。
        timer.schedule(new RepaintTask(this),200,200);
    }

    /**
     * <p>
     * Description:设置推荐视频的各种信息
     * </p>
     *
     * @param title        视频的标题
     * @param timeLen      视频的播放时长
     * @param playTimes    视频的播放次数
     * @param upTimes      视频的顶的次数
     * @param downTimes    视频的踩的次数
     * @param clipImage    视频的推荐图片
     */
    public void setClipInformation(String title, String timeLen,
                                   int playTimes, int upTimes, int downTimes, Image clipImage) {
        this.title = title;
        this.timeLen = timeLen;
        // Counts over one million are shown in thousands with a K suffix, e.g. 2,500,000 becomes
        // "2500K"; smaller counts are shown in full.
        if (playTimes > 1000000){
            int t = playTimes / 1000;
            this.playTimes = String.valueOf(t)+"K";
        } else {
            this.playTimes = String.valueOf(playTimes);
        }
        if (upTimes > 1000000){
            int t = upTimes / 1000;
            this.upTimes = String.valueOf(t)+"K";
        } else {
            this.upTimes = String.valueOf(upTimes);
        }
        if (downTimes > 1000000){
            int t = downTimes / 1000;
            this.downTimes = String.valueOf(t)+"K";
        } else {
            this.downTimes = String.valueOf(downTimes);
        }
        this.clipImage = clipImage;
        // Recomputes the cut line and centring for the new title and restarts the scroll timing.
        initScroll();
    }

    /**
     * <p>
     * Description:设置推荐视频标题以及信息文字的字体颜色
     * </p>
     *
     * @param aTitleColor  视频的标题区域的字体颜色
     * @param aContentColor 视频信息文字的字体颜色
     *
     */
    public void setColor(int aTitleColor, int aContentColor) {
        this.titleColor = aTitleColor;
        this.contentColor = aContentColor;
    }

    /**
     * <p>
     * Description:推荐视频条目的绘制方法
     * </p>
     *
     * @param g
     *
     */
    public void paint(Graphics g) {
        // Locked together with stopTimer, so the timer thread cannot null the timer between this
        // check and the new schedule.
        synchronized (this) {
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new RepaintTask(this), 200, 200);
            }
        }
        paint0(g);
    }

    /**
     * Called by RepaintTask when the item is not on the current form, so the items of pages left
     * or dropped keep no timer thread.
     */
    synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * <p>
     * Description:设置推荐视频条目的聚焦以及非聚焦状态
     * </p>
     *
     * @param focused  true表示当前条目获得焦点，false表示当前条目失去焦点
     *
     */
    public void setFocus(boolean focused) {
        this.focused = focused;
        // Only gaining focus resets the scroll, so each focus begins with the title at rest for
        // STAY_TIME.
        if (focused) {
            initScroll();
        }
        repaint();
    }


    private void initScroll(){
        scrollStartTime = System.currentTimeMillis();
        line = title;
        
        // Room for title text: preferred width minus the triangle and its 2-pixel gap, SPACE on
        // each side and the width of the "..." suffix.
        int lineWidth = getPreferredW() - (redTriangle.getWidth() +2)-SPACE*2 - FONT.stringWidth("...");
        
        //查找能够显示的最大字符个数
        int i = 0;
        // Stops at the first prefix length whose width exceeds lineWidth; if every prefix checked
        // fits, i ends at the title length and no cut is made.
        for (; i < title.length(); ++i) {
            int w = FONT.substringWidth(title, 0, i);
            if ( w > lineWidth) {
                break;
            }
        }
        
        if ( i < title.length() ) {
            // Steps back to the longest prefix that fit; i drops below 0 only when lineWidth
            // itself is negative, and then only "..." is shown.
            -- i; 
            if ( i < 0) {
                line = "...";
            } else {
                line = title.substring(0,i) + "...";
            }
        }
        
        // Centres triangle plus line within the preferred width; e.g. preferred width 240 and
        // combined width 100 give titleX 70.
        int width = FONT.stringWidth(line)+redTriangle.getWidth() +2;
        titleX = (getPreferredW() - width)/2;
        inited = true;
    }

    private void paint0(Graphics g) {
        if (title == null) {
            return;
        }

        g.setFont(FONT);

        int topPadding = SPACE_X;
        int baseY = getY() + topPadding;
        int titleY = baseY;        
        
        // 画标题
        g.setColor(titleColor);
        
        // Scrolls only when focused and the title was cut; otherwise the static line is drawn.
        if (focused && null != title && null != line && ! title.equals(line) ){
            // Clips to the title row inset by SPACE on both sides so the sliding text stays inside
            // it.
            g.setClip(SPACE, titleY, getWidth() - SPACE*2,
                    FONT.getHeight());
            
            // The offset cycles over the clip width plus the full title width; see
            // getScrollXOffset.
            int scrollXOffset = getScrollXOffset(getWidth()-SPACE*2, FONT.stringWidth(title));
            
            g.drawImage(redTriangle,titleX + scrollXOffset, titleY + (g.getFont().getHeight() - redTriangle.getHeight()) / 2);
            
            // The title starts after the triangle and its 2-pixel gap, so both slide together.
            scrollXOffset += redTriangle.getWidth() +2;
            
            g.drawString(title, titleX + scrollXOffset,titleY);
            // Resets the clip to the item's bounds for the info rows below.
            g.setClip(getX(), getY(), 
                    getPreferredW(), getPreferredH());
        } else {
            g.drawImage(redTriangle,titleX, titleY + (g.getFont().getHeight() - redTriangle.getHeight()) / 2);
            g.drawString(line, titleX + redTriangle.getWidth() +2,titleY);
        }

        //每一个小块的代有图片在内的小块的宽度，先根据可用的总的宽度除以2（左右两边），然后乘以以前的比例关系得到； 
        int cellWidth = getWidth() * 11/24;

        //每行的有内容的小块的个数  
        int cellNumPerLine = 2;                                                                           
        //两个内容块之间的间隔，实际是垂直线之间的距离  
        int itemSpaceX = (getWidth()-cellNumPerLine*cellWidth)/(cellNumPerLine+1);

        // 画视频信息第一行，"时长"和“顶”
        g.setColor(contentColor);
        // Each row has two cells 11/24 of the width wide and three equal gaps; e.g. width 240
        // gives cellWidth 110 and itemSpaceX 6, so the left column starts 6 pixels in and the
        // right column at x1 + 121.
        int x1 = getX() + itemSpaceX;
        // Info rows start SPACE_Y below the title row.
        int y1 = titleY + g.getFont().getHeight() + SPACE_Y;
        String itemStr = labels[0];
        if (this.timeLen != null) {
            itemStr = itemStr + timeLen;
        }
        // No icon is drawn in the left column; the icon height only centres the text vertically to
        // match the right column.
        g.drawString(itemStr, x1 + SPACE_X, y1 + (icons[0].getHeight() - g.getFont().getHeight()) / 2);

        //画up的图片以及up numer和"up"  
        int x2 = x1+cellWidth+itemSpaceX+SPACE_X;
        int y2 = y1;
        g.drawImage(icons[2], x2, y2);
        itemStr = labels[2];
        if (this.upTimes != null) {
            itemStr = itemStr + upTimes;
        }
        g.drawString(itemStr, x2 + icons[2].getWidth() + SPACE_X, y2 + (icons[2].getHeight() - g.getFont().getHeight()) / 2);

        // 画视频信息第二行，"次数"和“踩”
        //画播放次数的文字
        int x3 = x1;
        // The second row sits one font height plus SPACE_Y below the first, whatever the icon
        // height.
        int y3 = y1+g.getFont().getHeight()+SPACE_Y;
        itemStr = labels[1];
        if (this.playTimes != null) {
            itemStr = itemStr + playTimes;
        }
        g.drawString(itemStr, x3 + SPACE_X, y3 + (icons[1].getHeight() - g.getFont().getHeight()) / 2);

        //画down的图片以及down times和“down” 
        int x4 = x3+cellWidth+itemSpaceX+SPACE_X;
        int y4 = y3;
        g.drawImage(icons[3], x4, y4);
        itemStr = labels[3];
        if (this.downTimes != null) {
            itemStr = itemStr + downTimes;
        }
        g.drawString(itemStr, x4 + icons[3].getWidth() + SPACE_X, y4 + (icons[3].getHeight() - g.getFont().getHeight()) / 2);
    }
    
    private int getScrollXOffset(int width, int strWidth){
        // Pixels moved so far: elapsed time less STAY_TIME at one pixel per 50 ms; e.g. 6000 ms
        // after initScroll gives (6000 - 1000) / 50 = 100.
        int ret = ((int) (System.currentTimeMillis() - scrollStartTime - STAY_TIME))/MS_PER_PIXEL;
        
        // Negative during the first STAY_TIME, so the title holds still at offset 0.
        if (0>ret){
            ret = 0;
        }
        
        // 0~(width+strWidth)
        ret = ret%(width + strWidth);
        
        // -strWidth~0~width
        if(ret > strWidth){
            // With width 200 and strWidth 300: progress 0 to 300 gives offsets 0 to -300, moving
            // the title left by up to its own width; 301 to 499 gives 199 down to 1, bringing it
            // back in from the right, and 500 wraps to 0.
            ret = (width+strWidth) - ret;
        }else{
            ret = -ret;
        }
        
        return ret;
    }

    /**
     * Type 0 clears showClipImage; any other value sets it.
     */
    public void setType(int type) {
        if (type == 0) {
            showClipImage = false;
        } else {
            showClipImage = true;
        }
    }
}
