package de.fraunhofer.esk.dynasim.analysis.analyses;

import DynaSim.Tracing.EventOccurrence;

import java.util.ArrayList;

/**
 * The occurrences of one port: their times and the occurrences themselves as parallel lists in
 * model order.
 */
public class Event {

	private final ArrayList<Time> dynamics = new ArrayList<Time>();

	private final ArrayList<EventOccurrence> eventOcc = new ArrayList<EventOccurrence>();

	public ArrayList<Time> getDynamics() {
		return dynamics;
	}

	public ArrayList<EventOccurrence> getEventOcc() {
		return eventOcc;
	}
}
