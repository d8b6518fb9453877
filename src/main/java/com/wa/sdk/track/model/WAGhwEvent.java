/*
 * Common base for the predefined events. It only passes the fixed name on to WAEvent.
 */
package com.wa.sdk.track.model;

/**
 * 预定义的 ghw 事件，每个子类给出自己的名称和参数。
 */
public abstract class WAGhwEvent extends WAEvent {

    protected WAGhwEvent(String name) {
        super(name);
    }
}
