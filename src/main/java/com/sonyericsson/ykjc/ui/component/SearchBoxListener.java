package com.sonyericsson.ykjc.ui.component;

/**
 * about searchbox, define command and event for the searchbox 
 *
 */
public interface SearchBoxListener {
    /**
     * use cancel the searchbox after it expanded
     */
   int COMMAND_CANCEL = 1000;
   
   /**
    * use to edit a keyword
    */
    int COMMAND_EDIT = 1001;
    
    /**
     * let the searchbox ask for a searching
     */
    int COMMAND_SEARCH = 1002;
    
    /**
     * let the searchbox to expand
     */
    int COMMAND_EXPAND = 1003;
    
    /**
     * search with the specified keyword
     */
    int EVENT_SEARCH = 1001;
   
    /**
     * collapse the specified searchbox
     */
    int EVENT_COLLAPSE = 1002;
    
    /**
     * expand the specified searchbox
     */
    int EVENT_EXPAND = 1003;
    
    /**
     * lost focus
     */
    int EVENT_LOSTFOCUS = 1004;
    
    /**
     * handle the corresponding event
     * @param eventType event type
     * @param data event data for event EVENT_SEARCH, event data is the keyword
     * for event for others, it's null
     */
    void handleSearchBoxEvent(int eventType, Object data);
}
