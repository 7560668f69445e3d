package com.sonyericsson.ykjc.ui.component;

import com.sun.lwuit.Display;

import java.util.TimerTask;

class RepaintTask extends TimerTask{
    private final ClipInformationItem item;
    
    RepaintTask (ClipInformationItem item){
        this.item = item;
    }

    public void run() {
        // Repaints only while focused and once initScroll has run. Off the current form the
        // item's timer ends.
        if (item.getComponentForm() != Display.getInstance().getCurrent()) {
            item.stopTimer();
        } else if(item.focused && item.inited){
            item.repaint();
        }

    }
}
