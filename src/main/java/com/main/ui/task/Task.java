/*
 * Step contract: a caller polls activate and runs execute when true.
 */
package com.main.ui.task;

public abstract class Task {
	public abstract boolean activate();
	public abstract void execute();
}
