/*
 * An immutable long of model time: add and substract build new instances, and compareTo orders
 * instances by their long values.
 */
package de.fraunhofer.esk.dynasim.analysis.analyses;

/**
 * A point or span of model time.
 */
public class Time implements Comparable<Time> {

	private final long value;

	public Time(long value) {
		this.value = value;
	}

	public Time add(Time other) {
		// Long addition wraps around on overflow without any check, and so does the subtraction
		// below.
		return new Time(value + other.value);
	}

	public Time substract(Time other) {
		return new Time(value - other.value);
	}

	public int compareTo(Time other) {
		return Long.compare(value, other.value);
	}

	public long getValue() {
		return value;
	}
}
