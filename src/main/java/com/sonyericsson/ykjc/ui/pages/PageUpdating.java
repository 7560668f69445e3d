/*
 * Offers a new version: a bold title, a separator and a message wrapped at width 240 over 10 rows,
 * with Yes and No commands. Yes hands off to UpgradeService.doUpgrade, printing any exception and
 * staying on this page; No goes to the main page. PageSplash opens this page through a new page
 * manager when an upgrade is available.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.AutoFixLabel;
import com.sonyericsson.ykjc.ui.component.BoldLabel;
import com.sonyericsson.ykjc.ui.component.Seperator;
import com.sonyericsson.ykjc.util.UpgradeService;
import com.sun.lwuit.Command;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.layouts.BoxLayout;

public class PageUpdating extends YkPageBase {
    private static final int COMMAND_YES = 1;
    private static final int COMMAND_NO = 2;

    public PageUpdating(int id) {
        super(id);
    }

    /**
     * Both commands are made anew on each call; back carries Yes and login carries No.
     */
    public void buildPageCommand() {
        Command back = new Command(YkUiContext.strMgr.getString("yes"),
                COMMAND_YES);
        Command login = new Command(YkUiContext.strMgr.getString("no"),
                COMMAND_NO);
        form.addCommand(back);
        form.addCommand(login);
    }

    protected void buildPageContent() {
        form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));

        BoldLabel title = new BoldLabel(YkUiContext.strMgr.getString("tipsTitle"));
        AutoFixLabel afLable = new AutoFixLabel(YkUiContext.strMgr.getString("newVersionString"), 240);
        afLable.setRows(10);
        form.addComponent(title);
        form.addComponent(new Seperator());
        form.addComponent(afLable);
    }

    protected void doActionPerformed(ActionEvent evt) {
        Command cmd = evt.getCommand();

        switch (cmd.getId()) {
            case COMMAND_YES:
                try {
					UpgradeService.getInstance().doUpgrade();
				} catch (Exception e) {
					e.printStackTrace();
				}
                break;
            case COMMAND_NO:
            	changePage(PAGE_MAIN);
                break;
            default:
                break;
        }
    }
}
