/*
 * Contract for loop steps: activate checks the page, and execute acts on it.
 */
package com.britevan.tasks;

public abstract class Task {
	
	public abstract boolean activate();
	
	public abstract void execute();
	
}
