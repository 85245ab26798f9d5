package com.belrolia.helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide events by code. post delivers at once on the posting thread, to a copy of the listener
 * list, so a listener may unregister while it handles an event.
 */
public class EventPoster {
	public interface EventListener {
		void onEvent(int eventCode, Object data);
	}

	private static final List<EventListener> sListeners = new ArrayList<EventListener>();

	public static synchronized void register(EventListener listener) {
		if (!sListeners.contains(listener)) {
			sListeners.add(listener);
		}
	}

	public static synchronized void unregister(EventListener listener) {
		sListeners.remove(listener);
	}

	public static void post(int eventCode) {
		EventListener[] listeners;
		synchronized (EventPoster.class) {
			listeners = sListeners.toArray(new EventListener[sListeners.size()]);
		}
		for (EventListener listener : listeners) {
			listener.onEvent(eventCode, null);
		}
	}
}
