/*
 * Wraps a YTextArea under a text label in a vertical box and centres the pair on screen. The
 * setters pass text, input constraint, maximum length, border colour and label font through to the
 * editor or the label.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Font;
import com.sun.lwuit.Label;
import com.sun.lwuit.layouts.BoxLayout;
import com.sun.lwuit.plaf.Border;

/**
 * <p>
 * Description: 带标签的输入框的封装
 * </p>
 */
public class EditBox extends Container {

    private Label       label  = new Label();
    /**
     * Public so callers can reach the editor directly; built with the two editBg images, and the
     * width of editBg1 sets the box's side margins.
     */
    public YTextArea editor = new YTextArea(YkUiContext.imgMgr.getImage("editBg1"), YkUiContext.imgMgr.getImage("editBg0"));

    public EditBox(String labelStr, int constraint) {
        label.setText(labelStr);
        label.getStyle().setBgTransparency(0);
        editor.setConstraint(constraint);
        editor.getStyle().setPadding(0, 8);
        this.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
        addComponent(label);
        addComponent(editor);
        // Side margin that centres the editor background horizontally; e.g. display 240 and image
        // 200 wide give 20 on each side.
        int space = (Display.getInstance().getDisplayWidth() - YkUiContext.imgMgr.getImage("editBg1").getWidth())/2;
        getStyle().setMargin(0, 10, space, space);
    }

    /**
     * <p>
     * Description: 设置编辑框中的内容信息
     * </p>
     *
     * @param text
     */
    public void setText(String text) {
        editor.setText(text);
    }

    public void setEditorBorderColor(int color){
    	// Replaces the editor's border with a rounded one of arc 6 in the given colour.
    	Border border = Border.createRoundBorder(6, 6, color);
    	editor.getStyle().setBorder(border);
    }

    public void setLabel(String labelStr) {
        this.label.setText(labelStr);
    }

    public void setLabelFont(Font font, int color) {
        this.label.getStyle().setFont(font);
        this.label.getStyle().setFgColor(color);
    }

    public void setEditorConstraint(int constraint) {
        this.editor.setConstraint(constraint);
    }

    public void setMaxLength(int maxLen) {
        this.editor.setMaxSize(maxLen);
    }

    /**
     * <p>
     * Description: 获取当前编辑框中的内容信息
     * </p>
     *
     * @return
     */
    public String getEditorText() {
        return editor.getText();
    }

	/**
	 * Returns the inner editor rather than this container, for code that needs the component that
	 * takes input.
	 */
	public Component getReal() {
		return editor;
	}

}
