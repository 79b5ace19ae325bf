/*
 * Checks that AnalysisProgress.worked turns a canceled progress monitor into an AnalysisException:
 * the first step passes while the monitor is active, and the step after setCanceled must throw.
 */
package de.fraunhofer.esk.dynasim.analysis.framework.interfaces;

import static org.junit.Assert.assertThrows;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Test;

public class AnalysisProgressTest {

	@Test
	public void workedThrowsOnceTheMonitorIsCanceled() throws AnalysisException {
		NullProgressMonitor monitor = new NullProgressMonitor();
		AnalysisProgress progress = new AnalysisProgress(monitor, "test");
		progress.beginWork(2);
		progress.worked(1);
		monitor.setCanceled(true);
		assertThrows(AnalysisException.class, () -> progress.worked(1));
	}
}
