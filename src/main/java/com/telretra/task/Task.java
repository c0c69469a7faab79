/*
 * Base for polled steps: activate reports whether the step applies to the current page, and
 * execute performs it; each task instance creates its own Helper.
 */
package com.telretra.task;

import com.telretra.variables.Helper;

public abstract class Task {

    protected final Helper helper = new Helper();

    public Task() {

    }

    public abstract boolean activate();

    public abstract void execute();
}
