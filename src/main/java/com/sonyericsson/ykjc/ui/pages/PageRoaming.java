package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.CntMidlet;
import com.sonyericsson.ykjc.application.YkMidlet;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.AutoFixLabel;
import com.sonyericsson.ykjc.ui.component.BoldLabel;
import com.sonyericsson.ykjc.ui.component.Seperator;
import com.sun.lwuit.Command;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.layouts.BoxLayout;

/**
 * Roaming information page.
 * 
 */
public class PageRoaming extends YkPageBase {

    /**
     * Constructor.
     * 
     * @param id page id
     */
    public PageRoaming(int id) {
        super(id);
    }

    /**
     * command id for yes command.
     */
    private static final int COMMAND_YES = 1;

    /**
     * command id for no command.
     */
    private static final int COMMAND_NO = 2;

    /**
     * Override the method in super class. Build page's commands.
     */
    public void buildPageCommand() {
        // The variable back holds the yes command and login holds the no command.
        Command back = new Command(YkUiContext.strMgr.getString("yes"), COMMAND_YES);
        Command login = new Command(YkUiContext.strMgr.getString("no"), COMMAND_NO);

        form.addCommand(back);
        form.addCommand(login);
    }

    /**
     * Override the method in super class. Build page content.
     */
    protected void buildPageContent() {
        form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));

        BoldLabel title = new BoldLabel(YkUiContext.strMgr.getString("alarmTitle"));

        AutoFixLabel afLable = new AutoFixLabel(YkUiContext.strMgr.getString("roaming"),
                getScreenWidth());

        // The label is limited to 10 rows.
        afLable.setRows(10);

        form.addComponent(title);
        form.addComponent(new Seperator());
        form.addComponent(afLable);
    }

    /**
     * Handle action even from menu. Override the method in super class. Invoke the right proper
     * operation.
     * @param evt the action event
     */
    protected void doActionPerformed(ActionEvent evt) {
        Command cmd = evt.getCommand();
        switch (cmd.getId()) {
            case COMMAND_YES:
                // Yes continues start-up through YkMidlet.doStart.
                YkMidlet.doStart();
                break;
            case COMMAND_NO:
                // No ends the application through destroyApp(false). With false, a MIDlet may
                // refuse by throwing MIDletStateChangeException.
                CntMidlet.getInstance().destroyApp(false);
                break;
            default:
                break;
        }
    }
}
