/*
 * Builds a vertical header made of a total-results title, a separator and, when there are pages, a
 * row of previous and next arrows. Page requests from that row go to the abstract getPage, which a
 * subclass implements to load the page. Focus setup and key actions are passed through to the same
 * row.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.BoxLayout;

/*
 * Implemeted as a replacement of a title bar. It will display the total results, page navigation items etc.
 */

public abstract class NavigationBar extends Container{

    private NavigationSimpleBar pageNavContainer;
    protected Label titleLabel;

    public NavigationBar(int width, int all, int curPage, int allPage, Object actionL) {
        super(new BoxLayout(BoxLayout.Y_AXIS));
        // Clamps the page so that a negative value becomes 1 when any pages exist and 0 otherwise,
        // and a value past the last page becomes the last one. For example, -1 of 5 gives 1 and 7
        // of 5 gives 5.
        if (curPage < 0)
        	curPage = (allPage > 0 ? 1 : 0);
        if(curPage > allPage)
        	curPage = allPage;
        
        setWidth(width);
        this.getStyle().setBgTransparency(0);
       
        buildTitleBar(all);
        Seperator sep = new Seperator();
        addComponent(sep);
        
        // The page row is built only when both values are nonzero. Otherwise pageNavContainer
        // stays null, and the focus methods leave it out.
        if ((0 != curPage) && (0 != allPage)) {
        // build page navigation
        pageNavContainer = new NavigationSimpleBar(width, all, curPage, allPage) {
        	// Forwards the row's page request to the outer bar's abstract getPage.
        	protected void getPage(int page){
                             NavigationBar.this.getPage(page);
            }
        };
        
        addComponent(pageNavContainer);
        }

        // The bar itself takes no focus, so only the arrow buttons in the page row can hold it.
        setFocusable(false);
    }

	protected void buildTitleBar(int all) {
          
        // Fills the resultNumber string with the total count passed in.
        titleLabel = new Label(YkUiContext.strMgr.getString("resultNumber",new String[]{""+all}));
        titleLabel.getStyle().setFgColor(0x000000);
        titleLabel.getStyle().setBgTransparency(0);
        addComponent(titleLabel);
    }
	
    public void setTitle(String title) {
    	
        titleLabel.setText(title);
    }

    public void setFocusUp(Component c) {
    	
        if(null != pageNavContainer)
        pageNavContainer.setFocusUp(c);
    }

    public void setFocusDown(Component c) {
    	
        if(null != pageNavContainer)
        pageNavContainer.setFocusDown(c);
    }

    public void setFocusListener(FocusListener listener){
    	
    	if(null != pageNavContainer)
    	pageNavContainer.setFocusListener(listener);
    }
    
    public boolean hasFocus() {
    	
        // False whenever the bar was built without a page row.
        return null != pageNavContainer && pageNavContainer.hasFocus();
    }

    protected abstract void getPage(int page);
    
    public String getIndicateString(){
    	return pageNavContainer.getIndicateString();
    }
    
    /**
     * Hands the event to the page row, which picks the previous or next page by whichever arrow
     * has focus.
     */
    public void navigate(ActionEvent evt){
    	pageNavContainer.actionPerformed(evt);
    }
}
