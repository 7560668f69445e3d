/*
 * Shows a centered help title above a tabbed text pane of three localized help sections. The
 * next-page command scrolls the pane and the back command returns to the previous page.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.uiimpl.UiContext;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.YkTabbedTextPane;
import com.sun.lwuit.Command;
import com.sun.lwuit.Display;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.layouts.BoxLayout;

public class PageHelp extends YkPageBase {
    private static final int NEXT_PAGE_COMMAND = 1;

	public PageHelp(int pageID) {
		super(pageID);
	}

	public void buildPageCommand() {
		Command cmdNextPage = new Command(YkUiContext.strMgr
				.getString("next_page"), NEXT_PAGE_COMMAND);
		form.addCommand(cmdNextPage);
		form.addCommand(cmdBack);
	}
	
    private YkTabbedTextPane tab;
    
	protected void buildPageContent() {
        
        form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        
        Label title = new Label(YkUiContext.strMgr.getString("help"));
        // Height is fixed at 31 pixels, and the width is whatever the label reports at this point.
        title.setPreferredSize(new Dimension(title.getWidth(), 31));
        title.setAlignment(Label.CENTER);
        title.setFocusable(false);
        title.getStyle().setMargin(0, 0, 0, 0);
        
        form.addComponent(title);
        
        // The pane spans the display width and takes its height from the tab_height setting,
        // default 228. Titles and bodies are given in matching order, so the first title goes with
        // the first text, and so on.
        tab = new YkTabbedTextPane(new Dimension(Display.getInstance().getDisplayWidth(),
        		YkUiContext.uiConfig.getIntProperty("tab_height", 228)),
                new String[] {YkUiContext.strMgr.getString("help_upload"),
        		YkUiContext.strMgr.getString("help_upload_limit"),
                YkUiContext.strMgr.getString("help_others")},
                new String[] {YkUiContext.strMgr.getString("help_upload_txt"),
        		YkUiContext.strMgr.getString("help_upload_limit_txt"),
                YkUiContext.strMgr.getString("help_others_txt")});
        form.addComponent(tab);
        
	}

	public void doActionPerformed(ActionEvent evt) {
		Command cmd = evt.getCommand();
		switch (cmd.getId()) {
		case COMMAND_BACK:
			UiContext.pageMgr.changePage(PAGE_PREV);
			break;
        case NEXT_PAGE_COMMAND:
            // Next page scrolls the help text in place rather than leaving the page, and it relies
            // on buildPageContent having set tab.
            tab.scrollDownOnePage();
            break;			
		}
	}
}
