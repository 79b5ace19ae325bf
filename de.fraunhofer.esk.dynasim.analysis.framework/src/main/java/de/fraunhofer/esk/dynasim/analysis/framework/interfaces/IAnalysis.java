package de.fraunhofer.esk.dynasim.analysis.framework.interfaces;

/**
 * Basic stub for every analysis to be executed. ATTENTION: This interface
 * should not be implemented directly! Instead implement any more specialized
 * analysis interface.
 */
public interface IAnalysis {
	/**
	 * Performs any checks of the analysis settings or model status, that should be
	 * done before any analysis is started.
	 * 
	 * @throws AnalysisException Thrown if analysis settings or model are invalid.
	 */
	void preAnalyse(Object context) throws AnalysisException;

	/**
	 * Starts the analysis. Any feedback to analysis progress is performed using the
	 * given progress monitor.
	 * 
	 * @param progress Interface to progress monitor.
	 * @return true iff the analysis has produced any usable result.
	 * @throws AnalysisException Thrown on program flow control.
	 */
	boolean analyse(AnalysisProgress progress) throws AnalysisException;

	/**
	 * Perform actions after analysis has terminated. This procedure must not fail
	 * or throw any exception.
	 */
	void postAnalyse();
}
