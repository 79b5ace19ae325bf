package de.fraunhofer.esk.dynasim.analysis.analyses;

import DynaSim.Port;
import DynaSim.Tracing.EventOccurrence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Turns the ports of a DynaSim model into events of their occurrences.
 */
public class AnalysisUtil {

	public static Time getTime(long value) {
		return new Time(value);
	}

	/**
	 * @return the event holding every occurrence of the port in the model, in model order
	 */
	public static Event convertDynaSimPortToTADLEvent(Port port, Resource model) {
		Event event = new Event();
		for (Iterator<EObject> it = model.getAllContents(); it.hasNext();) {
			EObject object = it.next();
			if (object instanceof EventOccurrence && ((EventOccurrence) object).getPort() == port) {
				event.getDynamics().add(getTime(((EventOccurrence) object).getTime()));
				event.getEventOcc().add((EventOccurrence) object);
			}
		}
		return event;
	}

	/**
	 * @return one event per port
	 */
	public static ArrayList<Event> convertDynaSimPortListToTADLEventList(List<Port> ports, Resource model) {
		ArrayList<Event> events = new ArrayList<Event>();
		for (Port port : ports) {
			events.add(convertDynaSimPortToTADLEvent(port, model));
		}
		return events;
	}
}
