package de.fraunhofer.esk.dynasim.analysis.framework.interfaces;

/**
 * Exception, which is thrown from an analysis if it terminated exceptionally.
 */
public class AnalysisException extends Exception {
	/**
	 * Fixed serial version; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new exception with default message.
	 */
	public AnalysisException() {
		super();
	}

	/**
	 * Creates a new exception with the given message.
	 * 
	 * @param msg The message.
	 */
	public AnalysisException(String msg) {
		super(msg);
	}
}
