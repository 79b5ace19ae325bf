package de.fraunhofer.esk.dynasim.analysis.framework.interfaces;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Gives feedback of an analysis progress to the user.
 */
public class AnalysisProgress {
	private final IProgressMonitor monitor;
	private final String name;

	public AnalysisProgress(IProgressMonitor monitor, String name) {
		this.monitor = monitor;
		this.name = name;
	}

	/**
	 * Specifies how much work there is to do to reach a sensible progress
	 * percentage.
	 * 
	 * @param totalWork how much work must be done as positive integer in any
	 *                  arbitrary unit.
	 */
	public void beginWork(int totalWork) {
		monitor.beginTask(name, totalWork);
	}

	/**
	 * Informs that a specified amount of work has been done. The work amount is
	 * relative to the amount of total work.
	 * 
	 * @param work the progress to add
	 * @throws AnalysisException Thrown if the analysis has been canceled.
	 */
	public void worked(int work) throws AnalysisException {
		// Work is added before the cancel check, so the step that was canceled is still counted.
		monitor.worked(work);
		if (monitor.isCanceled()) {
			// Cancellation unwinds analyse() as an exception at the next worked() call. A step
			// that never calls worked() cannot be canceled.
			throw new AnalysisException("canceled");
		}
	}
}
