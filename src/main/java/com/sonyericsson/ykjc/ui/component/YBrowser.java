/*
 * Pairs a horizontal strip of video thumbnails with an information panel, stacked top to bottom,
 * and keeps the panel showing the entry picked in the strip. The strip reports selection changes
 * back through selectClipChanged. It reports its focus changes through focusGained and focusLost,
 * which rebuild the page commands and toggle the panel's focus. Most public methods pass straight
 * through to the inner strip, so callers work with it rather than this container.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.ui.IndependentComponent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.pages.YkPageBase;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;

public class YBrowser extends Container implements ClipBrowserListener, FocusListener, IndependentComponentCreator {
    private YkPageBase page;
    private HorizontalClipBrowser browser;
    private ClipInformationItem clipInfo;
    private VideoInfo[] videos;
    private VideoInfo curVideoInfo;

    public YBrowser(VideoInfo[] videos, YkPageBase page) {
        this.videos = videos;
        this.page = page;
        setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        // Thumbnails are taken in array order, so strip position i maps back to videos[i].
        Image[] images = new Image[videos.length];
        for (int i = 0; i < videos.length; i++) {
            images[i] = videos[i].getImg();
        }
        int browserH = 100;
        // Both heights come from the UI config, with 100 and 70 pixels as fallbacks; the width is
        // always the full screen width.
        browserH = YkUiContext.uiConfig.getIntProperty("video_browser_height", browserH);
        browser = new HorizontalClipBrowser(images, 0, new Dimension(YkPageBase.getScreenWidth(), browserH));
        browser.setHorizontalClipBrowserListener(this);
        browser.setEmptyText(YkUiContext.strMgr.getString("emptyRecommendClipText"));
        browser.addFocusListener(this);
        // The strip only asks for focus when there is at least one video.
        browser.setFocus(videos.length > 0);

        int clipInfoH = 70;
        clipInfoH = YkUiContext.uiConfig.getIntProperty("video_clip_height", clipInfoH);
        clipInfo = new ClipInformationItem(new Dimension(YkPageBase.getScreenWidth(), clipInfoH));
        clipInfo.setFocusable(false);
        // Fills the panel for the initial selection; this has to run after clipInfo is built,
        // since selectClipChanged writes into it.
        selectClipChanged(browser.getCurrentSelectClip());
        this.setFocusable(false);
        addComponent(browser);
        addComponent(clipInfo);
    }

    public void selectClipChanged(int selectIndex) {
        if ((videos == null)) {
            return;
        }
        if (videos.length < 1) {
            return;
        }
        // Indices outside 0..length-1 are ignored, e.g. with three videos, index 3 leaves the
        // panel as it was.
        if ((selectIndex < 0) || (selectIndex > (videos.length - 1))) {
            return;
        }

        // curVideoInfo is set before the null check, so a null entry makes getCurVideoInfo return
        // null while the panel keeps the previous clip.
        curVideoInfo = videos[selectIndex];
        if (null == curVideoInfo) {
            return;
        }
        clipInfo.setClipInformation(curVideoInfo.getTitle(), curVideoInfo.getSize(), curVideoInfo.getPlayTimes(),
                curVideoInfo.getUp(), curVideoInfo.getDown(), videos[selectIndex].getImg());
        clipInfo.repaint();
    }

    public void focusGained(Component component) {
        // Only focus changes on the strip with a non-empty list matter; the page commands are
        // rebuilt on both gain and loss.
        if (component == browser) {
            if (videos.length > 0) {
                page.buildPageCommand();
                if (null != clipInfo) {
                    // 激活videoInfo里的文字显示
                    clipInfo.setFocus(true);
                }
            }
        }
    }

    public void focusLost(Component component) {
        if (component == browser) {
            if (videos.length > 0) {
                page.buildPageCommand();
                if (null != clipInfo) {
                    // 冻结videoInfo里的文字显示
                    clipInfo.setFocus(false);
                }
            }
        }
    }

    public int getCurrentSelectClip() {
        return browser.getCurrentSelectClip();
    }

    public void setClip(Image clipImage, int position) {
        browser.setClip(clipImage, position);
    }

    public VideoInfo getCurVideoInfo() {
        return curVideoInfo;
    }

    public boolean hasFocus() {
        return browser.hasFocus();
    }

    /**
     * The independent component, like getReal, comes from the inner strip rather than from this
     * container, which is itself unfocusable.
     */
    public IndependentComponent genIndependentComponent() {
        return browser.genIndependentComponent();
    }

    public Component getReal() {
        return browser;
    }

    public void refresh() {
        // Only the strip is refreshed; the panel is not touched here.
        browser.refresh(videos);
    }
}
