/*
 * Event object holding one integer type, set by its only constructor.
 */
package com.veldafen.customer.event;

public class CommonEvent {
	
	public int eventType = -1;
	
	public CommonEvent(int eventType) {
		this.eventType = eventType;
	}
}
