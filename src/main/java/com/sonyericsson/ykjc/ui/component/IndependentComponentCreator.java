/*
 * Lets a component build an IndependentComponent that contains itself, through one method.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sonyericsson.ykjc.ui.IndependentComponent;

/**
 * IndependentComponent を生成する interface
 */
public interface IndependentComponentCreator {
	IndependentComponent genIndependentComponent();
}
