package com.sonyericsson.ykjc.ui.component;

import java.util.TimerTask;

class RepaintTask extends TimerTask{
    private final ClipInformationItem item;
    
    RepaintTask (ClipInformationItem item){
        this.item = item;
    }

    public void run() {
        // Repaints only while focused and once initScroll has run.
        if(item.focused && item.inited){
            item.repaint();
        }

    }
}
