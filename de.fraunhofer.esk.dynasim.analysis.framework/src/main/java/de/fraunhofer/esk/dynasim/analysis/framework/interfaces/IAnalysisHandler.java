package de.fraunhofer.esk.dynasim.analysis.framework.interfaces;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Receives the outcome of a finished analysis run.
 */
public interface IAnalysisHandler {
	public static final IStatus STATUS_SUCCESS = new Status(IStatus.OK,
			"de.fraunhofer.esk.dynasim.analysis.framework", "Analysis successful.");

	/**
	 * Failure uses INFO severity, not ERROR, so a failed analysis is reported as an ordinary
	 * outcome.
	 */
	public static final IStatus STATUS_FAILED = new Status(IStatus.INFO,
			"de.fraunhofer.esk.dynasim.analysis.framework", "Analysis failed.");

	/**
	 * Called when an analysis run completes.
	 * 
	 * @param result Analysis result type.
	 * @param msg Status message of the analysis as human-readable text.
	 * @param status Return status.
	 */
	public void done(final String result, final String msg, final IStatus status);
}
