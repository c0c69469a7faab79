package com.selvetia.tasks;

public abstract class Task {

    public abstract boolean activate();
    public abstract void execute();
}
